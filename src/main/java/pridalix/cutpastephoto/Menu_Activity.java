/*
 * Home screen that sets the launcher badge to 1, asks for storage permissions, initialises
 * Supporter and BitmapLoader, and then takes one of two paths. In debug mode it jumps straight to
 * Activity_MainCut; otherwise it wires menu tiles that open PhotoSelect_Activity with a sendTo
 * code, MyStudioActivity, or the app's own market page. With a network present, getDataMoreapp
 * fetches a JSON feed in the background and adds not-installed apps to Supporter's two shared
 * lists, and then showImage promotes the first such app. A denied permission is asked for once
 * more through checkPermission, and a second denial finishes the activity. The back key opens a
 * rating dialog that finishes the activity on either button.
 */
package pridalix.cutpastephoto;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import pridalix.cutpastephoto.extend.BitmapLoader;
import pridalix.cutpastephoto.extend.InfoMoreapp;
import pridalix.cutpastephoto.extend.JsonData;
import pridalix.cutpastephoto.extend.PermissionUtils;
import pridalix.cutpastephoto.extend.Supporter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Menu_Activity extends Activity {
    static {
        // This static block runs once, when the class is first initialised and before any
        // onCreate, so the native library is loaded before this activity does any work.
        System.loadLibrary("NativeImageProcessor");
    }

    RelativeLayout photocollage_Linearlayout;
    RelativeLayout mirror_Linnelayout;
    RelativeLayout mystudio_LinearLayout;
    RelativeLayout cutpase_RelativeLayout;
    RelativeLayout mAdsLinearLayout;
    GridView mHlHListView;

    ImageView mImageView;

    ShowAdsface mShowAdsface = new ShowAdsface();
    RelativeLayout morestoreappLinearLayout;
    String link;
    String name;
    String hinhanh;
    String jsonMoreapp;
    /**
     * Set on the first denial. While it is true, the next denial finishes the activity instead of
     * asking again.
     */
    private boolean isPermissionDenied = false;
    private final int REQUEST_PERMISSION_All = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The badge count is set to 1 on every creation of this activity, not incremented.
        ShortcutBadger.applyCount(Menu_Activity.this, 1);
        // Uses request code 10, while checkPermission uses REQUEST_PERMISSION_All (3).
        // onRequestPermissionsResult never reads the code, so both results are handled the same
        // way.
        PermissionUtils.askPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        // Both initialisers run before the debug branch and the click handlers below read
        // Supporter's fields.
        Supporter.initial(this);
        BitmapLoader.initial(this);

        final ImageView image = findViewById(R.id.gift_ImageView);
        Animation animation = AnimationUtils.loadAnimation(Menu_Activity.this, R.anim.zoom);
        image.startAnimation(animation);
        image.setAnimation(AnimationUtils.loadAnimation(Menu_Activity.this, R.anim.zoom));

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is size > 1 because index 1 is read. With zero or one entry, the tap
                // does nothing.
                if (Supporter.infoMoreappArrayList.size() > 1) {
                    Uri uri = Uri.parse("market://details?id=" + Supporter.infoMoreappArrayList.get(1).getUrlapp());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {

                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        // Debug mode wraps the fixed PATH_SELECTED_PICTURE in a one-element list under "data" and
        // skips all of the menu wiring and the feed download below.
        if (Supporter.IS_DEBUG_MODE) {
            String path = Supporter.PATH_SELECTED_PICTURE;
            ArrayList<String> data = new ArrayList<>();
            data.add(path);
            Intent mIntent = new Intent(this, Activity_MainCut.class);
            mIntent.putStringArrayListExtra("data", data);
            startActivity(mIntent);
            finish();
        } else {
            // The feed is requested only when an active network exists. Otherwise a toast is shown
            // and the Supporter lists keep whatever they already hold.
            if (isNetworkConnected()) {
                new getDataMoreapp().execute();
            } else {
                Toast.makeText(Menu_Activity.this, "Not Connect Internet ", Toast.LENGTH_LONG).show();
            }

            photocollage_Linearlayout = findViewById(R.id.photocollage_Linearlayout);
            photocollage_Linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callGalleryActivity(1);
                }
            });

            mirror_Linnelayout = findViewById(R.id.mirror_Linnelayout);
            mirror_Linnelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callGalleryActivity(2);
                }
            });

            mystudio_LinearLayout = findViewById(R.id.mystudio_Linearlayout);
            mystudio_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent mIntent = new Intent(Menu_Activity.this, MyStudioActivity.class);
                    Menu_Activity.this.startActivity(mIntent);
                    Menu_Activity.this.finish();

                }
            });

            cutpase_RelativeLayout = findViewById(R.id.cutpasteLinnelayout);
            cutpase_RelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callGalleryActivity(3);
                }
            });

            RelativeLayout mRateRelativeLayout = findViewById(R.id.Ratingsapp_Linnelayout);
            mRateRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Ignore if the Play Store app is not present.
                    }
                }
            });

        }

    }

    /**
     * Tiles pass 1, 2 or 3 as the "sendTo" int extra so that PhotoSelect_Activity can tell which
     * tile was used. The menu finishes itself, and later screens come back by starting a new
     * Menu_Activity.
     */
    private void callGalleryActivity(int sendTo) {
        Intent mIntent = new Intent(this, PhotoSelect_Activity.class);
        mIntent.putExtra("sendTo", sendTo);
        startActivity(mIntent);
        this.finish();
    }


    @Override
    public void onBackPressed() {
        mBack();
    }


    private void mBack() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Menu_Activity.this);
        dialogBuilder.setMessage("Do you want to ratings app !");
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save, null);
        dialogBuilder.setView(dialogView);

        RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        // The ad banner is placed inside the dialog's own inflated layout, not in the activity
        // layout.
        mShowAdsface.banner2(adsRelativeLayout, this);
        dialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // Ignore if the Play Store app is not present.
                }
                // The activity finishes after "yes" whether or not the market page could be
                // opened.
                Menu_Activity.this.finish();
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                Menu_Activity.this.finish();
            }
        });
        dialogBuilder.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as with an interrupted request, is ignored and nothing is
        // retried.
        if (grantResults.length == 0) {
            return;
        }
        // Only grantResults[0], the first permission in the request, decides the outcome. Example:
        // on a first denial the flag becomes true and checkPermission asks again; on a second
        // denial the activity finishes.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (isPermissionDenied) {
                finish();
            } else {
                isPermissionDenied = true;
                checkPermission();
            }
        }
    }

    /**
     * Only permissions not yet granted are collected, and CAMERA is added here although the first
     * request in onCreate did not ask for it. Example: if READ is granted but WRITE and CAMERA are
     * not, a two-element request is sent. If all three are granted, nothing is requested and no
     * callback follows.
     */
    private void checkPermission() {
        ArrayList<String> arr_permission = new ArrayList<>();
        if (!isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            arr_permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            arr_permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!isPermissionGranted(Manifest.permission.CAMERA)) {
            arr_permission.add(Manifest.permission.CAMERA);
        }
        if (arr_permission.size() != 0) {
            String[] permissions = new String[arr_permission.size()];
            permissions = arr_permission.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_All);
        }
    }

    private boolean isPermissionGranted(String permission) {
        return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * doInBackground runs off the UI thread and writes this activity's name, hinhanh, link and
     * jsonMoreapp fields as well as Supporter's lists. onPostExecute then runs on the UI thread.
     */
    class getDataMoreapp extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String url = "http://moreapps-feed.example/moreapps";
            JsonData mParseJSON = new JsonData();
            jsonMoreapp = mParseJSON.makeServiceCall(url, 1);
            try {
                // Any failure while parsing is caught by the outer catch and logged, which ends
                // the loop. Entries added before the failure stay in the lists.
                JSONObject jsonObject = new JSONObject(jsonMoreapp);
                // optJSONArray returns null when the key is absent or not an array, so the
                // length() call below then throws and the catch handles it.
                JSONArray jsonArray = jsonObject.optJSONArray("kenhs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    name = jsonChildNode.getString("name");
                    hinhanh = jsonChildNode.getString("hinhanh");
                    // The value is discarded, but getString still throws when "group" is missing,
                    // so such an entry ends the whole loop.
                    jsonChildNode.getString("group");
                    String stream = jsonChildNode.getString("stream");
                    // "stream" holds a JSON array encoded as a string. The link from its first
                    // object becomes the package id used for install checks and market URIs.
                    JSONArray streamJsonArray = new JSONArray(stream);
                    link = streamJsonArray.getJSONObject(0).getString("link");
                    InfoMoreapp infoMoreapp = new InfoMoreapp(name, hinhanh, link);
                    // Installed apps are skipped. Neither list is cleared first, so each run
                    // appends to them. The home list also leaves out the feed entry at index 0.
                    // Example: if feed entries 0, 1 and 2 are all uninstalled,
                    // infoMoreappArrayList gains 3 items and infoMoreappArrayListHome gains 2.
                    if (!appInstalledOrNot(link)) {
                        Supporter.infoMoreappArrayList.add(infoMoreapp);
                        if (i != 0) {
                            Supporter.infoMoreappArrayListHome.add(infoMoreapp);
                        }
                    }
                }

            } catch (Exception e) {
                Log.e("loi", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // showImage runs here on the UI thread, after the lists have been filled.
            showImage();
        }
    }

    private void showImage() {
        // Installed status is checked again at display time. The first entry that is not installed
        // is shown, and the break ends the loop; if every entry is installed, the views are left
        // untouched.
        for (int i = 0; i < Supporter.infoMoreappArrayList.size(); i++) {
            boolean installed = appInstalledOrNot(Supporter.infoMoreappArrayList.get(i).getUrlapp());
            if (!installed) {
                // Because of the break, the loader is configured and initialised at most once per
                // call.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(Menu_Activity.this).build();
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .build();
                mImageView = findViewById(R.id.apphot_Imageview);
                String imageUrl = Supporter.infoMoreappArrayList.get(i).getUrlimage();
                // The index is stored in Supporter.sttapp, and the click listener reads sttapp
                // when tapped rather than capturing i.
                Supporter.sttapp = i;
                imageLoader.displayImage(imageUrl, mImageView, options);
                TextView mMoreTextView = findViewById(R.id.textapphot);
                mMoreTextView.setText("" + Supporter.infoMoreappArrayList.get(i).getNameapp());
                Animation animation = AnimationUtils.loadAnimation(Menu_Activity.this, R.anim.vibrate);
                mImageView.startAnimation(animation);
                mImageView.setAnimation(AnimationUtils.loadAnimation(Menu_Activity.this, R.anim.vibrate));
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Supporter.infoMoreappArrayList.size() > 0) {
                            Uri uri = Uri.parse("market://details?id=" + Supporter.infoMoreappArrayList.get(Supporter.sttapp).getUrlapp());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                });
                break;
            }
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any non-null active network info counts as connected. Whether the network actually
        // reaches the internet is not checked.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * NameNotFoundException means the package is not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            // The returned PackageInfo is not used; only whether the call throws matters.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
