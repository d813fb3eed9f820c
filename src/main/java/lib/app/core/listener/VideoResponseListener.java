/*
 * Parses the raw JSON answer with Gson into the activity's lists. Categories are read only while
 * the activity's category list is still empty, so later answers leave the row as it is. Templates
 * are always appended to allItems, then a new adapter over the whole list replaces the old one and
 * the loading animation is hidden. On a network error, only the animation is hidden and a message
 * is shown.
 */
package lib.app.core.listener;

import android.view.View;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lib.app.core.ui.CategoryItem;
import lib.app.core.ui.VideoAdapter;
import lib.video.app.list.CategoryAdapter;
import lib.video.app.model.Category;
import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;

/**
 * The server's answer to video_api.php: the categories (shown once, in the category row) and the templates asked
 * for, which fill the template list.
 */
public class VideoResponseListener implements StringRequestListener {
    private final LyricleVideoListActivity activity;

    public VideoResponseListener(LyricleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // A body that is not a JSON object throws here, before any list is touched.
        JsonObject answer = new JsonParser().parse(response).getAsJsonObject();
        Gson gson = new Gson();
        if (activity.categories.isEmpty()) {
            for (JsonElement category : answer.getAsJsonArray("categories")) {
                activity.categories.add(gson.fromJson(category, Category.class));
            }
            activity.categoryRecycler.setAdapter(new CategoryAdapter(activity.categories));
        }
        for (JsonElement video : answer.getAsJsonArray("videos")) {
            activity.allItems.add(gson.fromJson(video, CategoryItem.class));
        }
        // The new adapter gets the whole accumulated list, so templates from earlier answers stay
        // ahead of the new ones.
        activity.adapter = new VideoAdapter(activity, activity.allItems);
        activity.videoRecyclerView.setAdapter(activity.adapter);
        activity.loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onError(ANError anError) {
        activity.loadingAnimation.setVisibility(View.GONE);
        Toast.makeText(activity, "Can't load the videos", Toast.LENGTH_SHORT).show();
    }
}
