package shared.app.core.videostatus.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.VideoStatusUi.activity.VideoStatusDownloadActivity;
import photovideo.maker.withanimationss.data.SelectedImages;

/** Keeps the name of the app's folder, which Firebase gives, for the clips to download into. */
public class FolderNameListener implements ValueEventListener {

    public FolderNameListener(VideoStatusDownloadActivity activity) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        SelectedImages.folderName = snapshot.getValue(String.class);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
