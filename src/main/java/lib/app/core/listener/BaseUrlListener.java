/*
 * Each change of the database value is stored on the list activity as baseUrl before loadVideos is
 * called with an empty string, so the load always runs after the address is set. A cancelled read
 * only hides the loading animation and loads nothing.
 */
package lib.app.core.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;

/** Takes the database's base_url, the template server, and lists the templates of every category from it. */
public class BaseUrlListener implements ValueEventListener {
    private final LyricleVideoListActivity activity;

    public BaseUrlListener(LyricleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        activity.baseUrl = snapshot.getValue(String.class);
        activity.loadVideos("");
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.loadingAnimation.setVisibility(android.view.View.GONE);
    }
}
