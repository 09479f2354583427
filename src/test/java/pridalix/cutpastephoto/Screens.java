package pridalix.cutpastephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Starts the app's screens as the app joins them and reads back the activities that they start.
 */
class Screens {

    /** The manifest's launcher activity, built from the app's launch intent. */
    static Menu_Activity menu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return (Menu_Activity) follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Builds the activity that the intent names; AsyncTasks run in line. */
    static Activity follow(Intent intent) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens My Studio from the menu. */
    static MyStudioActivity studio(Menu_Activity menu) throws Exception {
        menu.findViewById(R.id.mystudio_Linearlayout).performClick();
        return (MyStudioActivity) follow(next());
    }

    /** The latest activity started, leaving out permission requests. */
    static Intent next() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    static String nextScreen() {
        return next().getComponent().getClassName();
    }

    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Serves stubs/feed by the request's path on 127.0.0.1, reached through the proxy settings. */
    static HttpServer serveFeed() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(new File("stubs/feed" + exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return server;
    }

    static void stop(HttpServer server) {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Writes a small PNG picture to the file. */
    static File picture(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
