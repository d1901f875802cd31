package com.kila.apprater_dialog.lars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** Small replacement for the rate-prompt library (not served): asks for a rating on the set launch. */
public class AppRater {

    public static class DefaultBuilder {
        private final Context context;
        private final String packageName;
        private int timesToLaunch;
        private String title, notNow, rate;

        public DefaultBuilder(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        public DefaultBuilder showDefault() {
            title = "Rate this app";
            notNow = "Not now";
            rate = "Rate";
            return this;
        }

        public DefaultBuilder timesToLaunch(int times) {
            timesToLaunch = times;
            return this;
        }

        public DefaultBuilder title(String text) {
            title = text;
            return this;
        }

        public DefaultBuilder notNowButton(String text) {
            notNow = text;
            return this;
        }

        public DefaultBuilder rateButton(String text) {
            rate = text;
            return this;
        }

        public void appLaunched() {
            SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
            int launches = prefs.getInt("launches", 0) + 1;
            prefs.edit().putInt("launches", launches).apply();
            if (launches != timesToLaunch) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle(title);
            if (rate != null) {
                dialog.setPositiveButton(rate, (d, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))));
            }
            if (notNow != null) {
                dialog.setNegativeButton(notNow, null);
            }
            dialog.show();
        }
    }
}
