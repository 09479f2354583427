/*
 * Fills the more-apps rows, one per InfoMoreapp, with the app's name and with its picture fetched
 * from its URL by Universal Image Loader. The loader is a process-wide singleton, so the
 * constructor sets it up with a default configuration before any row asks it to display an image.
 */
package pridalix.cutpastephoto.extend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pridalix.cutpastephoto.R;

import java.util.ArrayList;

/**
 * Shows each app of the more-apps feed: its picture and its name.
 */
public class Adapter_Moreapp extends ArrayAdapter<InfoMoreapp> {

    public Adapter_Moreapp(Context context, ArrayList<InfoMoreapp> infoMoreapps) {
        super(context, R.layout.item_moreapp, infoMoreapps);
        // The check lets several adapters be built in turn while the singleton is initialised only
        // once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).build());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view handed back for reuse keeps its layout; only its text and image are replaced
        // below.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_moreapp, parent, false);
        }
        InfoMoreapp infoMoreapp = getItem(position);
        TextView mTextView = view.findViewById(R.id.textapphot);
        mTextView.setText(infoMoreapp.getNameapp());
        ImageView mImageView = view.findViewById(R.id.apphot_Imageview);
        // The loader fetches the image in the background and sets it on the view when it arrives.
        ImageLoader.getInstance().displayImage(infoMoreapp.getUrlimage(), mImageView);
        return view;
    }
}
