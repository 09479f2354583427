/*
 * Feeds a grid with one thumbnail per file. The item layout's root serves as the whole row view,
 * and the grid passes a row view back here for reuse.
 */
package pridalix.cutpastephoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import pridalix.cutpastephoto.extend.BitmapLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a thumbnail of each file, in the item layout given.
 */
public class MyStudioAdapter extends ArrayAdapter<File> {
    /**
     * Both sides go to BitmapLoader, so a picture shrinks by powers of two only while it stays at
     * least 200x200. A 1000x800 file gets sample 4 (250x200), because sample 8 would give 125
     * wide.
     */
    private static final int THUMBNAIL_SIZE = 200;
    private int resource;

    public MyStudioAdapter(Context context, int resource, ArrayList<File> files) {
        super(context, resource, files);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the item layout's root to be an ImageView. A view passed back by the grid
        // is reused as it is.
        ImageView mImageView = (ImageView) convertView;
        if (mImageView == null) {
            mImageView = (ImageView) LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Each call decodes the file from disk again; nothing is cached here.
        mImageView.setImageBitmap(BitmapLoader.loadBitmapFromFile(getItem(position).getPath(),
                THUMBNAIL_SIZE, THUMBNAIL_SIZE));
        return mImageView;
    }
}
