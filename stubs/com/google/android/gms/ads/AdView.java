package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Plain stand-in for the ad banner: shows nothing, notes a request. */
public class AdView extends View {

    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only records the call; the SDK's loadAd fetches and shows a banner.
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdListener(AdListener listener) {
    }
}
