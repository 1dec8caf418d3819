/*
 * Lets the user choose a photo from the gallery or the camera, previews it under the frame chosen
 * by grid position, and on Done combines the two into one bitmap. onCreate picks the frame
 * resource from the intent and wires three buttons. Gallery and camera start activities for
 * result, and onActivityResult turns whatever comes back into the photo field and the preview.
 * Done reads that field, draws it at the frame's full size with the frame on top, stores the
 * result in FrameData.resultBitmap and then starts FinalActivity.
 */
package teldelor.happydiwali.photoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts the user's photo, from the gallery or the camera, under the frame at the extra "position".
 * Done draws both into FrameData.resultBitmap and opens FinalActivity.
 */
public class EditImageActivity extends AppCompatActivity {
    /**
     * Request codes that onActivityResult tells apart; any code other than TAKE_PHOTO is handled
     * as a gallery Uri.
     */
    static final int PICK_IMAGE = 1;
    static final int TAKE_PHOTO = 2;
    ImageView photoView;
    ImageView frameView;
    /**
     * The last photo received, null until a pick or capture succeeds; while null, Done draws the
     * frame alone on a transparent bitmap.
     */
    Bitmap photo;
    int frame;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // A missing "position" extra selects index 0; a position outside FrameData.frames throws
        // here, before the layout is wired.
        this.frame = FrameData.frames[getIntent().getIntExtra("position", 0)];
        this.photoView = (ImageView) findViewById(R.id.photo);
        this.frameView = (ImageView) findViewById(R.id.frame);
        this.frameView.setImageResource(this.frame);
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The picker returns the chosen image as a content Uri in the result's data.
                EditImageActivity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // No output Uri is given, so the camera app returns a small bitmap in the "data"
                // extra, which onActivityResult reads.
                EditImageActivity.this.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The result has the frame's size; the photo is stretched to fill it under the frame.
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), EditImageActivity.this.frame);
                Bitmap result = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                if (EditImageActivity.this.photo != null) {
                    // A null source rect takes the whole photo, so proportions are not kept: a
                    // 40x40 photo on a 600x800 frame becomes 600x800.
                    canvas.drawBitmap(EditImageActivity.this.photo, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
                }
                // Drawn second so that opaque parts of the frame cover the photo and only its
                // transparent parts show it.
                canvas.drawBitmap(frameBitmap, 0, 0, null);
                // Passed on in a static field, not in the intent; each Done replaces the previous
                // result.
                FrameData.resultBitmap = result;
                EditImageActivity.this.startActivity(new Intent(EditImageActivity.this, FinalActivity.class));
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture keeps the photo there was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == TAKE_PHOTO) {
                // A result with no extras or a non-bitmap "data" value throws here, and the catch
                // below then leaves the old photo in place.
                this.photo = (Bitmap) data.getExtras().get("data");
            } else {
                // If the stream is not a decodable image, decodeStream returns null, which clears
                // the photo so that Done draws the frame alone.
                this.photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            }
            this.photoView.setImageBitmap(this.photo);
        } catch (Exception e) {
            // Failures are only logged; the photo and the preview stay as they were.
            e.printStackTrace();
        }
    }
}
