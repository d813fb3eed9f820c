package lib.app.core.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.data.SelectedImages;

/** Takes the database's folder name: the app's folder of the external storage, where a video's pictures go. */
public class FolderNameListener implements ValueEventListener {
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The value is null when the node has no data, and that null then replaces the folder
        // name.
        SelectedImages.folderName = snapshot.getValue(String.class);
    }

    /**
     * A cancelled read leaves the previous folder name as it was.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
