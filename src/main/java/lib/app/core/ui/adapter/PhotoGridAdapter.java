package lib.app.core.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.FolderData;
import photovideo.maker.withanimationss.data.SelectedImages;

/** The grid of one folder's pictures; a chosen picture is marked. */
public class PhotoGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> paths;

    public PhotoGridAdapter(Activity activity, ArrayList<FolderData> folders, int folderPosition) {
        this.activity = activity;
        // The field refers to the folder's own list, so changes made to that list show up on the
        // next getCount.
        this.paths = folders.get(folderPosition).imagePaths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as it is, so both the picture and the mark are set on every
        // call; otherwise it would still show another path's.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.adepter_gallery_folderlist, parent, false);
        }
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), (ImageView) view.findViewById(R.id.imgThumbnail));
        ((ImageView) view.findViewById(R.id.imgSelect)).setImageResource(SelectedImages.photos.contains(paths.get(position))
                ? R.drawable.ic_select_svg : R.drawable.ic_unselect_svg);
        return view;
    }
}
