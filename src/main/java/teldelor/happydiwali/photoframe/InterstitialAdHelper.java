package teldelor.happydiwali.photoframe;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Holds one interstitial ad for the app's placement. showAd() shows it when it is loaded and
 * otherwise starts a load, so a later call can show it.
 */
public class InterstitialAdHelper {
    private final InterstitialAd interstitialAd;

    public InterstitialAdHelper(Context context) {
        this.interstitialAd = new InterstitialAd(context, context.getString(R.string.interstitial));
    }

    public void loadAd() {
        this.interstitialAd.loadAd();
    }

    public void showAd() {
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        } else {
            this.interstitialAd.loadAd();
        }
    }
}
