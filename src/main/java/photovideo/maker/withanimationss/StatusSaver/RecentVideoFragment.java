package photovideo.maker.withanimationss.StatusSaver;

import androidx.fragment.app.Fragment;

// TODO(#13)
public class RecentVideoFragment extends Fragment {

    public RecentVideoFragment() {
    }

    public void populateGrid() {
    }
}
