package pridalix.cutpastephoto.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class BitmapLoader {
    static int displayWidth;
    static int displayHeight;

    /**
     * Keeps the display's size, which loadBitmapFromFile uses for a width or height of 0.
     */
    public static void initial(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    /**
     * Decodes the file, sampled down by powers of two while it stays at least width x height.
     * Null when the file can't be read.
     */
    public static Bitmap loadBitmapFromFile(String path, int width, int height) {
        if (width == 0) {
            width = displayWidth;
        }
        if (height == 0) {
            height = displayHeight;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= Math.max(width, 1)
                && options.outHeight / (options.inSampleSize * 2) >= Math.max(height, 1)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
