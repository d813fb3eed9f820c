/*
 * Item decoration that puts the same margin in pixels on all four sides of each RecyclerView item,
 * so neighbouring items end up two margins apart.
 */
package photovideo.maker.withanimationss.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int margin;

    public RecyclerViewMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = margin;
        outRect.bottom = margin;
        outRect.top = margin;
        outRect.left = margin;
    }
}
