/*
 * Shows each Bitmap of the list in an item_thumb row. The click handler casts the activity passed
 * in to FrameCallback, so that activity must implement the interface or a tap throws
 * ClassCastException. The list is kept by reference, so changes the owner makes to it show only
 * after a notify call.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Adepter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.R;

/** The frame pictures in a row; a tap hands the frame and its position to the activity. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    public interface FrameCallback {
        void FrameClick(int position, Bitmap bitmap);
    }

    private final Activity activity;
    private final ArrayList<Bitmap> frames;

    public FrameAdapter(Activity activity, ArrayList<Bitmap> frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imgThumb.setImageBitmap(frames.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than bind time, so a moved row still reports
            // the right frame; during a pending update it is NO_POSITION (-1).
            int at = holder.getAdapterPosition();
            ((FrameCallback) activity).FrameClick(at, frames.get(at));
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
        }
    }
}
