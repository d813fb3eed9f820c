/*
 * On each data change the value replaces Utility.rtto only when it is not null, and the templates
 * of every category then load in either case from whatever address rtto holds. A cancelled read
 * does nothing, so no load starts.
 */
package lib.video.app.list.callback;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.SpectrumUI.activity.SpectrumVideoListActivity;
import photovideo.maker.withanimationss.helper.Utility;

/** The server address of the beat templates ("base_beat"): the list then loads the templates of every category. */
public class BaseBeatCallback implements ValueEventListener {
    private final SpectrumVideoListActivity activity;

    public BaseBeatCallback(SpectrumVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        String base = snapshot.getValue(String.class);
        if (base != null) {
            Utility.rtto = base;
        }
        // The load runs even when the value was null, and then it uses the address rtto already
        // held.
        SpectrumVideoListActivity.loadVideosByCategory(activity, "");
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
