/*
 * Shows a ready-made list of poster thumbnails for one category in a vertical list, with no
 * network call. newInstance packs the list, category id, name, ratio and category string into the
 * arguments; onCreateView unpacks them and passes them straight to SeeMoreCoverListAdapter.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.adapter.SeeMoreCoverListAdapter;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailThumbFull;
import photovideo.maker.withanimationss.R;

public class MorePosterCategoryFragment extends Fragment {
    String ratio, category, catName;
    int cat_id;
    RecyclerView recyclerView;
    private Integer item = 0;
    ProgressBar loading_view;
    LinearLayoutManager mLayoutManager;
    SeeMoreCoverListAdapter seeMorePosterListAdapter;
    ArrayList<Object> snapDataThumb = new ArrayList<>();
    ArrayList<ThumbnailThumbFull> posterThumbFulls;

    /**
     * The name is stored under "cateName", and onCreateView reads that exact key.
     */
    public static MorePosterCategoryFragment newInstance(ArrayList<ThumbnailThumbFull> posterThumbFulls, int cat_id, String catName, String ratio, String category) {
        MorePosterCategoryFragment instance = new MorePosterCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", posterThumbFulls);
        bundle.putInt("cat_id", cat_id);
        bundle.putString("cateName", catName);
        bundle.putString("ratio", ratio);
        bundle.putString("category", category);

        instance.setArguments(bundle);
        return instance;
    }

    public MorePosterCategoryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_main_category_more_fragment, container, false);
        loading_view = view.findViewById(R.id.loading_view);
        recyclerView = view.findViewById(R.id.rv_list);
        // The list is filled synchronously later in this method, so the loading indicator is shown
        // and hidden again before the first frame is drawn.
        recyclerView.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        // Requires arguments from newInstance; without them getArguments() is null and this line
        // throws NullPointerException.
        posterThumbFulls = getArguments().getParcelableArrayList("data");
        cat_id = getArguments().getInt("cat_id");
        catName = getArguments().getString("cateName");
        ratio = getArguments().getString("ratio");
        category = getArguments().getString("category");

        // A fresh list is made each time the view is created, so a recreated view does not get
        // duplicate entries. The list has type Object so it can go to addData.
        snapDataThumb = new ArrayList<>();
        snapDataThumb.addAll(posterThumbFulls);

        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        if (recyclerView != null) {
            // The adapter starts with an empty list plus cat_id, ratio and category, and receives
            // its items in the addData call below.
            seeMorePosterListAdapter = new SeeMoreCoverListAdapter(cat_id, new ArrayList<>(), ratio, getActivity(), category);
            recyclerView.setAdapter(seeMorePosterListAdapter);
        }
        seeMorePosterListAdapter.addData(snapDataThumb);
        loading_view.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        return view;
    }
}
