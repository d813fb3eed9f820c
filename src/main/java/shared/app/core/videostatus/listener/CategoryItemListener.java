/*
 * Writes the tapped position into activity.selectedIndex and refreshes the category row so the
 * mark moves. It then asks activity.loadVideos for that category, passing its id as a string.
 */
package shared.app.core.videostatus.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import photovideo.maker.withanimationss.VideoStatusUi.activity.VideoStatusDownloadActivity;
import photovideo.maker.withanimationss.util.ItemClickSupport;

/** A tapped category becomes the chosen one, and its clips are asked for. */
public class CategoryItemListener implements ItemClickSupport.OnItemClickListener {
    private final VideoStatusDownloadActivity activity;

    public CategoryItemListener(VideoStatusDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        activity.selectedIndex = position;
        activity.categoryAdapter.notifyDataSetChanged();
        activity.loadVideos(String.valueOf(activity.categories.get(position).getId()));
        // This refresh shows the clip list as it stands now; VideoListResponseListener adds the
        // new clips and refreshes again when its answer arrives.
        activity.videoAdapter.notifyDataSetChanged();
    }
}
