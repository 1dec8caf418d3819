/*
 * Shows the bundled privacy.html asset in a WebView with the Up arrow enabled; any options item,
 * Up included, triggers Back.
 */
package teldelor.happydiwali.photoframe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

public class Privacy extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((WebView) findViewById(R.id.webview)).loadUrl("file:///android_asset/privacy.html");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        // Back runs first; the super call then only supplies the default return value for the
        // item.
        return super.onOptionsItemSelected(item);
    }
}
