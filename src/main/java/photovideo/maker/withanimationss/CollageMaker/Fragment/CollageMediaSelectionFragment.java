package photovideo.maker.withanimationss.CollageMaker.Fragment;

import androidx.fragment.app.Fragment;

// TODO(#12)
public class CollageMediaSelectionFragment extends Fragment {

    public CollageMediaSelectionFragment() {
    }

    public boolean onbackpress() {
        return true;
    }
}
