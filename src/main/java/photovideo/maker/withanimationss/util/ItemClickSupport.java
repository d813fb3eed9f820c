package photovideo.maker.withanimationss.util;

import androidx.recyclerview.widget.RecyclerView;

// TODO(#22): item clicks of a RecyclerView; until then it only lets the photo editor compile.
public class ItemClickSupport {
    private OnItemClickListener onItemClickListener;

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, android.view.View v);
    }
}
