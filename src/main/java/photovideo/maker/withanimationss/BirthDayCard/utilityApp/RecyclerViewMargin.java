/*
 * Item decoration that insets every RecyclerView item by the same margin on all four sides.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int margin;

    public RecyclerViewMargin(int margin, int spanCount) {
        this.margin = margin;
    }

    /**
     * Neighbouring items each add their own inset, so a margin of 8 leaves 16 between items but
     * only 8 at the list edges.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = margin;
        outRect.bottom = margin;
        outRect.top = margin;
        outRect.left = margin;
    }
}
