/*
 * Shows one image file whose path arrives in the "data" string extra, and offers a zoom dialog,
 * three share actions and a horizontal list of other apps. The path is read inside a runnable
 * posted to the image view, so path and mBitmap stay null until that runnable runs, while the zoom
 * and share handlers read path only when tapped. The home text, back arrow, save button and back
 * key each start a new Menu_Activity and finish this one. ShowAdsface places a banner at creation
 * and shows a full-screen ad before each share action.
 */
package pridalix.cutpastephoto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import pridalix.cutpastephoto.extend.Adapter_Moreapp;
import pridalix.cutpastephoto.extend.BitmapLoader;
import pridalix.cutpastephoto.extend.SquareImageView;
import pridalix.cutpastephoto.extend.Supporter;

import com.github.chrisbanes.photoview.PhotoView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

public class Activity_SaveImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveimageview);
        moreAppHListView = findViewById(R.id.moreApp_HlistView);
        RelativeLayout mRelativeLayout = findViewById(R.id.ads);
        backImageView = findViewById(R.id.backsave_imageview);
        homeTextView = findViewById(R.id.homeTextview);
        homeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Activity_SaveImage.this, Menu_Activity.class);
                startActivity(mIntent);
                finish();
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Activity_SaveImage.this, Menu_Activity.class);
                startActivity(mIntent);
                finish();
            }
        });
        mShowAdsface.banner(mRelativeLayout, this);
        final SquareImageView imageView = findViewById(R.id.imgview);
        // The load is posted so it runs after the view is attached. path stays null until this
        // runnable runs.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // MyStudioActivity fills this extra with a File's getPath(). Any caller that omits
                // it, or passes an empty string, ends up in the toast branch below.
                path = getIntent().getStringExtra("data");
                // With no usable path, mBitmap stays null and nothing is set on the image view.
                if (path == null || path.isEmpty()) {
                    Toast.makeText(Activity_SaveImage.this, "File not found!", Toast.LENGTH_LONG).show();
                } else {
                    mBitmap = BitmapLoader.loadBitmapFromFile(path, 0, 0);
                    imageView.setImageBitmap(mBitmap);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Activity_SaveImage.this);
                View mView = getLayoutInflater().inflate(R.layout.dialog_photoview, null);
                PhotoView photoView = mView.findViewById(R.id.imageView);
                // The bitmap is reloaded from path on every tap rather than reusing the one
                // already shown, and the new bitmap replaces mBitmap. The dialog's PhotoView
                // provides pinch zoom.
                mBitmap = BitmapLoader.loadBitmapFromFile(path, 0, 0);
                photoView.setImageBitmap(mBitmap);
                mBuilder.setView(mView);
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });


        ImageView mBtnFacebook = findViewById(R.id.button_facebook);
        ImageView mBtnInstagram = findViewById(R.id.button_insta);
        ImageView mBtnMoreApp = findViewById(R.id.button_more);
        ImageView mBtnSaveApp = findViewById(R.id.button_save);
        mBtnSaveApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This handler writes no file. It only confirms with a toast and returns to the
                // menu.
                Toast.makeText(Activity_SaveImage.this, "Save Picture Done", Toast.LENGTH_LONG).show();
                Intent mIntent = new Intent(Activity_SaveImage.this, Menu_Activity.class);
                startActivity(mIntent);
                finish();

            }
        });

        mBtnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFacebook();
            }
        });
        mBtnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInstagram();
            }
        });


        mBtnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callShareActivity();
            }
        });


        // The adapter and the click handler below both read Supporter.infoMoreappArrayList, the
        // list that Menu_Activity's getDataMoreapp fills. A click position therefore maps directly
        // to the entry shown at that position.
        Adapter_Moreapp mAdapter_moreapp = new Adapter_Moreapp(this, Supporter.infoMoreappArrayList);
        moreAppHListView.setAdapter(mAdapter_moreapp);

        moreAppHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getUrlapp() supplies the package id for the market URI. If no app handles market
                // URIs, the exception is swallowed and the tap does nothing.
                Uri uri = Uri.parse("market://details?id=" + Supporter.infoMoreappArrayList.get(position).getUrlapp());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                }
            }
        });


    }


    /**
     * Called by the more-app button: the full-screen ad is requested first, and then the generic
     * share chooser opens.
     */
    private void callShareActivity() {
        mShowAdsface.showFullBanner(this);
        shareImage();


    }

    ImageView backImageView;
    TextView homeTextView;
    HListView moreAppHListView;
    ShowAdsface mShowAdsface = new ShowAdsface();
    String path;
    private static final int BACKGROUND_COLOR = Color.BLACK;
    private Bitmap mBitmap;

    private void shareFacebook() {
        mShowAdsface.showFullBanner(this);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // setPackage restricts delivery to a single app. If that app is not installed,
        // startActivity throws ActivityNotFoundException, which is caught, so the tap just does
        // nothing.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + path));
        shareIntent.setPackage("com.facebook.katana");
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void shareInstagram() {
        mShowAdsface.showFullBanner(this);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setPackage("com.instagram.android");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        share.setType("image/*");
        // The read-grant flag is set on the intent. Unlike shareFacebook, the launch goes through
        // a chooser and has no try/catch around it.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image File"));
    }

    @Override
    public void onBackPressed() {
        // Back does not return to whatever launched this screen. It starts a fresh Menu_Activity
        // and finishes this one.
        Intent mIntent1 = new Intent(Activity_SaveImage.this, Menu_Activity.class);
        startActivity(mIntent1);
        finish();
    }

    private void shareImage() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // With this flag, the launched share activity is cleared from the task when the task is
        // reset. Reopening the app from the launcher then does not land in the share target.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
    }

}
