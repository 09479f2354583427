/*
 * Checks the menu screen under Robolectric: its permission request and save folder at start-up,
 * the more-apps feed served on the local machine, the store links, the feature buttons, the rating
 * dialog on Back, permission denials and debug mode. Each test builds the menu through the launch
 * intent and reads the activities it starts back through Screens.next. Tests that serve the feed
 * keep the server in a field so tearDown can stop it and clear the proxy settings. Offline tests
 * instead remove the active network.
 */
package pridalix.cutpastephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pridalix.cutpastephoto.extend.InfoMoreapp;
import pridalix.cutpastephoto.extend.Supporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * This stays null in tests that run offline, which is why tearDown checks it.
     */
    private HttpServer feed;

    @After
    public void tearDown() {
        if (feed != null) {
            Screens.stop(feed);
        }
    }

    /**
     * Compares the feed lists by name, in their order.
     */
    private static List<String> names(List<InfoMoreapp> apps) {
        List<String> names = new ArrayList<>();
        for (InfoMoreapp app : apps) {
            names.add(app.getNameapp());
        }
        return names;
    }

    /**
     * Registers the package as installed in Robolectric's package manager, so the menu is expected
     * to leave that app out of its feed lists.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The launcher brings up the menu, which asks for storage with request 10. */
    @Test
    public void launcherStartsMenu() throws Exception {
        Menu_Activity menu = Screens.menu();
        assertNotNull(menu.findViewById(R.id.mystudio_Linearlayout));
        // The gift icon is expected to have an animation attached as soon as the menu is created.
        assertNotNull(menu.findViewById(R.id.gift_ImageView).getAnimation());
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Supporter.initial makes this folder, so its existence shows that start-up ran it.
        assertTrue(new File(Supporter.PATH_DIR_SAVES).isDirectory());
    }

    /** Installed apps are left out, entry 0 stays out of the home list, the first app shows. */
    @Test
    public void feedFillsListsAndShowsFirstApp() throws Exception {
        feed = Screens.serveFeed();
        install("com.example.notes");
        Menu_Activity menu = Screens.menu();
        // With Notes installed, the remaining feed apps keep their feed order.
        assertEquals(Arrays.asList("Puzzle", "Weather"), names(Supporter.infoMoreappArrayList));
        // The home list skips feed entry 0, which is Puzzle here.
        assertEquals(Arrays.asList("Weather"), names(Supporter.infoMoreappArrayListHome));
        assertEquals("Puzzle", ((TextView) menu.findViewById(R.id.textapphot)).getText().toString());
        // A menu created again lists each app once.
        Screens.menu();
        // Supporter.initial clears both lists, so a second menu yields 2 apps, not 4.
        assertEquals(2, Supporter.infoMoreappArrayList.size());
    }

    @Test
    public void noNetworkShowsToast() throws Exception {
        Screens.offline();
        Screens.menu();
        // The text must match exactly, including its trailing space. Offline, nothing is added to
        // the lists.
        assertEquals("Not Connect Internet ", ShadowToast.getTextOfLatestToast());
        assertTrue(Supporter.infoMoreappArrayList.isEmpty());
    }

    /** The hot app, the gift (entry 1, only when there is one) and Rate open the store. */
    @Test
    public void storeLinksOpenMarket() throws Exception {
        feed = Screens.serveFeed();
        Menu_Activity menu = Screens.menu();
        menu.findViewById(R.id.apphot_Imageview).performClick();
        // Each call to next consumes one started intent, so the checks must follow the order of
        // the taps.
        assertEquals("market://details?id=com.example.puzzle", Screens.next().getDataString());
        menu.findViewById(R.id.gift_ImageView).performClick();
        // With nothing installed, entry 1 of the list is Notes.
        assertEquals("market://details?id=com.example.notes", Screens.next().getDataString());
        menu.findViewById(R.id.Ratingsapp_Linnelayout).performClick();
        assertEquals("market://details?id=pridalix.cutpastephoto", Screens.next().getDataString());

        // Installs persist within the test. With two apps installed only Puzzle is left, so there
        // is no entry 1 and the gift tap starts nothing.
        install("com.example.notes");
        install("com.example.weather");
        menu = Screens.menu();
        menu.findViewById(R.id.gift_ImageView).performClick();
        assertNull(Screens.next());
        // With no store app the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The menu has to absorb that failure and start nothing.
        menu.findViewById(R.id.Ratingsapp_Linnelayout).performClick();
        assertNull(Screens.next());
    }

    /** The features open the gallery with their sendTo, My Studio its screen. */
    @Test
    public void featuresOpenTheirScreens() throws Exception {
        Screens.offline();
        Menu_Activity menu = Screens.menu();
        // The order matters: index i expects sendTo i + 1, which is 1 for collage, 2 for mirror
        // and 3 for cut-paste.
        int[] features = {R.id.photocollage_Linearlayout, R.id.mirror_Linnelayout, R.id.cutpasteLinnelayout};
        for (int i = 0; i < features.length; i++) {
            menu.findViewById(features[i]).performClick();
            Intent intent = Screens.next();
            assertEquals(PhotoSelect_Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("sendTo", 0));
        }
        menu.findViewById(R.id.mystudio_Linearlayout).performClick();
        assertEquals(MyStudioActivity.class.getName(), Screens.nextScreen());
        // Opening My Studio is also expected to finish the menu.
        assertTrue(menu.isFinishing());
    }

    /** Back asks for a rating; yes opens the store and finishes, No finishes. */
    @Test
    public void backAsksForRating() throws Exception {
        Screens.offline();
        // Each pass builds a new menu, because the previous pass finished its menu.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Menu_Activity menu = Screens.menu();
            menu.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(dialog.findViewById(R.id.savedialog));
            dialog.getButton(button).performClick();
            // Idling the main looper lets the work the dialog button posted run before isFinishing
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(menu.isFinishing());
        }
        // Only yes opened the store.
        assertEquals("market://details?id=pridalix.cutpastephoto", Screens.next().getDataString());
        // A second intent here would mean the No button had also opened the store.
        assertNull(Screens.next());
    }

    /** An empty result is ignored, a first denial asks again with CAMERA, a second finishes. */
    @Test
    public void deniedPermissionsAskAgainThenFinish() throws Exception {
        Screens.offline();
        Menu_Activity menu = Screens.menu();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // An empty result array leaves the last request at code 10; no new request is expected.
        menu.onRequestPermissionsResult(10, storage, new int[0]);
        assertEquals(10, shadowOf(menu).getLastRequestedPermission().requestCode);
        // The first denial is expected to ask again under code 3, this time including CAMERA.
        menu.onRequestPermissionsResult(10, storage, denied);
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertFalse(menu.isFinishing());
        // A denial answering request 3 ends the menu.
        menu.onRequestPermissionsResult(3, storage, denied);
        assertTrue(menu.isFinishing());
    }

    /** Debug mode opens the fixed picture in Activity_MainCut and finishes. */
    @Test
    public void debugModeOpensMainCut() throws Exception {
        // The flag is static and shared across tests, so finally resets it even when an assertion
        // fails.
        Supporter.IS_DEBUG_MODE = true;
        try {
            Menu_Activity menu = Screens.menu();
            Intent intent = Screens.next();
            assertEquals(Activity_MainCut.class.getName(), intent.getComponent().getClassName());
            // The data list holds exactly the fixed path kept in Supporter.
            assertEquals(Arrays.asList(Supporter.PATH_SELECTED_PICTURE), intent.getStringArrayListExtra("data"));
            assertTrue(menu.isFinishing());
        } finally {
            Supporter.IS_DEBUG_MODE = false;
        }
    }
}
