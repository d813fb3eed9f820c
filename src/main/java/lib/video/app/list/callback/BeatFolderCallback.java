package lib.video.app.list.callback;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.SpectrumUI.activity.SpectrumVideoListActivity;
import photovideo.maker.withanimationss.data.SelectedImages;

/** The name of the app's folder for the pictures of a beat video ("beat_folder"). */
public class BeatFolderCallback implements ValueEventListener {

    public BeatFolderCallback(SpectrumVideoListActivity activity) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        SelectedImages.folderName = snapshot.getValue(String.class);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
