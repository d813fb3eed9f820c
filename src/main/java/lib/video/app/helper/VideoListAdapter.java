/*
 * Each entry of items is cast to VideoItem when bound, so the list must hold only those. A row
 * shows the template picture with Glide at a fixed 16:9 ratio, along with its name. A tap stores
 * the name and the beat's audio URL in SelectedImages before opening the preview.
 */
package lib.video.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.SpectrumUI.activity.PreviewActivity;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.helper.DynamicHeightImageView;

/** The grid of beat templates: picture and name; a tap opens the template's preview. */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<Object> items;

    public VideoListAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.resizable_grid_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoItem item = (VideoItem) items.get(position);
        DynamicHeightImageView image = holder.itemView.findViewById(R.id.dynamic_height_image_view);
        image.setRatio(16f / 9f);
        Glide.with(activity).load(item.thumbUrl).into(image);
        ((TextView) holder.itemView.findViewById(R.id.item_position_view)).setText(item.name);
        holder.itemView.setOnClickListener(v -> {
            // These statics are set before the start, so they already hold this template's values
            // when the preview opens; a tap on another template overwrites them.
            SelectedImages.selectedName = item.name;
            SelectedImages.audioPath = item.audioUrl;
            // The extra keys differ from the field names: videoUrl goes under "Demourl" and
            // overlayUrl under "videoUrl", and the preview reads them by those keys.
            activity.startActivity(new Intent(activity, PreviewActivity.class)
                    .putExtra("Demourl", item.videoUrl)
                    .putExtra("videoUrl", item.overlayUrl));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
