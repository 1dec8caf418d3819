/*
 * Opens with a list of other apps pulled from a remote JSON service and cached in
 * SharedPreferences for one calendar day. onCreate compares the stored date with today's, and on a
 * match rebuilds the grid from the cached string. Otherwise, when a network is up, it fetches the
 * list with Volley, drops this app's own entry, shows the rest and stores list and date. Card taps
 * and grid item taps both open the store page of an entry's package, choosing the cached or fresh
 * list by the same date test. Tapping the splash layout or the start image opens MainActivity.
 */
package teldelor.happydiwali.photoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {
    /**
     * Fetched entries minus this app's own; clicks read it whenever the stored date is not today.
     */
    JSONArray allApps;
    JSONObject responseJson;
    String clickedPackage;
    /**
     * Cached JSON text of the list, loaded only when the stored date is today; clicks reparse it
     * on each tap.
     */
    String savedAppList;
    /**
     * Read once in onCreate and not updated by the fetch, so after a fresh download the clicks
     * keep using allApps, the list actually on screen.
     */
    String savedDate;
    ImageView startImage;
    JSONArray listedApps = null;
    String apiUrl = "http://www.publisher-one.example/api/milestone/word.php";
    GridView appsGrid;
    String appListKey = "applist";
    String firstLaunchKey = "first";
    /**
     * Read from the "first" key, default true.
     */
    boolean isFirstLaunch = true;
    TextView notFoundView;
    ProgressBar progressView;
    RelativeLayout splashLayout;
    SharedPreferences prefs;
    /**
     * Day, abbreviated month and four-digit year in the device's default locale, compared as plain
     * text with the stored date; a changed locale yields a different month abbreviation and so a
     * refetch.
     */
    String todayDate;
    String dateKey = "todaydate";

    /**
     * Grid adapter over a JSONArray whose entries carry "name", "icon_link" and "package"; icons
     * load through the shared ImageLoader singleton.
     */
    public final class StartAdapter extends BaseAdapter {
        JSONArray apps;
        /**
         * appName and iconLink hold only the values of the row most recently bound.
         */
        String appName;
        Context context;
        DisplayImageOptions displayOptions;
        ImageLoader imageLoader;
        String iconLink;

        final class ViewHolder {
            CardView cardView;
            ImageView logoView;
            TextView nameView;
        }

        public final int getCount() {
            // The count follows apps, so an empty array gives an empty grid.
            return this.apps.length();
        }

        public final Object getItem(int position) {
            // Items are identified by position alone; entry data is read straight from apps in
            // getView.
            return Integer.valueOf(position);
        }

        public final long getItemId(int item) {
            return item;
        }

        public StartAdapter(Context context, JSONArray apps) {
            this.context = context;
            this.apps = apps;
            this.imageLoader = ImageLoader.getInstance();
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            this.displayOptions = builder.build();
            // The global loader is configured with the options above and a weak-reference memory
            // cache each time an adapter is built.
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(StartActivity.this.getApplicationContext());
            config.defaultDisplayImageOptions(this.displayOptions);
            this.imageLoader.init(config.memoryCache(new WeakMemoryCache()).build());
        }

        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and builds a new holder.
            View rowView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.list_apps, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.logoView = (ImageView) rowView.findViewById(R.id.iv_app_logo);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_app_name);
            try {
                JSONObject app = this.apps.getJSONObject(position);
                this.appName = app.getString("name");
                this.iconLink = app.getString("icon_link");
                // A JSON null read through getString arrives as the text "null", so both that and
                // an empty name leave the label as laid out.
                if (!(this.appName.equals("") || this.appName.equals("null"))) {
                    holder.nameView.setText(this.appName);
                    holder.nameView.setSelected(true);
                }
                if (!(this.iconLink.equals("") || this.iconLink.equals("null"))) {
                    this.imageLoader.displayImage(this.iconLink, holder.logoView, this.displayOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.cardView = (CardView) rowView.findViewById(R.id.card_view);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // Chooses the same list the grid was built from, the cached text when the
                    // stored date is today and allApps otherwise, so the tapped position points at
                    // the entry shown.
                    if (StartActivity.this.savedDate.equals(StartActivity.this.todayDate)) {
                        try {
                            StartActivity.this.clickedPackage = new JSONArray(StartActivity.this.savedAppList).getJSONObject(position).getString("package");
                            if (!StartActivity.this.clickedPackage.equals("") && !StartActivity.this.clickedPackage.equals("null")) {
                                Uri uri = Uri.parse("market://details?id=" + StartActivity.this.clickedPackage);
                                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                                // The store page opens in its own document task and is not kept in
                                // history once left.
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                try {
                                    StartActivity.this.startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    // Used when no app handles the market scheme.
                                    StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + StartActivity.this.clickedPackage)));
                                }
                                Log.d("ASD", "Item Clicked-----");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            StartActivity.this.clickedPackage = StartActivity.this.allApps.getJSONObject(position).getString("package");
                            if (!StartActivity.this.clickedPackage.equals("") && !StartActivity.this.clickedPackage.equals("null")) {
                                Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + StartActivity.this.clickedPackage));
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                try {
                                    StartActivity.this.startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + StartActivity.this.clickedPackage)));
                                }
                                Log.d("ASD", "Item Clicked-----");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return rowView;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setTitle("");
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        this.todayDate = new SimpleDateFormat("dd-MMM-yyyy").format(c.getTime());
        Log.d("StartActivity", "date is = " + this.todayDate);
        this.appsGrid = (GridView) findViewById(R.id.gv_apps);
        this.progressView = (ProgressBar) findViewById(R.id.progress_view);
        this.notFoundView = (TextView) findViewById(R.id.not_found);
        this.splashLayout = (RelativeLayout) findViewById(R.id.rl_start);
        this.startImage = (ImageView) findViewById(R.id.start_app);
        // Tapping the splash area goes to the frame picker.
        this.splashLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent mainIntent = new Intent(StartActivity.this.getApplicationContext(), MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is
                // brought forward and the activities above it are closed.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                StartActivity.this.startActivity(mainIntent);
            }
        });
        this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The empty default never matches a formatted date, so the first launch always takes the
        // network branch.
        this.savedDate = this.prefs.getString(this.dateKey, "");
        this.isFirstLaunch = this.prefs.getBoolean(this.firstLaunchKey, true);
        // The app list is fetched at most once a day; later launches reuse the cached copy.
        if (this.savedDate.equals(this.todayDate)) {
            Log.d("StartActivity", "Today matches 2,3,.... times");
            // With no cached list the default is empty text; new JSONArray on it throws, the
            // exception is logged and the grid stays empty.
            this.savedAppList = this.prefs.getString(this.appListKey, "");
            try {
                JSONArray array = new JSONArray(this.savedAppList);
                StartAdapter adapter = new StartAdapter(this, array);
                this.appsGrid.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
            // Without a connection nothing is fetched and no message is shown; the grid stays
            // empty until a later launch.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                Log.d("StartActivity", "1st time call...");
                this.progressView.setVisibility(View.VISIBLE);
                // A GET StringRequest on a new request queue; Volley delivers both callbacks on
                // the main thread, so they touch views directly.
                Volley.newRequestQueue(this).add(new StringRequest("http://publisher-two.example/shivmahadev/alternate148275android.php", new Response.Listener<String>() {
                    @SuppressLint({"LongLogTag"})
                    public final void onResponse(String response) {
                        Log.d("StartActivity", "responce....." + String.valueOf(response));
                        StartActivity.this.progressView.setVisibility(View.GONE);
                        try {
                            StartActivity.this.responseJson = new JSONObject(response);
                            // getString converts a numeric status too, so both 1 and "1" pass; any
                            // other status only reveals the not-found view.
                            if (!StartActivity.this.responseJson.getString("status").equals("1")) {
                                StartActivity.this.notFoundView.setVisibility(View.VISIBLE);
                                return;
                            }
                            StartActivity.this.listedApps = StartActivity.this.responseJson.getJSONArray("data");
                            Log.d("ARY DATA:::", "ary is:" + StartActivity.this.listedApps);
                            // Leave this app itself out of the list.
                            StartActivity.this.allApps = new JSONArray();
                            // An entry without "package" throws and aborts the whole list,
                            // including the cache write below, and shows the not-found view.
                            for (int i = 0; i < StartActivity.this.listedApps.length(); i++) {
                                // Example: three entries, one carrying this app's package name,
                                // leave two in allApps.
                                if (!StartActivity.this.listedApps.getJSONObject(i).getString("package").equals(StartActivity.this.getPackageName())) {
                                    StartActivity.this.allApps.put(StartActivity.this.listedApps.getJSONObject(i));
                                }
                            }
                            StartAdapter adapter = new StartAdapter(StartActivity.this, StartActivity.this.allApps);
                            StartActivity.this.appsGrid.setAdapter(adapter);
                            // Date and list are stored only after the whole list parsed, so a
                            // failed parse leaves the stored date stale and the next launch
                            // fetches again.
                            SharedPreferences.Editor prefsEditor = StartActivity.this.prefs.edit();
                            prefsEditor.putString(StartActivity.this.dateKey, StartActivity.this.todayDate);
                            prefsEditor.putString(StartActivity.this.appListKey, StartActivity.this.allApps.toString());
                            prefsEditor.apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body or a missing "status" or "data" key lands here and
                            // shows the not-found view.
                            StartActivity.this.notFoundView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    public final void onErrorResponse(VolleyError error) {
                        // On a network or server error the spinner hides and the not-found view
                        // appears; nothing is cached.
                        StartActivity.this.progressView.setVisibility(View.GONE);
                        StartActivity.this.notFoundView.setVisibility(View.VISIBLE);
                        error.printStackTrace();
                    }
                }));
            }
        }
        // Mirrors the card listener, with the same date test, the same list choice and the same
        // store fallback.
        this.appsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("ASD", "Item Clicked-----");
                if (StartActivity.this.savedDate.equals(StartActivity.this.todayDate)) {
                    try {
                        StartActivity.this.clickedPackage = new JSONArray(StartActivity.this.savedAppList).getJSONObject(position).getString("package");
                        if (!StartActivity.this.clickedPackage.equals("") && !StartActivity.this.clickedPackage.equals("null")) {
                            Uri uri = Uri.parse("market://details?id=" + StartActivity.this.clickedPackage);
                            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                StartActivity.this.startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + StartActivity.this.clickedPackage)));
                            }
                            Log.d("ASD", "Item Clicked-----");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        StartActivity.this.clickedPackage = StartActivity.this.allApps.getJSONObject(position).getString("package");
                        if (!StartActivity.this.clickedPackage.equals("") && !StartActivity.this.clickedPackage.equals("null")) {
                            Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + StartActivity.this.clickedPackage));
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                StartActivity.this.startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + StartActivity.this.clickedPackage)));
                            }
                            Log.d("ASD", "Item Clicked-----");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Unlike the splash tap, this start sends the MainActivity intent without CLEAR_TOP.
        this.startImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Intent i = new Intent(StartActivity.this, MainActivity.class);
                StartActivity.this.startActivity(i);
            }
        });
    }
}
