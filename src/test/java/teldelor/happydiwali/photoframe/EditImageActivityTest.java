/*
 * Robolectric tests drive EditImageActivity through its buttons and simulated activity results,
 * then read pixels of the bitmap that Done leaves in FrameData.resultBitmap. Native graphics mode
 * makes those pixels come from real drawing. The centre pixel therefore shows the photo and a
 * corner pixel shows the frame. One test sends a gallery pick through a registered content Uri;
 * the other sends a camera bitmap followed by a cancelled pick.
 */
package teldelor.happydiwali.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    /**
     * Colour the first frame is expected to have at pixel (2, 2) of the result, above the photo.
     */
    static final int FRAME1_RED = 0xFFD32F2F;

    /**
     * A 40x40 bitmap of one opaque colour, used as a photo; FinalActivityTest reuses it.
     */
    static Bitmap solid(int color) {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    EditImageActivity open() {
        // Position 0 selects the first FrameData.frames entry; setup() runs the lifecycle up to
        // resume, so the buttons are wired.
        return Robolectric.buildActivity(EditImageActivity.class, new Intent().putExtra("position", 0)).setup().get();
    }

    static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void galleryPhotoIsFramedAndOpensFinal() {
        EditImageActivity activity = open();
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressed to PNG so that decodeStream in the activity gets real image bytes.
        solid(Color.CYAN).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver returns these bytes when openInputStream is called with exactly this
        // Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the result to onActivityResult with the request code the pick was started with.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        activity.findViewById(R.id.done).performClick();

        Bitmap result = FrameData.resultBitmap;
        assertEquals(Color.CYAN, middle(result));
        assertEquals(FRAME1_RED, result.getPixel(2, 2));
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPhotoIsUsedAndCancelKeepsIt() {
        EditImageActivity activity = open();
        activity.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A bitmap under "data", which the camera branch reads.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", solid(Color.GREEN)));

        activity.findViewById(R.id.gallery).performClick();
        // A cancelled result with null data returns early, so the green camera photo must remain.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.done).performClick();
        assertEquals(Color.GREEN, middle(FrameData.resultBitmap));
    }
}
