/*
 * Builds the list of layout descriptors once, in the constructor, and shows each one in a grid as
 * a small PuzzleView preview. A tap starts ProcessActivity for a result with request code 551. It
 * passes the type, piece count and theme as extras, plus the photo paths kept in the host intent
 * when there are any.
 */
package photovideo.maker.withanimationss.CollageMaker.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.CollageMaker.ProcessActivity;
import photovideo.maker.withanimationss.CollageMaker.PuzzleUtils;
import photovideo.maker.withanimationss.CollageMaker.view.PuzzleView;
import photovideo.maker.withanimationss.R;

/**
 * The collage layouts, 1 to 9 pieces, straight then slant. A tap opens the editor with that layout and the photos
 * chosen on the images tab (none: the editor asks for a photo per piece).
 */
public class CollageSelectionFragment extends Fragment {

    /** type, piece size and theme id of each layout shown. */
    private final List<int[]> layouts = new ArrayList<>();

    public CollageSelectionFragment() {
        for (int size = 1; size <= 9; size++) {
            // Type counts down from 1 (straight) to 0 (slant). A single piece gets only the
            // straight type, because the lower bound is 1 when size is 1.
            for (int type = 1; type >= (size > 1 ? 0 : 1); type--) {
                // The theme count is min(size, 3), so the list ends up with 1 + 2*2 + 7*2*3 = 47
                // layouts.
                for (int theme = 0; theme < PuzzleUtils.getThemeCount(size); theme++) {
                    layouts.add(new int[]{type, size, theme});
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.cm_fragment_grid, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return layouts.size();
            }

            @Override
            public Object getItem(int position) {
                return layouts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Any recycled cell is a PuzzleView made here, so it is reused as is and only its
                // layout is swapped.
                PuzzleView preview = (PuzzleView) convertView;
                if (preview == null) {
                    preview = new PuzzleView(parent.getContext());
                    preview.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (100 * getResources().getDisplayMetrics().density)));
                    preview.setBackgroundColor(Color.DKGRAY);
                    preview.setTouchEnable(false);
                    preview.setNeedDrawLine(true);
                    preview.setNeedDrawOuterLine(true);
                }
                int[] layout = layouts.get(position);
                preview.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(layout[0], layout[1], layout[2]));
                return preview;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int[] layout = layouts.get(position);
            Intent intent = new Intent(requireContext(), ProcessActivity.class)
                    .putExtra("type", layout[0]).putExtra("piece_size", layout[1]).putExtra("theme_id", layout[2]);
            ArrayList<String> photos = requireActivity().getIntent().getStringArrayListExtra("photo_path");
            // An empty list is left out of the intent, the same as no list.
            if (photos != null && !photos.isEmpty()) {
                intent.putStringArrayListExtra("photo_path", photos);
            }
            // Started from the activity, not the fragment, so the result with code 551 is
            // delivered to the activity's onActivityResult.
            requireActivity().startActivityForResult(intent, 551);
        });
        return grid;
    }
}
