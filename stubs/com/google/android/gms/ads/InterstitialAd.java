// Stand-in for the ad SDK's full-screen ad (the SDK is not available here): with no network,
// loadAd fills it at once with a blank ad, and show() closes that ad at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit id is dropped here, while the SDK's InterstitialAd keeps it and requires it before
     * loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A shown ad is used up; the listener hears that it closed.
     */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
