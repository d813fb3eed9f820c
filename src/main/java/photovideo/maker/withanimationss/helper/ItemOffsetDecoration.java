/*
 * Gives every RecyclerView item the same pixel padding on all four sides, so two neighbouring
 * items end up twice the offset apart.
 */
package photovideo.maker.withanimationss.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    /**
     * Resolves a dimension resource to whole pixels, for example a dp value on the current screen
     * density, and uses it as the offset.
     */
    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public  void getItemOffsets(Rect outRect,View view, RecyclerView parent, RecyclerView.State state)  {
        super.getItemOffsets(outRect,view, parent, state);
        // The same offset is used on all four sides, overwriting whatever the superclass set.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
