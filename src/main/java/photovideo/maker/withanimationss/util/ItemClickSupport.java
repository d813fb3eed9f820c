/*
 * Gives each item view a click listener as the RecyclerView attaches it, replacing any click
 * listener the view already had. A tap is passed on only when onItemClickListener is set on the
 * object addTo returns and the position is valid.
 */
package photovideo.maker.withanimationss.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Hands a tap on an item of a RecyclerView to one listener, with the list, the item's position and its view. */
public class ItemClickSupport {
    public OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    // The position is looked up per tap, so it stays right after items move. While
                    // a view is being removed, or a data change is pending, it gives NO_POSITION
                    // and the tap is dropped.
                    int position = recyclerView.getChildAdapterPosition(v);
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClicked(recyclerView, position, v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
