package photovideo.maker.withanimationss.PhotoVideoMaker.Fragment;

import androidx.fragment.app.Fragment;

// TODO(#14)
public class MyCreationImagesFragment extends Fragment {

    public MyCreationImagesFragment() {
    }
}
