/*
 * Checks My Studio, the screen that lists the app's save folder. The tests cover the order and
 * thumbnails of saved files, opening one in Activity_SaveImage, an empty grid once the folder is
 * gone, and both ways back to the menu. Each test starts offline from a new menu, which also
 * creates the save folder, and opens My Studio through the menu's button.
 */
package pridalix.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridalix.cutpastephoto.extend.Supporter;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyStudioActivityTest {
    private Menu_Activity menu;

    @Before
    public void setUp() throws Exception {
        // Running offline keeps the menu from fetching the feed.
        Screens.offline();
        menu = Screens.menu();
    }

    /** The saved files, last listed first, each with a thumbnail; a tap opens one. */
    @Test
    public void listsSavedFilesAndOpensOne() throws Exception {
        // Each file is a valid 4x4 PNG written by Screens.picture.
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Screens.picture(new File(Supporter.PATH_DIR_SAVES, name));
        }
        MyStudioActivity studio = Screens.studio(menu);
        // The grid is expected to list the folder's files in reverse order: item i is listed[2 -
        // i], so item 0 is listed[2].
        File[] listed = new File(Supporter.PATH_DIR_SAVES).listFiles();
        GridView grid = studio.findViewById(R.id.mystudio);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(listed[2 - i], grid.getAdapter().getItem(i));
        }
        // Passing no view forces a fresh thumbnail, and its bitmap must have decoded from the PNG.
        ImageView thumbnail = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());

        // Position 1 maps to listed[2 - 1], which is listed[1], the middle file.
        grid.performItemClick(null, 1, 1);
        Intent intent = Screens.next();
        assertEquals(Activity_SaveImage.class.getName(), intent.getComponent().getClassName());
        // The path travels as a single string extra, not as the list that Activity_MainCut reads.
        assertEquals(listed[1].getPath(), intent.getStringExtra("data"));
        assertTrue(studio.isFinishing());
    }

    @Test
    public void missingFolderGivesEmptyGrid() throws Exception {
        // delete succeeds only on an empty folder, which this is, since the menu has just created
        // it.
        assertTrue(new File(Supporter.PATH_DIR_SAVES).delete());
        GridView grid = Screens.studio(menu).findViewById(R.id.mystudio);
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** The back arrow and Back open the menu. */
    @Test
    public void backOpensMenu() throws Exception {
        MyStudioActivity studio = Screens.studio(menu);
        studio.findViewById(R.id.back).performClick();
        assertEquals(Menu_Activity.class.getName(), Screens.nextScreen());
        // A new My Studio is opened for Back, because the back arrow finished the first one.
        Screens.studio(menu).onBackPressed();
        assertEquals(Menu_Activity.class.getName(), Screens.nextScreen());
    }
}
