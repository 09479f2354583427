/*
 * Displays one picture whose path arrives in the intent's "data" list, and sends Back to a fresh
 * menu rather than to the previous screen.
 */
package pridalix.cutpastephoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import pridalix.cutpastephoto.extend.BitmapLoader;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows the picture of the first path in "data". It has no cutting tools.
 */
public class Activity_MainCut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photoview);
        PhotoView photoView = findViewById(R.id.imageView);
        // Only the first path of the list is shown.
        String path = getIntent().getStringArrayListExtra("data").get(0);
        // Passing 0, 0 makes BitmapLoader use the display size kept by its initial call. For
        // example, a 4000x3000 photo on a 1080x1920 display halves only while both sides stay at
        // or above the display size: 4000/2=2000 is at least 1080, but 3000/2=1500 is below 1920,
        // so it loads at full size.
        photoView.setImageBitmap(BitmapLoader.loadBitmapFromFile(path, 0, 0));
    }

    @Override
    public void onBackPressed() {
        // Back starts a new menu and finishes this screen. The gallery finished itself when it
        // opened this screen, so there is nothing to return to.
        Intent mIntent = new Intent(Activity_MainCut.this, Menu_Activity.class);
        startActivity(mIntent);
        finish();
    }
}
