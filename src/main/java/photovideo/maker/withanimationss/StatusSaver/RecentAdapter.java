/*
 * Fills a grid with status files. Each cell is a square sized from the screen width, with a Glide
 * thumbnail loaded from the file path. A play overlay shows when Utils.getBack returns a non-empty
 * result for the path and a video-extension pattern. Tapping a cell starts the image viewer (type
 * 1) or the video viewer (any other type), passing the whole list and the tapped index.
 */
package photovideo.maker.withanimationss.StatusSaver;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.R;

public class RecentAdapter extends BaseAdapter {

    List<StatusModel> arrayList;
    Fragment fragment;
    LayoutInflater inflater;
    int type, width;

    public RecentAdapter(Fragment fragment, ArrayList<StatusModel> arrayList, int type) {
        this.fragment = fragment;
        this.arrayList = arrayList;
        this.type = type;
        // requireActivity throws if the fragment is not attached, so the adapter must be built
        // while it is.
        inflater = (LayoutInflater) fragment.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        width = fragment.getResources().getDisplayMetrics().widthPixels;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    /**
     * Returns the boxed position, not the StatusModel.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored. With a null
        // parent, the layout params set below decide the cell size.
        View rview = inflater.inflate(R.layout.row_recent, (ViewGroup) null);
        RelativeLayout play = rview.findViewById(R.id.play);
        // The trailing backslash of each string piece joins with the dot that starts the next
        // piece, so every alternative stays an escaped dot. The $ anchors each match at the end of
        // the path.
        if (!Utils.getBack(
                arrayList.get(i).getFilePath(),
                "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\" +
                        ".vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb\\.|\\.asf|\\.m4p|\\.m4v|\\" +
                        ".mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)"
        ).isEmpty()) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
        // The cell is 32% of the screen width, using integer division; for example, a width of
        // 1080 gives 1080*320/1000 = 345 px on each side.
        rview.setLayoutParams(new AbsListView.LayoutParams((this.width * 320) / 1000, (this.width * 320) / 1000));
        Glide.with(fragment.requireActivity()).load(arrayList.get(i).getFilePath()).into((ImageView) rview.findViewById(R.id.gridImage));
        rview.setOnClickListener(view1 -> {
            try {
                if (type == 1) {
                    Intent intent = new Intent(fragment.requireActivity(), StatusOpenImageActivityDuplicate.class);
                    // The list is sent as a Parcelable extra, so its elements must be Parcelable
                    // for the intent to be delivered.
                    intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) arrayList);
                    // The viewer opens at the tapped index; "statusdownload" is sent as an empty
                    // string.
                    intent.putExtra("currentposition", i);
                    intent.putExtra("statusdownload", "");
                    fragment.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(fragment.requireActivity(), StatusOpenVideoActivity.class);
                    intent2.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) arrayList);
                    intent2.putExtra("currentposition", i);
                    intent2.putExtra("statusdownload", "");
                    fragment.startActivity(intent2);
                }
            } catch (Exception e) {
                // Any failure starting the viewer is only logged, so the tap does nothing.
                Log.e("Tag", "Exception Status " + e.getMessage());
            }
        });
        return rview;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MyAdapter", "onActivityResult");
    }
}
