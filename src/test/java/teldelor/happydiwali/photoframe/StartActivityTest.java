/*
 * Robolectric tests cover StartActivity's list of other apps. The list is fetched from a local
 * HTTP server reached through the JVM proxy settings and is cached in shared preferences, with the
 * list under "applist" and the day under "todaydate". The cases are: a first fetch that caches the
 * list without this app's package; a bad status and a dead server, both showing not_found and
 * caching nothing; a same-day launch that shows the cached list; and the two ways into
 * MainActivity. Each launch waits until progress_view is no longer visible, and the server is
 * stopped after every test.
 */
package teldelor.happydiwali.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    static final String PACKAGE = "teldelor.happydiwali.photoframe";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences file named after the package, opened in mode 0, which is private.
     */
    final SharedPreferences prefs = app.getSharedPreferences(PACKAGE, 0);
    /**
     * Today in the dd-MMM-yyyy form compared with "todaydate"; the month name follows the default
     * locale.
     */
    final String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    HttpServer server;

    @After
    public void stopServer() {
        // Null when no server was started, or after a test has already stopped it.
        if (this.server != null) {
            this.server.stop(0);
        }
    }

    /**
     * Returns when the progress view is hidden or when the ten-second limit of Network.waitFor
     * ends; a timeout is not itself a failure.
     */
    StartActivity launchAndWait() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progress_view);
        Network.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        return activity;
    }

    static String appName(StartActivity activity, int position) {
        GridView apps = activity.findViewById(R.id.gv_apps);
        // Builds a new row from the adapter, so names can be read without waiting for the grid to
        // lay out its children.
        View row = apps.getAdapter().getView(position, null, apps);
        return ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString();
    }

    @Test
    public void firstLaunchFetchesListWithoutOwnAppAndCachesIt() throws Exception {
        this.server = Network.serve(new File("stubs/applist.json"));
        StartActivity activity = launchAndWait();
        GridView apps = activity.findViewById(R.id.gv_apps);
        // Two rows are expected from the served file, in this order.
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals("Red Calendar", appName(activity, 0));
        assertEquals("Blue Notes", appName(activity, 1));
        // A successful fetch stores today's date.
        assertEquals(this.today, this.prefs.getString("todaydate", null));
        // The cached JSON must not mention this app's package.
        assertFalse(this.prefs.getString("applist", "").contains(PACKAGE));

        // On the fetch path, with no market handler, the web store page opens instead.
        shadowOf(this.app).checkActivities(true);
        Intent web = new Intent("android.intent.action.VIEW", android.net.Uri.parse("http://play.google.com/store/apps/details?id=teldelor.example.bluenotes"));
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        // The click goes to the card view inside the row, not to a grid item click.
        apps.getAdapter().getView(1, null, apps).findViewById(R.id.card_view).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void failedFetchShowsNotFoundAndCachesNothing() throws Exception {
        File badStatus = File.createTempFile("applist", ".json");
        // A body whose status is "0" must count as a failed fetch.
        Files.write(badStatus.toPath(), "{\"status\":\"0\"}".getBytes());
        this.server = Network.serve(badStatus);
        StartActivity activity = launchAndWait();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_view).getVisibility());
        // A bad status caches no list.
        assertNull(this.prefs.getString("applist", null));

        // A request error: the stand-in is gone.
        this.server.stop(0);
        this.server = null;
        activity = launchAndWait();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_view).getVisibility());
        // A request error stores no date either.
        assertNull(this.prefs.getString("todaydate", null));
    }

    @Test
    public void sameDayLaunchShowsCacheAndTapsOpenMarket() throws Exception {
        // Seeds a cache stamped today; the second entry has an empty package.
        this.prefs.edit().putString("todaydate", this.today)
                .putString("applist", "[{\"name\":\"Red Calendar\",\"icon_link\":\"\",\"package\":\"teldelor.example.redcalendar\"},"
                        + "{\"name\":\"No Package\",\"icon_link\":\"\",\"package\":\"\"}]").commit();
        // Proxy port 1 has no server behind it, so the rows checked below come from the seeded
        // cache.
        System.setProperty("http.proxyPort", "1");
        StartActivity activity = launchAndWait();
        GridView apps = activity.findViewById(R.id.gv_apps);
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals("Red Calendar", appName(activity, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.not_found).getVisibility());

        shadowOf(apps).performItemClick(0);
        // With resolution checks off, an item click on the cached path opens the market Uri.
        assertEquals("market://details?id=teldelor.example.redcalendar", shadowOf(activity).getNextStartedActivity().getDataString());
        // An entry without a package opens nothing.
        shadowOf(apps).performItemClick(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Without a market handler the cached path opens the web store page too.
        shadowOf(this.app).checkActivities(true);
        Intent web = new Intent("android.intent.action.VIEW", android.net.Uri.parse("http://play.google.com/store/apps/details?id=teldelor.example.redcalendar"));
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        apps.getAdapter().getView(0, null, apps).findViewById(R.id.card_view).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void splashAndStartImageOpenFrames() throws Exception {
        // No server is started; the list outcome is not checked, only the two buttons.
        System.setProperty("http.proxyPort", "1");
        StartActivity activity = launchAndWait();
        activity.findViewById(R.id.start_app).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // start_app starts MainActivity without FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.findViewById(R.id.rl_start).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // rl_start starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
