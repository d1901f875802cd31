/*
 * An interface here, where the SDK's AdListener is an abstract class whose callbacks default to
 * doing nothing.
 */
package com.google.android.gms.ads;

/** Plain stand-in for the ad listener. */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();
}
