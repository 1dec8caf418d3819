package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner AdView (ad services are not rebuilt): a plain grey placeholder
 * of the banner's height; loading fetches nothing.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        this(context, adSize.height);
    }

    AdView(Context context, int heightDp) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
    }
}
