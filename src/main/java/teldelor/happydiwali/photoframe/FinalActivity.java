/*
 * Shows the framed bitmap left in FrameData.resultBitmap under a banner ad, and lets the user save
 * it as a PNG or share it. Both buttons go through saveImage, which writes a timestamped file to
 * external storage. Its savingInProgress guard makes an overlapping call return null instead. Save
 * writes the file and opens a confirmation dialog. Share reuses savedPath once a save has
 * succeeded, otherwise writes its own file, then scans it into the media store and sends the
 * resulting Uri through a chooser. Back and the Up button both show the interstitial held in
 * MainActivity.interstitialHelper, creating it first if that static is null.
 */
package teldelor.happydiwali.photoframe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class FinalActivity extends AppCompatActivity {
    /**
     * Rebuilt on every Save tap; the button handlers inside read this field at click time, so they
     * act on the newest dialog.
     */
    Dialog saveDialog;
    ImageView finalImageView;
    File imageFile;
    String imageName;
    ImageView saveButton;
    ImageView shareButton;
    private AdView adView;
    final Context context = this;
    /**
     * Set from FrameData.resultBitmap at the start of each saveImage call, so a save writes
     * whatever bitmap is current at that moment.
     */
    Bitmap bitmap = null;
    /**
     * Becomes true only after a Save tap has written its file; Share reads it to decide between
     * reusing savedPath and writing a new file.
     */
    boolean saveRequested = false;
    /**
     * Set for the whole of saveImage and cleared in its finally block.
     */
    AtomicBoolean savingInProgress = new AtomicBoolean(false);
    /**
     * Path of the last file written, or null when saveImage skipped because a save was already
     * running.
     */
    String savedPath;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing FLAG_FULLSCREEN as both value and mask
        // sets only that bit.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final);
        this.finalImageView = (ImageView) findViewById(R.id.finalimage);
        this.saveButton = (ImageView) findViewById(R.id.savebtn);
        this.shareButton = (ImageView) findViewById(R.id.sharebtn);
        // The banner's placement id comes from the final_baner string resource; the view is added
        // to activityLayout before loadAd is called.
        this.adView = new AdView(this, getString(R.string.final_baner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.activityLayout);
        adContainer.addView(adView);
        adView.loadAd();
        // With no result bitmap the view stays empty, and a later save fails inside saveImage and
        // is reported through the catch branches below.
        if (FrameData.resultBitmap != null) {
            this.finalImageView.setImageBitmap(FrameData.resultBitmap);
        }
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    FinalActivity.this.saveDialog = new Dialog(FinalActivity.this.context);
                    // The no-title feature has to be requested before the dialog's
                    // setContentView.
                    FinalActivity.this.saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    FinalActivity.this.saveDialog.setContentView(R.layout.adsexitdialog_set);
                    Button dialogButton = (Button) FinalActivity.this.saveDialog.findViewById(R.id.btngallery);
                    Button dialogButtonNo = (Button) FinalActivity.this.saveDialog.findViewById(R.id.btnCancel);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            // The file was already written when the dialog opened. This button
                            // only confirms it and shows an interstitial.
                            Toast.makeText(FinalActivity.this, "Image Saved Sucessfully!!!", Toast.LENGTH_LONG).show();
                            FinalActivity.this.saveDialog.dismiss();
                            InterstitialAdHelper interstitialHelper;
                            // Reuses the interstitial helper that MainActivity stores statically;
                            // if that is null, one is created here and stored back so later
                            // screens share it.
                            if (MainActivity.interstitialHelper != null) {
                                interstitialHelper = MainActivity.interstitialHelper;
                            } else {
                                interstitialHelper = new InterstitialAdHelper(FinalActivity.this);
                                MainActivity.interstitialHelper = interstitialHelper;
                            }
                            interstitialHelper.showAd();
                        }
                    });
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            FinalActivity.this.saveDialog.dismiss();
                        }
                    });
                    // A failure to show the dialog is swallowed so the file is still written.
                    try {
                        FinalActivity.this.saveDialog.show();
                    } catch (Exception e) {
                    }
                    FinalActivity.this.savedPath = FinalActivity.this.saveImage();
                    // Set only once the file is written, so Share then reuses savedPath instead of
                    // writing a second file.
                    FinalActivity.this.saveRequested = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing was saved, so the dialog must not confirm a save.
                    FinalActivity.this.saveDialog.dismiss();
                    Toast.makeText(FinalActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Without a prior Save, every Share tap writes another timestamped file; after a
                // Save, every share sends that same file.
                if (!FinalActivity.this.saveRequested) {
                    try {
                        FinalActivity.this.savedPath = FinalActivity.this.saveImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No path exists to share, so nothing is sent.
                        return;
                    }
                }
                shareImage("Share Frame", FinalActivity.this.savedPath);
            }

            // Scans the saved file first so the share intent gets a content Uri for it.
            private void shareImage(final String title, String path) {
                MediaScannerConnection.scanFile(FinalActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public final void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("image/*");
                        share.putExtra("android.intent.extra.SUBJECT", title);
                        share.putExtra("android.intent.extra.TITLE", title);
                        // The stream is the Uri handed to the scan callback, not one built from
                        // the file path.
                        share.putExtra("android.intent.extra.STREAM", uri);
                        // With FLAG_ACTIVITY_NEW_DOCUMENT the chosen
                        // target opens as its own task entry.
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        FinalActivity.this.startActivity(Intent.createChooser(share, "Share Image"));
                    }
                });
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar Up button. It behaves exactly like Back,
        // including the interstitial.
        if (item.getItemId() != android.R.id.home) {
            // Any item other than Up keeps the default handling.
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    // Writes the framed bitmap as a PNG into the app's folder on external storage; returns null if a save is already running, throws if the write fails.
    private String saveImage() throws IOException {
        // A second call while one is running returns null at once instead of writing a duplicate
        // file.
        if (this.savingInProgress.get()) {
            return null;
        }
        try {
            this.savingInProgress.set(true);
            // The current time in milliseconds names the file, e.g. 1234 gives "image1234.png", so
            // each save gets a new name in the app-named folder under the external storage root.
            Calendar c = Calendar.getInstance();
            this.bitmap = FrameData.resultBitmap;
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/");
            // The boolean from mkdirs is ignored; a folder that already exists returns false yet
            // can still be written into.
            folder.mkdirs();
            this.imageName = "image" + c.getTimeInMillis() + ".png";
            this.imageFile = new File(folder, this.imageName);
            // Starts a media scan of the target path with an empty completion callback.
            MediaScannerConnection.scanFile(this, new String[]{this.imageFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public final void onScanCompleted(String path, Uri uri) {
                }
            });
            // A failed write throws to the caller, so no path is returned for a missing or partial
            // file. The stream is closed either way.
            try (OutputStream fout = new FileOutputStream(this.imageFile)) {
                // PNG is lossless, so the quality value 100 is ignored; a false return means the
                // bitmap was not encoded.
                if (!this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                    throw new IOException("PNG not written");
                }
                fout.flush();
            }
            return this.imageFile.getPath();
        } finally {
            // Cleared on success and on any exception, so one failed save never blocks later ones.
            this.savingInProgress.set(false);
        }
    }

    public void onBackPressed() {
        InterstitialAdHelper interstitialHelper;
        if (MainActivity.interstitialHelper != null) {
            interstitialHelper = MainActivity.interstitialHelper;
        } else {
            interstitialHelper = new InterstitialAdHelper(this);
            MainActivity.interstitialHelper = interstitialHelper;
        }
        // The ad is requested before super.onBackPressed finishes the activity.
        interstitialHelper.showAd();
        super.onBackPressed();
    }
}
