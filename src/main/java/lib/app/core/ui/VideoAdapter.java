/*
 * Items come in as a list of Object, and each bound row casts its entry to CategoryItem, so the
 * list must hold only those. The tap downloads the clip over the one fixed effect input file, so
 * each download replaces the previous template's clip. When the download finishes, the old effect
 * output is deleted, SelectedImages.audioPath is pointed at the output's path, and the photo
 * choice opens.
 */
package lib.app.core.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import lib.app.common.video.VideoFiles;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.helper.DynamicHeightImageView;
import photovideo.maker.withanimationss.lyricleUi.DisplayFolderActivity;

/**
 * The lyrical templates: each shows its still and name; a tap downloads its clip (the video's music and overlay)
 * and opens the choice of photos.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Object> items;

    public VideoAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.resizable_grid_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = (CategoryItem) items.get(position);
        DynamicHeightImageView still = holder.itemView.findViewById(R.id.dynamic_height_image_view);
        // The ratio is fixed at 16:9 for every row, whatever the clip's own size.
        still.setRatio(16f / 9f);
        Glide.with(context).load(item.thumb_url).into(still);
        ((TextView) holder.itemView.findViewById(R.id.item_position_view)).setText(item.title);
        holder.itemView.setOnClickListener(v -> download(item));
    }

    private void download(CategoryItem item) {
        File clip = VideoFiles.effectInputFile;
        AndroidNetworking.download(item.video_url, clip.getParent(), clip.getName()).build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // With the previous pass's output deleted, that file can exist again only
                        // once the effect pass has run on this template's clip.
                        VideoFiles.effectOutputFile.delete();
                        // audioPath gets the effect output's path, not the downloaded clip's,
                        // because the sound that is used comes from the pass's result.
                        SelectedImages.audioPath = VideoFiles.effectOutputFile.getPath();
                        context.startActivity(new Intent(context, DisplayFolderActivity.class));
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure nothing opens and the user stays on the list, free to tap
                        // again.
                        Toast.makeText(context, "Can't download the video", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
