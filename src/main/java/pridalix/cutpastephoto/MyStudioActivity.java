/*
 * Fills a grid with the files found in Supporter.PATH_DIR_SAVES. LoadFile lists the directory on a
 * background thread into listFileCurrent, and then builds MyStudioAdapter over that list on the UI
 * thread. Tapping a cell opens Activity_SaveImage with that file's path as the "data" extra, and
 * the back arrow and back key return to Menu_Activity. A banner and a full-screen ad are requested
 * at creation.
 */
package pridalix.cutpastephoto;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pridalix.cutpastephoto.adapter.MyStudioAdapter;
import pridalix.cutpastephoto.extend.Supporter;

import java.io.File;
import java.util.ArrayList;

public class MyStudioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystudio);
        gridView = findViewById(R.id.mystudio);
        File root = new File(Supporter.PATH_DIR_SAVES);
        // The directory is passed through the constructor; execute() is given no params, so
        // doInBackground's params array is empty.
        new LoadFile(root).execute();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(MyStudioActivity.this, Activity_SaveImage.class);
                // position indexes listFileCurrent, the same list the adapter shows.
                mIntent.putExtra("data", listFileCurrent.get(position).getPath());
                // NEW_TASK together with CLEAR_TASK removes the existing activities in the task,
                // so Activity_SaveImage becomes its root.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();

            }
        });

        ImageView mImageView = findViewById(R.id.back);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyStudioActivity.this, Menu_Activity.class);
                startActivity(mIntent);
                finish();
            }
        });
        RelativeLayout adsRelativeLayout = findViewById(R.id.ads);
        mShowAdsface.banner(adsRelativeLayout, MyStudioActivity.this);
        mShowAdsface.showFullBanner(MyStudioActivity.this);
    }

    /**
     * The background task fills this list, and the UI thread reads it only after onPostExecute
     * sets the adapter. Before that, the grid has no adapter and no items to click.
     */
    ArrayList<File> listFileCurrent = new ArrayList<>();
    GridView gridView;
    ShowAdsface mShowAdsface = new ShowAdsface();


    public class LoadFile extends AsyncTask<File, File, Void> {
        File root;

        public LoadFile(File root) {
            this.root = root;
        }

        @Override
        protected Void doInBackground(File... params) {
            try {
                // listFiles returns null when root is not a readable directory. The check leaves
                // the list empty, so the grid shows nothing.
                File fList[] = root.listFiles();
                int stt = 0;
                if (fList != null && fList.length > 0) {
                    // The array is walked from its end and each file is inserted at the next
                    // index, which reverses listFiles' order. Example: [a, b, c] becomes [c, b,
                    // a].
                    for (int i = fList.length - 1; i >= 0; i--) {
                        listFileCurrent.add(stt, fList[i]);
                        stt++;
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MyStudioAdapter myStudioAdapter = new MyStudioAdapter(MyStudioActivity.this,
                    R.layout.item_mystudio, listFileCurrent);
            gridView.setAdapter(myStudioAdapter);
        }
    }


    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent(MyStudioActivity.this, Menu_Activity.class);
        startActivity(mIntent);
        finish();
    }
}
