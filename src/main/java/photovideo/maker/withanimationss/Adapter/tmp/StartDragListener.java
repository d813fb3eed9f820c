package photovideo.maker.withanimationss.Adapter.tmp;

import androidx.recyclerview.widget.RecyclerView;

/** Asked to start dragging a row (the photo the user holds). */
public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
