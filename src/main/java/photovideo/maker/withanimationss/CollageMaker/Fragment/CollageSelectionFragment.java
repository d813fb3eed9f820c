package photovideo.maker.withanimationss.CollageMaker.Fragment;

import androidx.fragment.app.Fragment;

// TODO(#12)
public class CollageSelectionFragment extends Fragment {

    public CollageSelectionFragment() {
    }
}
