package pridalix.cutpastephoto.extend;

/**
 * One app of the more-apps feed: its name, the URL of its picture and its package name.
 */
public class InfoMoreapp {
    private String nameapp;
    private String urlimage;
    private String urlapp;

    public InfoMoreapp(String nameapp, String urlimage, String urlapp) {
        this.nameapp = nameapp;
        this.urlimage = urlimage;
        this.urlapp = urlapp;
    }

    public String getNameapp() {
        return nameapp;
    }

    public String getUrlimage() {
        return urlimage;
    }

    public String getUrlapp() {
        return urlapp;
    }
}
