/*
 * Shows the stickers of one category in a three-column grid. It is built through one of two
 * factories: one stores a BackgroundImage list under "data", the other a string list under
 * "data2", and both store the category title. onCreateView reads these arguments and puts the
 * title on the host activity, which must be a CoverEditActivity that implements GetSnapListener.
 * Grid taps are forwarded to onSnapFilter.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.activity.CoverEditActivity;
import photovideo.maker.withanimationss.BirthDayCard.adapter.StickerAdapter;
import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListener;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.R;

public class StickerSeeMoreEditFragment extends Fragment {
    GridLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    StickerAdapter stickerAdapter;
    ArrayList<BackgroundImage> category_list;
    ArrayList<String> sticker_list;
    GetSnapListener onGetSnap;
    String category;

    public static StickerSeeMoreEditFragment newInstance(ArrayList<BackgroundImage> list, String category) {
        StickerSeeMoreEditFragment stickerSeeMoreEditFragment = new StickerSeeMoreEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        bundle.putString("title", category);
        stickerSeeMoreEditFragment.setArguments(bundle);
        return stickerSeeMoreEditFragment;
    }
    public static StickerSeeMoreEditFragment newInstanceNew(ArrayList<String> list, String category) {
        StickerSeeMoreEditFragment stickerSeeMoreEditFragment = new StickerSeeMoreEditFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data2", list);
        bundle.putString("title", category);
        stickerSeeMoreEditFragment.setArguments(bundle);
        return stickerSeeMoreEditFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_main_back_sticker_fragment, container, false);
        recyclerView = view.findViewById(R.id.overlay_artwork);
        onGetSnap = (GetSnapListener) getActivity();
        // Each factory sets only one of these two keys, so the other list is read as null.
        category_list = this.getArguments().getParcelableArrayList("data");
        sticker_list = this.getArguments().getStringArrayList("data2");

        ((CoverEditActivity) getActivity()).setTitle(this.getArguments().getString("title"));

        category = this.getArguments().getString("title");
        setCategory();
        return view;
    }

    private void setCategory() {
        // A null sticker_list means the fragment was built with newInstance, so the
        // BackgroundImage list is used.
        if (sticker_list == null) {
            stickerAdapter = new StickerAdapter(getActivity(), category_list, sticker_list, category);
        } else {
            // When string paths were supplied, the image list is passed as null so the adapter
            // uses only the strings.
            stickerAdapter = new StickerAdapter(getActivity(), null, sticker_list, category);
        }
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(stickerAdapter);
        // The lambda's category parameter shadows the field, so the value forwarded comes from the
        // adapter. Position and image are passed through, with the fixed value 34.
        stickerAdapter.setItemClickCallback((paths, position, image, activity, category) -> onGetSnap.onSnapFilter(position, 34, image, category));
    }
}
