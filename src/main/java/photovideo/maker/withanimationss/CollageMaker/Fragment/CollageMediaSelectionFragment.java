/*
 * Grid that first lists the device's image albums and, after a tap, shows the photos of that
 * album. Inside an album, taps add or remove photos in an ordered list capped at nine. The list is
 * read from the host activity's intent when the view is created and written back to it after every
 * tap, so other tabs see the current picks. The adapter draws from the shared fields shown,
 * inFolder and chosen, and onbackpress switches from an album's photos back to the album list.
 */
package photovideo.maker.withanimationss.CollageMaker.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.BirthDayCard.MediaSelection.Album;
import photovideo.maker.withanimationss.BirthDayCard.MediaSelection.AlbumQueryImages;
import photovideo.maker.withanimationss.R;

/**
 * The collage's photos: the device's image folders, then the photos of the opened one; a tap adds a photo or takes it
 * back. The chosen paths, in order, are kept in the activity's intent as "photo_path" for the layout tab.
 */
public class CollageMediaSelectionFragment extends Fragment {

    private static final int MAX_PHOTOS = 9;

    private final PhotoAdapter adapter = new PhotoAdapter();
    private List<Album> folders = new ArrayList<>();
    /**
     * Holds whichever list the grid shows: the folders at top level, or one album's photos once an
     * album is opened.
     */
    private List<Album> shown = folders;
    private boolean inFolder;
    private ArrayList<String> chosen;

    public CollageMediaSelectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        // Because the picks are taken back from the intent, they survive the view being recreated.
        chosen = intent.hasExtra("photo_path") ? intent.getStringArrayListExtra("photo_path") : new ArrayList<>();
        // One entry per image folder, in the order the values of the map from AlbumQueryImages
        // yield them.
        folders = new ArrayList<>(AlbumQueryImages.get(requireContext()).values());
        shown = folders;
        inFolder = false;
        GridView grid = (GridView) inflater.inflate(R.layout.cm_fragment_grid, container, false);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Album album = shown.get(position);
            if (!inFolder) {
                shown = AlbumQueryImages.getFolderItems(requireContext(), album.buckedId);
                inFolder = true;
            } else if (!chosen.remove(album.itempath) && chosen.size() < MAX_PHOTOS) {
                chosen.add(album.itempath);
            }
            // Written back after every tap, including a tap that only opens an album.
            requireActivity().getIntent().putStringArrayListExtra("photo_path", chosen);
            adapter.notifyDataSetChanged();
        });
        return grid;
    }

    /** Back from a folder's photos shows the folders again; true when the screen may close. */
    public boolean onbackpress() {
        if (!inFolder) {
            return true;
        }
        inFolder = false;
        shown = folders;
        adapter.notifyDataSetChanged();
        return false;
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.items_folder, parent, false);
            Album album = shown.get(position);
            // The photo's position in the pick order, counted from 1, or 0 when it is not chosen.
            // For example, the third photo picked shows 3.
            int order = chosen.indexOf(album.itempath) + 1;
            item.findViewById(R.id.iv_play).setVisibility(View.GONE);
            ImageView mark = item.findViewById(R.id.iv_selection);
            // The mark and the order number show only inside an album. At top level the tile shows
            // the album name and its photo count instead.
            mark.setVisibility(inFolder ? View.VISIBLE : View.GONE);
            mark.setImageResource(order > 0 ? R.drawable.ic_select_svg : R.drawable.ic_unselect_svg);
            ((TextView) item.findViewById(R.id.tvFolderName)).setText(inFolder ? "" : album.bucketName);
            ((TextView) item.findViewById(R.id.tvcount)).setText(inFolder ? (order > 0 ? "" + order : "") : "" + album.count);
            Glide.with(parent.getContext()).load(album.itempath).into((ImageView) item.findViewById(R.id.imgThumbnail));
            return item;
        }
    }
}
