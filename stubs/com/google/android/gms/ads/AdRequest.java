package com.google.android.gms.ads;

/** Plain stand-in for the ad request. */
public class AdRequest {

    public static class Builder {
        /**
         * Builds an empty request; the SDK's builder also takes keywords and test devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
