/*
 * Shows a list of Object entries, casting each to VideoItem when it is bound, so the list must
 * hold only VideoItem entries or binding throws ClassCastException. The list passed in is kept as
 * is, not copied, so entries the caller adds show once it calls notifyDataSetChanged.
 * VideoListResponseListener passes activity.videos this way.
 */
package shared.app.core.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.video.shared.data.api.model.VideoItem;

import photovideo.maker.withanimationss.R;

/** The clips of a list: each one's still and title. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    private final Activity activity;
    private final List<Object> items;

    public VideoAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.resizable_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoItem video = (VideoItem) items.get(position);
        holder.title.setText(video.getTitle());
        // Glide ties the load to the activity's lifecycle. For a reused holder it cancels the
        // earlier request on that ImageView, so a still from another row does not land here.
        Glide.with(activity).load(video.getThumbnailUrl()).into(holder.still);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView still;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            still = itemView.findViewById(R.id.dynamic_height_image_view);
            title = itemView.findViewById(R.id.item_position_view);
        }
    }
}
