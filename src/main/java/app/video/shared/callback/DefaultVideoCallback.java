/*
 * Handles the answer to a page request for status clips. Success and failure both close the
 * progress dialog first. An answer without a body or data shows a short message and changes
 * nothing. A good answer writes straight into the activity's fields (page count, clip list, id
 * string) and then redraws its adapter.
 */
package app.video.shared.callback;

import android.widget.Toast;

import app.video.shared.data.api.model.VideoItem;
import app.video.shared.data.api.model.VideoResponse;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.VideoStatus.VideoStatusActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Adds a page of the chosen category's clips to the status clip list, and notes their ids as loaded. */
public class DefaultVideoCallback implements Callback<VideoResponse> {
    private final VideoStatusActivity activity;

    public DefaultVideoCallback(VideoStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
        MyApplications.progressNativeDialogClose();
        if (response.body() == null || response.body().getData() == null) {
            Toast.makeText(activity.getApplicationContext(), "Can`t load Data ", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoResponse.Data data = response.body().getData();
        // The server sends the page count as text, and it is parsed into the activity's page
        // limit.
        activity.totalPages = Integer.parseInt(data.getTotalPages());
        for (VideoItem video : data.getVideos()) {
            activity.videos.add(video);
            // Each id is added with a leading comma, so clips 7 and 9 add ",7,9" to the string.
            activity.selectedIds += "," + video.getId();
        }
        activity.videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<VideoResponse> call, Throwable t) {
        t.printStackTrace();
        MyApplications.progressNativeDialogClose();
        Toast.makeText(activity.getApplicationContext(), "Can`t load Data ", Toast.LENGTH_SHORT).show();
    }
}
