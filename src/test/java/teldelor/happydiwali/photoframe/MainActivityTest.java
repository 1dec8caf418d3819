/*
 * Robolectric tests cover MainActivity's frame grid, banner, permission request and options menu,
 * and the Privacy screen. The grid must have one cell per FrameData.frames entry and the ad view
 * must be the layout's last child. The static MainActivity.interstitialHelper must be created, and
 * a tapped cell must pass its position to EditImageActivity. The menu test turns Robolectric's
 * activity resolution on and off. This shows rate opening the market Uri when that can start, the
 * web store page when only the web intent resolves, and share sending a chooser with a store link.
 */
package teldelor.happydiwali.photoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permissions, in the order the request is expected to list them.
     */
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsFramesBannerAndTapOpensEditor() {
        // Cleared so that the later assertion shows onCreate creates the helper.
        MainActivity.interstitialHelper = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView frames = activity.findViewById(R.id.gv_birthday_frames);
        assertEquals(FrameData.frames.length, frames.getAdapter().getCount());
        LinearLayout layout = activity.findViewById(R.id.activityLayout);
        // The banner is expected as the last child of activityLayout.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        assertNotNull(MainActivity.interstitialHelper);

        // Clicks the third cell; the intent must carry 2 under "position".
        shadowOf(frames).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));
    }

    @Test
    public void permissionsAskedOnlyWhenNotGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing granted, both permissions are requested together.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // After both are granted, a new activity must request nothing.
        shadowOf(this.app).grantPermissions(PERMISSIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void menuOpensPrivacyRateAndShare() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Three items: privacy, rate and share.
        assertEquals(3, menu.size());

        activity.onOptionsItemSelected(menu.findItem(R.id.privacy));
        assertEquals(Privacy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onOptionsItemSelected(menu.findItem(R.id.rate));
        // Resolution checks are off by default, so starting the market Uri succeeds and is
        // recorded.
        assertEquals("market://details?id=" + StartActivityTest.PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        // From here on, starting an intent with no registered handler throws
        // ActivityNotFoundException.
        shadowOf(this.app).checkActivities(true);
        Intent web = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + StartActivityTest.PACKAGE));
        // Only the web intent resolves, so the market start fails and the web page is opened
        // instead.
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        activity.onOptionsItemSelected(menu.findItem(R.id.rate));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Checks are turned off again so the chooser can start.
        shadowOf(this.app).checkActivities(false);
        activity.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must include the https store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + StartActivityTest.PACKAGE));
    }

    @Test
    public void privacyShowsPageWithUpAndAnyItemCloses() {
        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        // The page is loaded from the app's bundled assets.
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue((privacy.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home (up) item closes the screen.
        privacy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(privacy.isFinishing());
    }
}
