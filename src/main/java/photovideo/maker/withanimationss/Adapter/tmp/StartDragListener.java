package photovideo.maker.withanimationss.Adapter.tmp;

import androidx.recyclerview.widget.RecyclerView;

// TODO(#8)
public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
