package teldelor.happydiwali.photoframe;

import android.graphics.Bitmap;

/**
 * Frames shared by the screens. MainActivity shows frames in grid order and EditImageActivity
 * reads the tapped position from it; FinalActivity shows and saves resultBitmap.
 */
public class FrameData {
    public static int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    /** The framed photo that EditImageActivity composes. */
    public static Bitmap resultBitmap;
}
