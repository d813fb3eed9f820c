package lib.app.core.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;

/** Takes the database's folder_name: the folder of the external storage that a lyrical video's pictures go to. */
public class FolderNameListener implements ValueEventListener {
    public FolderNameListener(LyricleVideoListActivity activity) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        SelectedImages.folderName = snapshot.getValue(String.class);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
