/*
 * Shows the chosen photo paths in a grid, loading each thumbnail with Glide. A long press on a row
 * hands its holder to the StartDragListener, which starts the drag. Each move reported back goes
 * through onRowMoved, which reorders the shared list in place and then tells the RecyclerView.
 * getSelectedImage returns that same list, so a caller sees the order left by the drags.
 */
package photovideo.maker.withanimationss.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photovideo.maker.withanimationss.Adapter.tmp.StartDragListener;
import photovideo.maker.withanimationss.R;

/** The chosen photos in slideshow order; holding a photo starts dragging it to another place. */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<String> images;
    private final StartDragListener startDragListener;

    public RecyclerViewAdapter(Activity activity, ArrayList<String> images, StartDragListener startDragListener) {
        this.activity = activity;
        // The caller's list is kept by reference, so reordering here also changes the caller's
        // list.
        this.images = images;
        this.startDragListener = startDragListener;
    }

    /** The photos in their current order. */
    public ArrayList<String> getSelectedImage() {
        return images;
    }

    public void onRowMoved(int from, int to) {
        // Removing first shifts the later items down, so the add at index to lands where
        // notifyItemMoved expects it; for [A,B,C] with from 0 and to 2, remove gives [B,C] and add
        // gives [B,C,A].
        images.add(to, images.remove(from));
        // This runs after the list changes, so the positions RecyclerView animates match the data
        // it reads back.
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_swap_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(activity).load(images.get(position)).into(holder.imgThumbnail);
        // The holder itself is passed, so the drag follows the row wherever it now sits; returning
        // true consumes the long press.
        holder.itemView.setOnLongClickListener(v -> {
            startDragListener.requestDrag(holder);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imgThumbnail;

        Holder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
        }
    }
}
