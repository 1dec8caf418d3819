package com.facebook.ads;

/** Stand-in for the ad SDK's AdSize (ad services are not rebuilt): a banner height in dp. */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
