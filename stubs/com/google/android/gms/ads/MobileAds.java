package com.google.android.gms.ads;

import android.content.Context;

/** Plain stand-in for the ad start-up: does nothing. */
public class MobileAds {
    /**
     * Does nothing, where the SDK's initialize starts the ads SDK up.
     */
    public static void initialize(Context context, String appId) {
    }
}
