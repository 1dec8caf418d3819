package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's InterstitialAd (ad services are not rebuilt): loading marks it loaded
 * with no network; show() uses the loaded ad up and shows nothing visible.
 */
public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        this.loaded = true;
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public boolean show() {
        boolean shown = this.loaded;
        this.loaded = false;
        return shown;
    }
}
