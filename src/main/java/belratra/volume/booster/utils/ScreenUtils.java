/*
 * Hides an activity's navigation bar in sticky immersive mode, where a swipe shows the bar only
 * briefly before it hides again.
 */
package belratra.volume.booster.utils;

import android.app.Activity;
import android.view.View;

public class ScreenUtils {

    public static void FullScreencall(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
