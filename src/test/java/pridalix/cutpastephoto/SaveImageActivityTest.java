/*
 * Checks Activity_SaveImage, the viewer for a saved picture. The tests cover showing the picture
 * and enlarging it in a dialog, the toast when no path is given, sharing through Facebook,
 * Instagram or a chooser, the controls that exit to the menu, and a horizontal strip of feed apps.
 * Most tests reach the viewer the way a user would, from the menu through My Studio. Tests that
 * need the feed serve it locally, and tearDown stops that server.
 */
package pridalix.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import it.sephiroth.android.library.widget.HListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pridalix.cutpastephoto.extend.Supporter;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveImageActivityTest {
    private HttpServer feed;
    /**
     * This is the file that open wrote, used to check the shared stream URI.
     */
    private File saved;

    @After
    public void tearDown() {
        if (feed != null) {
            Screens.stop(feed);
        }
    }

    /** Opens a saved picture from the menu through My Studio. */
    private Activity_SaveImage open() throws Exception {
        Menu_Activity menu = Screens.menu();
        // The file is written after the menu has created the save folder, so it is the only file
        // there and sits at grid position 0.
        saved = Screens.picture(new File(Supporter.PATH_DIR_SAVES, "saved.png"));
        GridView grid = Screens.studio(menu).findViewById(R.id.mystudio);
        grid.performItemClick(null, 0, 0);
        // Builds the viewer from the intent My Studio started, with its extras.
        return (Activity_SaveImage) Screens.follow(Screens.next());
    }

    /**
     * Passes only when the view holds a BitmapDrawable with a decoded bitmap.
     */
    private static void assertShows(ImageView view) {
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** The picture shows, and a tap shows it again in a dialog. */
    @Test
    public void showsPictureAndItsDialog() throws Exception {
        Screens.offline();
        Activity_SaveImage viewer = open();
        assertShows((ImageView) viewer.findViewById(R.id.imgview));
        viewer.findViewById(R.id.imgview).performClick();
        // The dialog has its own image view, which is checked separately from the screen's.
        assertShows((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imageView));
    }

    @Test
    public void missingDataShowsToast() throws Exception {
        // This intent carries no "data" extra, and the screen is expected to report the missing
        // file with a toast.
        Screens.follow(new Intent(RuntimeEnvironment.getApplication(), Activity_SaveImage.class));
        assertEquals("File not found!", ShadowToast.getTextOfLatestToast());
    }

    /** Facebook and Instagram each restricted to its app, More through the chooser. */
    @Test
    public void sharesPicture() throws Exception {
        Screens.offline();
        Activity_SaveImage viewer = open();
        viewer.findViewById(R.id.button_facebook).performClick();
        Intent facebook = Screens.next();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        // Facebook gets a plain send intent with its package set.
        assertEquals("com.facebook.katana", facebook.getPackage());
        viewer.findViewById(R.id.button_insta).performClick();
        // The Instagram share comes wrapped: the started intent carries the send intent in
        // EXTRA_INTENT.
        Intent instagram = Screens.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", instagram.getPackage());
        // The stream is a file URI built from the saved path.
        assertEquals("file://" + saved.getPath(), instagram.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        viewer.findViewById(R.id.button_more).performClick();
        Intent chooser = Screens.next();
        assertEquals("Share Image Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // More leaves the package unset, so the chooser can offer any app.
        assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    /** Save, Home, the back arrow and Back open the menu. */
    @Test
    public void exitsToMenu() throws Exception {
        Screens.offline();
        open().findViewById(R.id.button_save).performClick();
        assertEquals("Save Picture Done", ShadowToast.getTextOfLatestToast());
        assertEquals(Menu_Activity.class.getName(), Screens.nextScreen());
        // Each open builds a new menu and viewer, because the previous viewer finished.
        for (int id : new int[]{R.id.homeTextview, R.id.backsave_imageview}) {
            open().findViewById(id).performClick();
            assertEquals(Menu_Activity.class.getName(), Screens.nextScreen());
        }
        open().onBackPressed();
        assertEquals(Menu_Activity.class.getName(), Screens.nextScreen());
    }

    /** The feed's apps in the strip, each opening its store page. */
    @Test
    public void moreAppsStripOpensStore() throws Exception {
        feed = Screens.serveFeed();
        Activity_SaveImage viewer = open();
        HListView strip = viewer.findViewById(R.id.moreApp_HlistView);
        // The strip is expected to hold the three feed apps in feed order, so child 1 is Notes.
        assertEquals(3, strip.getChildCount());
        assertEquals("Notes", ((TextView) strip.getChildAt(1).findViewById(R.id.textapphot)).getText().toString());
        // Each child's click listener reports its position to the viewer's item callback.
        strip.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.notes", Screens.next().getDataString());
    }
}
