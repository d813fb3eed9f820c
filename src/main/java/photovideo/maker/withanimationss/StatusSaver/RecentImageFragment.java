package photovideo.maker.withanimationss.StatusSaver;

import androidx.fragment.app.Fragment;

// TODO(#13)
public class RecentImageFragment extends Fragment {

    public RecentImageFragment() {
    }

    public void populateGrid() {
    }
}
