/*
 * Robolectric tests check FinalActivity's save, share and back actions, starting each test with
 * FrameData.resultBitmap set to a magenta bitmap. Save must write exactly one PNG named image plus
 * digits into the "Photo Frame" folder on external storage and show a dialog. The dialog's gallery
 * button closes it with a success toast and its cancel button simply closes it. Share must write
 * the file as well and send its file Uri through a chooser, and a null bitmap must lead to neither
 * a dialog nor a share. The shadowed scanFile calls its listener at once with the file's Uri, so
 * code waiting on the scan goes on.
 */
package teldelor.happydiwali.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FinalActivityTest.ReportingMediaScanner.class)
public class FinalActivityTest {
    final File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frame");
    FinalActivity activity;

    /** Robolectric's media scanner never calls back; this one reports each file's Uri. */
    @Implements(MediaScannerConnection.class)
    public static class ReportingMediaScanner {
        /**
         * Replaces scanFile while this shadow is configured; only the first path is reported, with
         * a Uri built from the path itself, which the share test compares against.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Before
    public void open() {
        // Reset before every test, since the static field outlives a test and one test sets it to
        // null.
        FrameData.resultBitmap = EditImageActivityTest.solid(Color.MAGENTA);
        this.activity = Robolectric.buildActivity(FinalActivity.class).setup().get();
    }

    @Test
    public void saveWritesPngAndDialogConfirmsOrCancels() throws Exception {
        this.activity.findViewById(R.id.savebtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        File[] saved = this.folder.listFiles();
        // One save gives exactly one file.
        assertEquals(1, saved.length);
        // The name is "image", then one or more digits, then ".png".
        assertTrue(saved[0].getName().matches("image\\d+\\.png"));
        // Decoding the file back shows that it holds the magenta result bitmap.
        assertEquals(Color.MAGENTA, BitmapFactory.decodeStream(new FileInputStream(saved[0])).getPixel(5, 5));

        dialog.findViewById(R.id.btngallery).performClick();
        assertFalse(dialog.isShowing());
        // The toast text is compared exactly as the activity writes it.
        assertEquals("Image Saved Sucessfully!!!", ShadowToast.getTextOfLatestToast());

        // A second save opens a new dialog, this time closed with cancel.
        this.activity.findViewById(R.id.savebtn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareWithoutSaveWritesFileAndSharesItsUri() {
        this.activity.findViewById(R.id.sharebtn).performClick();
        File[] saved = this.folder.listFiles();
        assertEquals(1, saved.length);
        Intent chooser = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is carried inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // The shared stream must be the file Uri of the file just written.
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedWriteIsNeitherReportedNorShared() {
        // Set to null after the activity has started, so the write fails when a button is pressed.
        FrameData.resultBitmap = null;
        this.activity.findViewById(R.id.savebtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure is reported with this toast and not with the confirm dialog.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        this.activity.findViewById(R.id.sharebtn).performClick();
        // No chooser is started when no file could be written.
        assertNull(shadowOf(this.activity).getNextStartedActivity());
    }

    @Test
    public void backShowsInterstitialAndCloses() {
        // Cleared first so that the assertion shows back itself creates the helper.
        MainActivity.interstitialHelper = null;
        this.activity.onBackPressed();
        assertNotNull(MainActivity.interstitialHelper);
        assertTrue(this.activity.isFinishing());
    }
}
