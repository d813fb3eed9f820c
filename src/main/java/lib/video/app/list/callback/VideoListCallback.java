/*
 * Parses a beat template answer with org.json into the activity's lists. Categories are cleared
 * and refilled on every answer. Templates are appended both to the activity's items and to
 * SelectedImages.videos. The layout managers and the category adapter are made only on the first
 * answer, while categoryAdapter is still null; later answers reuse them and only notify. The
 * template adapter is made new each time.
 */
package lib.video.app.list.callback;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.video.app.helper.VideoItem;
import lib.video.app.helper.VideoListAdapter;
import lib.video.app.list.CategoryAdapter;
import lib.video.app.model.Category;
import photovideo.maker.withanimationss.SpectrumUI.activity.SpectrumVideoListActivity;
import photovideo.maker.withanimationss.data.SelectedImages;

/** The server's answer to a beat template list: its categories, and the templates of the asked category shown. */
public class VideoListCallback implements StringRequestListener {
    private final SpectrumVideoListActivity activity;

    public VideoListCallback(SpectrumVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            // A missing key or a value that is not a string throws JSONException and jumps to the
            // catch. Entries read before that point stay in the lists, and the views below are
            // still refreshed.
            JSONArray categories = answer.getJSONArray("categories");
            activity.categories.clear();
            for (int i = 0; i < categories.length(); i++) {
                Category category = new Category();
                category.id = categories.getJSONObject(i).getString("id");
                category.title = categories.getJSONObject(i).getString("title");
                activity.categories.add(category);
            }
            JSONArray videos = answer.getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                VideoItem item = new VideoItem();
                item.name = video.getString("title");
                item.thumbUrl = video.getString("thumb_url");
                item.videoUrl = video.getString("video_url");
                item.overlayUrl = video.getString("overlay_url");
                item.audioUrl = video.getString("audio_url");
                SelectedImages.videos.add(item);
                activity.items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Please try again..", Toast.LENGTH_SHORT).show();
        }
        // This runs after the catch too, so even a malformed first answer sets up both recyclers
        // with whatever was read.
        if (activity.categoryAdapter == null) {
            activity.categoryRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.videoRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
            activity.categoryAdapter = new CategoryAdapter(activity.categories);
            activity.categoryRecycler.setAdapter(activity.categoryAdapter);
        }
        activity.categoryAdapter.notifyDataSetChanged();
        // The new adapter covers the whole items list, so templates from earlier answers stay
        // ahead of the ones just added.
        activity.videoAdapter = new VideoListAdapter(activity, activity.items);
        activity.videoRecycler.setAdapter(activity.videoAdapter);
        activity.loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onError(ANError anError) {
        activity.loadingAnimation.setVisibility(View.GONE);
        Toast.makeText(activity, "Please try again..", Toast.LENGTH_SHORT).show();
    }
}
