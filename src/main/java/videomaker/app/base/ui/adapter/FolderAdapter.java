package videomaker.app.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.FolderData;

/** The grid of picture folders: each shows its first picture, its name and how many pictures it holds. */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FolderData> folders;

    public FolderAdapter(Context context, ArrayList<FolderData> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adepter_gallery_folderlist, parent, false);
            // Hidden only when a row is inflated; nothing here shows it again, so reused rows keep
            // it hidden.
            view.findViewById(R.id.imgSelect).setVisibility(View.GONE);
        }
        FolderData folder = folders.get(position);
        ((TextView) view.findViewById(R.id.tvFolderName)).setText(folder.folderName);
        ((TextView) view.findViewById(R.id.tvcount)).setText(String.valueOf(folder.imagePaths.size()));
        ImageLoader.getInstance().displayImage("file://" + folder.imagePaths.get(0), (ImageView) view.findViewById(R.id.imgThumbnail));
        return view;
    }
}
