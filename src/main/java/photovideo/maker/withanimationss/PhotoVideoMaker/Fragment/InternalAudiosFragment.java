package photovideo.maker.withanimationss.PhotoVideoMaker.Fragment;

import androidx.fragment.app.Fragment;

// TODO(#7)
public class InternalAudiosFragment extends Fragment {
}
