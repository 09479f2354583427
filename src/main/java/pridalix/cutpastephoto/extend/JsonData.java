package pridalix.cutpastephoto.extend;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonData {
    /**
     * Sends the request (GET, 1, is the only method called) and returns the response body, or
     * null when the request fails; the caller logs that.
     */
    public String makeServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
