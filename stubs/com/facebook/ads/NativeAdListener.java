package com.facebook.ads;

/** Stand-in for the ad SDK's NativeAdListener (ad services are not rebuilt). */
public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
