/*
 * Handles the answer to a Firebase database read for the download activity. A received value
 * becomes the activity's apiBaseUrl and starts loadVideos with an empty string. A cancelled read
 * hides the loading view and shows a short toast.
 */
package shared.app.core.videostatus.listener;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.VideoStatusUi.activity.VideoStatusDownloadActivity;

/** Takes the server folder of the lists from Firebase and asks it for the categories. */
public class BaseUrlListener implements ValueEventListener {
    private final VideoStatusDownloadActivity activity;

    public BaseUrlListener(VideoStatusDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // When the node holds no value, getValue returns null, and loadVideos still runs with that
        // null address.
        activity.apiBaseUrl = snapshot.getValue(String.class);
        activity.loadVideos("");
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Can`t load Data", Toast.LENGTH_SHORT).show();
    }
}
