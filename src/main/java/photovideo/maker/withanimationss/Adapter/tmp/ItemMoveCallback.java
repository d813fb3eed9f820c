package photovideo.maker.withanimationss.Adapter.tmp;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import photovideo.maker.withanimationss.Adapter.RecyclerViewAdapter;

// TODO(#8)
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    public ItemMoveCallback(RecyclerViewAdapter adapter) {
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
