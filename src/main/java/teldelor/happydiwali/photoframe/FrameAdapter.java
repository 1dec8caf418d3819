package teldelor.happydiwali.photoframe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter of the frames grid: one cell a frame image, in the order of the given array.
 */
public class FrameAdapter extends BaseAdapter {
    Context context;
    int[] frames;

    public FrameAdapter(Context context, int[] frames) {
        this.context = context;
        this.frames = frames;
    }

    public int getCount() {
        return this.frames.length;
    }

    public Object getItem(int position) {
        return Integer.valueOf(this.frames[position]);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView frameView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(this.context);
        // The frame keeps its proportions across the cell.
        frameView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        frameView.setAdjustViewBounds(true);
        frameView.setImageResource(this.frames[position]);
        return frameView;
    }
}
