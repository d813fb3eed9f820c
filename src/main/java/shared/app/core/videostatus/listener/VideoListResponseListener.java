/*
 * Parses each answer with Gson and works through the activity's public fields. A category list is
 * taken only while activity.categories is still null. That answer builds both adapters, asks for
 * the clips of the category at START_INDEX and returns early, leaving the loading view up. Every
 * other answer appends its clips to activity.videos, refreshes and hides the loading view; a
 * failed request hides it and shows a toast.
 */
package shared.app.core.videostatus.listener;

import android.view.View;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.video.shared.data.api.model.VideoResponse;

import photovideo.maker.withanimationss.VideoStatusUi.activity.VideoStatusDownloadActivity;
import shared.app.core.category.CategoryAdapter;
import shared.app.core.helper.VideoAdapter;

/**
 * Shows a video_api.php answer: the first one gives the categories, and the first category's clips are asked for;
 * later ones give the clips of the chosen category.
 */
public class VideoListResponseListener implements StringRequestListener {
    private final VideoStatusDownloadActivity activity;

    public VideoListResponseListener(VideoStatusDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        VideoResponse.Data answer = new Gson().fromJson(response, VideoResponse.Data.class);
        if (activity.categories == null && !answer.getCategories().isEmpty()) {
            // Copied into a new list, so the activity does not share the list Gson built.
            activity.categories = new ArrayList<>(answer.getCategories());
            activity.categoryAdapter = new CategoryAdapter(activity);
            activity.categoryRecyclerView.setAdapter(activity.categoryAdapter);
            // The clip adapter gets activity.videos itself, so that list must already exist; the
            // clips appended below show through it after the refresh.
            activity.videoAdapter = new VideoAdapter(activity, activity.videos);
            activity.videoRecyclerView.setAdapter(activity.videoAdapter);
            activity.loadVideos(String.valueOf(activity.categories.get(VideoStatusDownloadActivity.START_INDEX).getId()));
            return;
        }
        activity.videos.addAll(answer.getVideos());
        activity.videoAdapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(ANError anError) {
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Can`t load Data", Toast.LENGTH_SHORT).show();
    }
}
