// Stand-in for the ad SDK's listener (the SDK is not available here): only what the app calls.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad. onAdClosed() is called when an ad closes.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
