package pridalix.cutpastephoto;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app's door to its ad service, which is not rebuilt here: it shows no ad.
 */
public class ShowAdsface {

    public void banner(RelativeLayout layout, Activity activity) {
    }

    public void banner2(RelativeLayout layout, Activity activity) {
    }

    public void showFullBanner(Activity activity) {
    }
}
