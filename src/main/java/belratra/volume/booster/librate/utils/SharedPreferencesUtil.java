/*
 * Keeps boolean flags in a private preferences file named after the package; apply makes a write
 * visible to reads at once and saves it to disk in the background.
 */
package belratra.volume.booster.librate.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return prefs(context).getBoolean(tag, defaultValue);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        prefs(context).edit().putBoolean(tag, enable).apply();
    }
}
