/*
 * Runs the frame picker, a grid over FrameData.frames where tapping a cell opens EditImageActivity
 * with that cell's position. On creation it loads a native banner ad and adds it to the layout
 * only once it arrives. It also creates and preloads the static interstitial helper that
 * FinalActivity later reuses. Storage and camera permissions are requested when either is missing.
 * The options menu opens the privacy page, the store rating page, or a text share of the store
 * link.
 */
package teldelor.happydiwali.photoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class MainActivity extends AppCompatActivity {
    /**
     * Replaced with a fresh, preloading helper each time this activity is created; FinalActivity
     * makes its own only if this is still null.
     */
    public static InterstitialAdHelper interstitialHelper;
    GridView framesGrid;
    String firstLaunchKey = "first";
    boolean isFirstLaunch = true;
    private NativeBannerAd nativeBannerAd;
    SharedPreferences prefs;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.nativeBannerAd = new NativeBannerAd(this, getString(R.string.main_baner));
        this.nativeBannerAd.setAdListener(new NativeAdListener() {
            // Load errors are ignored, so nothing is added to the layout.
            public final void onError(Ad ad, AdError adError) {
            }

            public final void onAdLoaded(Ad ad) {
                // The banner is rendered as type HEIGHT_100 and appended to activityLayout only
                // after a successful load.
                LinearLayout adContainer = (LinearLayout) MainActivity.this.findViewById(R.id.activityLayout);
                adContainer.addView(NativeBannerAdView.render(MainActivity.this, MainActivity.this.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }

            public final void onAdClicked(Ad ad) {
            }

            public final void onLoggingImpression(Ad ad) {
            }

            public final void onMediaDownloaded(Ad ad) {
            }
        });
        this.nativeBannerAd.loadAd();
        interstitialHelper = new InterstitialAdHelper(this);
        interstitialHelper.loadAd();
        // Ask for storage and camera access unless both are already granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") + ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            // Each check returns 0 when granted and -1 when denied, so the sum is 0 only if both
            // are granted; storage granted and camera denied gives 0 + -1 = -1, which triggers the
            // request.
            String[] permissions;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            } else {
                permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            }
            // Request code 5 tags this request in the permission result callback.
            ActivityCompat.requestPermissions(this, permissions, 5);
        }
        this.framesGrid = (GridView) findViewById(R.id.gv_birthday_frames);
        // The file is named after the package, the same preferences file
        // StartActivity uses.
        this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Read under the "first" key, defaulting to true when the key was never written.
        this.isFirstLaunch = this.prefs.getBoolean(this.firstLaunchKey, true);
        FrameAdapter frameAdapter = new FrameAdapter(this, FrameData.frames);
        this.framesGrid.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        this.framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent mainIntent = new Intent(MainActivity.this.getApplicationContext(), EditImageActivity.class);
                // The tapped grid position is passed as an int extra under the key "position".
                mainIntent.putExtra("position", position);
                MainActivity.this.startActivity(mainIntent);
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.firstmanu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.privacy) {
            intent = new Intent(this, Privacy.class);
        } else {
            if (id != R.id.rate) {
                if (id != R.id.share) {
                    // Returning false lets the system go on handling items this menu does not
                    // know.
                    return false;
                }
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "Frame https://play.google.com/store/apps/details?id=" + getPackageName());
                // Wrapped in a chooser so the user picks the app that sends the text.
                intent = Intent.createChooser(intent, "Share link");
            } else {
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                // The store page opens apart from this app's back stack.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the market scheme; the same page opens
                    // over http instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Rate starts its own activity and returns here; privacy and share fall through to
                // the common startActivity below.
                return true;
            }
        }
        startActivity(intent);
        return true;
    }
}
