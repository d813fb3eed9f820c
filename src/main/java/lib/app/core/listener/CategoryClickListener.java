/*
 * Turns a tap in the category row into a template load. The tapped position indexes the activity's
 * categories list, so that list must keep the order the row's adapter shows.
 */
package lib.app.core.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;
import photovideo.maker.withanimationss.util.ItemClickSupport;

/** A tap on a category lists that category's templates. */
public class CategoryClickListener implements ItemClickSupport.OnItemClickListener {
    private final LyricleVideoListActivity activity;

    public CategoryClickListener(LyricleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        activity.loadVideos(activity.categories.get(position).id);
    }
}
