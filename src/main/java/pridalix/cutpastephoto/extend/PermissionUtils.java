package pridalix.cutpastephoto.extend;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * Asks for those of the permissions not yet granted, with that request code; for none when
     * all are granted.
     */
    public static void askPermission(Activity activity, String[] permissions, int requestCode) {
        ArrayList<String> arr_permission = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                arr_permission.add(permission);
            }
        }
        if (arr_permission.size() != 0) {
            ActivityCompat.requestPermissions(activity, arr_permission.toArray(new String[0]), requestCode);
        }
    }
}
