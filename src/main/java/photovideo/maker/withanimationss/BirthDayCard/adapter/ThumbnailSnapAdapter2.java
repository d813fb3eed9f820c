/*
 * Shows the trending screen's categories as rows whose thumbnails sit in a two-column grid, with
 * each row driven by its own ThumbnailCategoryWithListAdapter2. The shared list holds Snap1
 * categories plus an optional trailing ThumbnailThumbFull placeholder for the loading spinner.
 * getItemViewType tells them apart using the isLoaderVisible flag, which addLoadingView sets and
 * removeLoadingView clears. Callers page the list through addData. The context must be a
 * TrendingCategoryActivity for the see-more callback and an Activity for the nested adapter.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.BirthDayCard.activity.TrendingCategoryActivity;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap1;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailThumbFull;
import photovideo.maker.withanimationss.R;

public class ThumbnailSnapAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Object> mSnaps;
    Activity context;
    boolean isFromSearch;
    private boolean isLoaderVisible = false;

    public ThumbnailSnapAdapter2(Activity context, ArrayList<Object> mSnaps, boolean isFromSearch) {
        this.mSnaps = mSnaps;
        this.context = context;
        this.isFromSearch = isFromSearch;
    }

    @Override
    public int getItemViewType(int position) {

        // There is no ad type here: a null entry is not a String, so it is typed 1 like a
        // category.
        if (isLoaderVisible) {
            // The placeholder is a ThumbnailThumbFull, not a String, so without the flag it would
            // be typed 1 and cast to Snap1; the flag makes the last position a spinner instead.
            // Example: three snaps plus a placeholder, with the flag set, give 1, 1, 1 and 0.
            return position == mSnaps.size() - 1 ? 0 : (!(mSnaps.get(position) instanceof String) ? 1 : 2);
        } else {
            return !(mSnaps.get(position) instanceof String) ? 1 : 2;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pm_raw_adapter_snap, parent, false));
        } else {
            // Types 0 and 2 both get the progress layout.
            return new LoadingHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pm_app_progress_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        // Only category rows are bound; spinner rows stay as inflated.
        if (type == 1) {

            ViewHolder viewHolder = (ViewHolder) holder;

            Snap1 snap = (Snap1) (mSnaps.get(position));

            if (snap.getPosterThumbFulls().size() == 0) {
                viewHolder.llItem.setVisibility(View.GONE);
            } else {
                viewHolder.llItem.setVisibility(View.VISIBLE);
            }

            viewHolder.recyclerView.setOnFlingListener(null);

            // A fresh two-column grid manager is made on each bind, so nested thumbnails wrap into
            // rows of two instead of scrolling sideways.
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            ArrayList<ThumbnailThumbFull> thumbnailThumbFulls = snap.getPosterThumbFulls();

            // Search results use the search ratio and other lists use the category ratio.
            viewHolder.recyclerView.setAdapter(new ThumbnailCategoryWithListAdapter2(context, snap.getCat_id(), thumbnailThumbFulls, isFromSearch ? snap.getRatioSearch() : snap.getRatio(), snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase()));

            // See-more is always hidden in this grid view, so its listener is set but cannot be
            // tapped while the row is shown.
            viewHolder.seeMoreTextView.setVisibility(View.GONE);
            viewHolder.seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("seeMoreTextView", "onClick:  ----->>>>> 333");
                    ((TrendingCategoryActivity) context).itemClickSeeMoreAdapter(snap.getPosterThumbFulls(), snap.getCat_id(), snap.getText(), snap.getRatioSearch(), snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                }
            });

        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView snapTextView;
        public ImageView seeMoreTextView;
        public RecyclerView recyclerView;
        LinearLayout llItem;


        ViewHolder(View view) {
            super(view);

            seeMoreTextView = view.findViewById(R.id.seeMoreTextView);
            recyclerView = view.findViewById(R.id.recyclerView);
            snapTextView = view.findViewById(R.id.snapTextView);
            llItem = view.findViewById(R.id.ll_item);
            // The title is blanked once when the holder is created, and binding never sets it, so
            // rows show no heading.
            snapTextView.setText("");


        }
    }

    /**
     * Appends after the current end and notifies just that range; 4 rows plus 2 items reports
     * inserts at 4 and 5.
     */
    public void addData(List<Object> items) {
        int start = mSnaps.size();
        mSnaps.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addLoadingView() {
        isLoaderVisible = true;
        mSnaps.add(new ThumbnailThumbFull());
        notifyItemInserted(mSnaps.size() - 1);
    }

    /**
     * Clears the flag first, so the remaining last row is typed by its class again, then removes
     * the last entry if it is non-null. It does not check that this entry is the placeholder, so
     * it must only follow addLoadingView.
     */
    public void removeLoadingView() {
        isLoaderVisible = false;
        int position = mSnaps.size() - 1;
        Object item = getItem(position);
        if (item != null) {
            mSnaps.remove(position);
            notifyItemRemoved(position);
        }
    }


    public Object getItem(int position) {
        return mSnaps.get(position);
    }

    @Override
    public int getItemCount() {
        return mSnaps == null ? 0 : mSnaps.size();
    }

    public void onSnap(int layoutPosition) {
        Log.d("Snapped: ", String.valueOf(layoutPosition));
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
