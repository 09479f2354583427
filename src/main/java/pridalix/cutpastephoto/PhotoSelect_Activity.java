package pridalix.cutpastephoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import pridalix.cutpastephoto.adapter.MyStudioAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * The gallery that the menu opens for each feature (sendTo 1 collage, 2 mirror, 3 cut-paste): the
 * pictures of the camera folder in a grid. A tap opens the picture in Activity_MainCut, the only
 * editor there is.
 */
public class PhotoSelect_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystudio);
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // listFiles returns null if the folder is missing; the grid then stays empty.
        File fList[] = root.listFiles();
        if (fList != null) {
            for (File file : fList) {
                if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    listPicture.add(file);
                }
            }
        }
        GridView gridView = findViewById(R.id.mystudio);
        gridView.setAdapter(new MyStudioAdapter(this, R.layout.item_mystudio, listPicture));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> data = new ArrayList<>();
                data.add(listPicture.get(position).getPath());
                Intent mIntent = new Intent(PhotoSelect_Activity.this, Activity_MainCut.class);
                mIntent.putStringArrayListExtra("data", data);
                startActivity(mIntent);
                finish();
            }
        });

        ImageView mImageView = findViewById(R.id.back);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    ArrayList<File> listPicture = new ArrayList<>();

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent(PhotoSelect_Activity.this, Menu_Activity.class);
        startActivity(mIntent);
        finish();
    }
}
