package pridalix.cutpastephoto.extend;

import android.content.Context;
import android.os.Environment;

import pridalix.cutpastephoto.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state of the app: the paths it works with and the more-apps lists that the menu's feed
 * fills.
 */
public class Supporter {
    public static boolean IS_DEBUG_MODE = false;
    public static String PATH_DIR_SAVES;
    public static String PATH_SELECTED_PICTURE;
    public static ArrayList<InfoMoreapp> infoMoreappArrayList = new ArrayList<>();
    public static ArrayList<InfoMoreapp> infoMoreappArrayListHome = new ArrayList<>();
    public static int sttapp;

    /**
     * Runs before the fields are read. The app lists start empty, so a menu created again lists
     * each app once.
     */
    public static void initial(Context context) {
        File root = Environment.getExternalStorageDirectory();
        File saves = new File(root, context.getString(R.string.app_name));
        saves.mkdirs();
        PATH_DIR_SAVES = saves.getPath();
        PATH_SELECTED_PICTURE = new File(root, "selected.jpg").getPath();
        infoMoreappArrayList.clear();
        infoMoreappArrayListHome.clear();
    }
}
