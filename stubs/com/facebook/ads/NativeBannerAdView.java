package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's NativeBannerAdView (ad services are not rebuilt): renders a plain
 * placeholder of the type's height.
 */
public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new AdView(context, type.height);
    }
}
