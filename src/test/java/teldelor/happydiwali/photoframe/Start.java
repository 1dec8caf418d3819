/*
 * Starts a local HTTP server for the app list and resolves the launcher activity from the package
 * manager, then builds it with Robolectric. It waits up to ten seconds for either the not_found
 * view or a grid whose every shown icon has loaded. It then prints the names of the rows that are
 * shown and whether not_found is visible, draws the window's decor view into a PNG and stops the
 * server.
 */
package teldelor.happydiwali.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here, not a test: `mvn -q test -Dtest=Start` launches the launcher activity
 * with the app-list stand-in serving, prints what the start screen shows and saves a screenshot
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The JSON file path is relative to the working directory, as is target/start.png below.
        HttpServer server = Network.serve(new File("stubs/applist.json"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's class name is loaded reflectively, so whichever activity is declared as
        // launcher is the one started; asSubclass throws if it is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        GridView apps = activity.findViewById(R.id.gv_apps);
        View notFound = activity.findViewById(R.id.not_found);
        // Stops on either outcome, or after the limit with neither; the output below reports
        // whatever state was reached.
        Network.waitFor(() -> notFound.getVisibility() == View.VISIBLE || iconsShown(apps));
        System.out.println("Start screen of " + launch.getComponent().getShortClassName() + ":");
        // Lists only the child views the grid has laid out, which can be fewer than the adapter's
        // items.
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("  app: " + ((TextView) apps.getChildAt(i).findViewById(R.id.tv_app_name)).getText());
        }
        if (notFound.getVisibility() == View.VISIBLE) {
            System.out.println("  not_found shown");
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop(0);
    }

    /**
     * True only when at least one cell is shown and every shown cell's logo has a drawable, so an
     * empty grid still counts as waiting.
     */
    private static boolean iconsShown(GridView apps) {
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (((ImageView) apps.getChildAt(i).findViewById(R.id.iv_app_logo)).getDrawable() == null) {
                return false;
            }
        }
        return apps.getChildCount() > 0;
    }
}
