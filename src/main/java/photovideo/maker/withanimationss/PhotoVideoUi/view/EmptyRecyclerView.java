/*
 * A RecyclerView that swaps visibility with a separate placeholder view, depending on whether its
 * adapter has any items. setAdapter registers one shared observer on the new adapter and then runs
 * it once. The list therefore starts in the right state, and later full data-set changes toggle
 * the two views again. Nothing is toggled until setEmptyView has supplied the placeholder.
 */
package photovideo.maker.withanimationss.PhotoVideoUi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    /**
     * One observer instance is reused for every adapter passed to setAdapter.
     */
    public RecyclerView.AdapterDataObserver emptyObserver = new EmptyViewObserver();

    /** Shows the empty view instead of the list while the adapter has no items. */
    public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Only full data-set notifications reach this method; item-range notifications leave the
         * visibility as it is.
         */
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = EmptyRecyclerView.this.getAdapter();
            if (adapter != null && EmptyRecyclerView.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }
    }

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.emptyObserver);
        }
        // Runs the check at once, so the view shows or hides correctly before the adapter sends
        // its first notification. With a null adapter it does nothing.
        this.emptyObserver.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
