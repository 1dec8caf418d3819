package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's base activity, which the app names by its shrunk name: the
 * platform Activity. d() stands for the activity's delegate and a() for its action bar, so
 * d().a().a(true) shows the action bar's Up.
 */
public class c extends Activity {

    public c d() {
        return this;
    }

    public c a() {
        return this;
    }

    public void a(boolean showUp) {
        getActionBar().setDisplayHomeAsUpEnabled(showUp);
    }
}
