/*
 * Shows a vertical list of sticker categories, where each Snap2 row has a capitalised title and a
 * horizontal preview of at most five of its images. Every item type inflates the same row layout,
 * but only Snap2 rows are filled in. A tap on a preview image or on the see-more control goes to
 * mSingleCallback with the category's full image list and its title, so setItemClickCallback must
 * be called before any tap.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickbackPersonal;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap2;
import photovideo.maker.withanimationss.R;

public class VerticalStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, kept by reference, mixing Snap2 rows with other objects; its size is the
     * item count, so changes to it need the usual adapter notifications.
     */
    private final ArrayList<Object> mSnaps;
    /**
     * Receives both kinds of tap: paths always null, the full image list, the tapped image or an
     * empty string, the activity, and the capitalised title.
     */
    public OnClickCallback<ArrayList<String>, ArrayList<BackgroundImage>, String, Activity, String> mSingleCallback;
    public OnClickbackPersonal mStickerCallback;
    Activity context;

    public VerticalStickerAdapter(Activity activity, ArrayList<Object> arrayList) {
        this.mSnaps = arrayList;
        this.context = activity;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.mSnaps.get(position) instanceof Snap2) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same row, and rows of type 0 stay as inflated because
        // onBindViewHolder skips them.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapter_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final Snap2 snap = (Snap2) this.mSnaps.get(position);
            TextView textView = viewHolder.snapTextView;
            StringBuilder sb = new StringBuilder();
            // Capitalises the first letter and lower-cases the rest, e.g. "bIRTHDAY" becomes
            // "Birthday :"; the text must be non-empty or substring(0, 1) throws.
            sb.append(snap.getText().substring(0, 1).toUpperCase());
            sb.append(snap.getText().substring(1).toLowerCase());
            sb.append(" :");
            textView.setText(sb.toString());
            // Clears any fling listener the reused nested list may still carry before the new
            // layout manager and adapter are attached.
            viewHolder.recyclerView.setOnFlingListener(null);
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The see-more control shows only past three images, e.g. four images show it and
            // three hide it.
            if (((Snap2) this.mSnaps.get(position)).getPosterThumbFulls().size() > 3) {
                viewHolder.seeMoreTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.seeMoreTextView.setVisibility(View.GONE);
            }
            // Show at most the first five stickers in the horizontal preview
            ArrayList<BackgroundImage> backgroundImageList = new ArrayList<BackgroundImage>();
            if (snap.getPosterThumbFulls().size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    backgroundImageList.add(snap.getPosterThumbFulls().get(i));
                }
            } else {
                // With fewer than five images, the snap's own list is used instead of a copy.
                backgroundImageList = snap.getPosterThumbFulls();
            }

            AdapterStiker stickerAdapter = new AdapterStiker(context, backgroundImageList, 0);
            viewHolder.recyclerView.setAdapter(stickerAdapter);
            // The preview adapter's index and category are ignored, and the forward carries the
            // full list, not the five-item preview.
            stickerAdapter.setItemClickCallback((paths, index, image, activity, category) -> mSingleCallback.onClickCallBack(null, snap.getPosterThumbFulls(), image, context, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase()));

            viewHolder.seeMoreTextView.setOnClickListener(view -> {
                Log.i("seeMoreTextView", "onClick:  ----->>>>> 444");
                // The same forward as a sticker tap, but with an empty image string in place of a
                // chosen image.
                mSingleCallback.onClickCallBack(null, snap.getPosterThumbFulls(), "", context, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
            });


        }
    }


    /**
     * Takes a raw OnClickCallback, so any type arguments are accepted without a compile-time
     * check.
     */
    public void setItemClickCallback(OnClickCallback itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }

    public void setItemClickCallback(OnClickbackPersonal itemClickCallback) {
        this.mStickerCallback = itemClickCallback;
    }



    @Override
    public int getItemCount() {
        return this.mSnaps.size();
    }

    /**
     * Looks up the title, the see-more control and the nested horizontal list once for each
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView snapTextView;
        public ImageView seeMoreTextView;

        public ViewHolder(View view) {
            super(view);
            this.snapTextView = view.findViewById(R.id.snapTextView);
            this.seeMoreTextView = view.findViewById(R.id.seeMoreTextView);
            this.recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
