// Stand-in for the ad SDK's banner view (the SDK is not available here): it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner that layouts can hold. loadAd keeps the request; no ad is fetched.
 */
public class AdView extends View {

    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * The request of the last loadAd call, or null before any.
     */
    public AdRequest getAdRequest() {
        // The SDK's AdView has no such getter; here it lets tests see that a request arrived.
        return adRequest;
    }
}
