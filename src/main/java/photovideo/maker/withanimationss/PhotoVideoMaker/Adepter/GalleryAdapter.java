/*
 * Loads each path of the list into an item_thumb image with Glide and reports the tapped path to
 * the listener given to setOnItemClickListener. Until a listener is set, taps do nothing. Glide is
 * tied to the activity, so image loads stop with it, and the list is kept by reference.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Adepter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photovideo.maker.withanimationss.R;

/** The sticker pictures (files) in a grid; a tap hands the picked file to the listener. */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, String path);
    }

    private final ArrayList<String> paths;
    private final Activity activity;
    /**
     * Optional, and can be set or replaced at any time, because the click reads this field only
     * when the tap happens.
     */
    private OnItemClickListener listener;

    public GalleryAdapter(ArrayList<String> paths, Activity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(activity).load(paths.get(position)).into(holder.imgThumb);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when tapped rather than when bound, so the path sent
                // matches the row's current place after items move.
                listener.onItemClick(v, paths.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
        }
    }
}
