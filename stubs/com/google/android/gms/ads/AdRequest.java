// Stand-in for the ad SDK's request (the SDK is not available here): only what the app calls.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing, since the stand-in serves no real ads.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /**
         * The device id is dropped here, while the SDK's builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
