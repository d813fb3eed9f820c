/*
 * Drives the home screen's paged list of template categories, with each row showing a title, a
 * horizontal strip of Poster thumbnails and a see-more button. The shared list holds null ad
 * slots, Snap1_temp categories and ThumbnailThumbFull placeholders that stand for the loading
 * spinner, and getItemViewType maps these to types 5, 2 and 1. Binding the last row asks the
 * hosting HomeActivity for more categories. The public addData, addLoadingView, removeLoadingView
 * and removePagination methods let the caller append pages, show or drop the spinner and end
 * paging. The context must therefore be a HomeActivity.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.BirthDayCard.activity.HomeActivity;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap1_temp;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailThumbFull;
import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;
import photovideo.maker.withanimationss.R;

public class ThumbnailSnapAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * isStopPagination starts true, which means paging is still active, and removePagination turns
     * it off. isLoaderVisible only records whether a placeholder was appended.
     */
    private boolean isLoaderVisible = false, isStopPagination = true;
    private int ITEM_AD = 5;
    private final ArrayList<Object> mSnaps;
    Activity context;
    boolean isFromSearch;

    public ThumbnailSnapAdapter1(Activity context, ArrayList<Object> mSnaps, boolean isFromSearch) {
        this.mSnaps = mSnaps;
        this.context = context;
        this.isFromSearch = isFromSearch;
    }

    @Override
    public int getItemViewType(int position) {

        if (mSnaps.get(position) == null) {
            return ITEM_AD;
        } else {
            try {
                // The type is chosen by class, not by position: any ThumbnailThumbFull, such as
                // the placeholder from addLoadingView, is 1, and every other non-null entry is 2.
                // Example: [Snap1_temp, null, ThumbnailThumbFull] gives 2, 5 and 1.
                if (mSnaps.get(position) instanceof ThumbnailThumbFull) {
                    return 1;

                } else {
                    return 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Here type 1 is the spinner, unlike the other snap adapters in this package, where 1 is
        // the category row.
        if (viewType == 1) {
            //progress bar
            return new LoadingHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pm_app_progress_view, parent, false));
        } else if (viewType == ITEM_AD) {
            //native
            View adLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_item_google_native, parent, false);

            return new AdHolder(adLayout);
        } else {
            // Every other non-ad type gets a category row, and onBindViewHolder casts its entry to
            // Snap1_temp, so non-null entries other than placeholders must be of that class.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pm_raw_adapter_snap, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        // Ad and spinner rows skip binding but still reach the paging check at the end, so a
        // trailing spinner can also trigger the next request.
        if (viewType == ITEM_AD || viewType == 1) {
            // ad and loading rows need no binding
        } else {

            ViewHolder viewHolder = (ViewHolder) holder;

            Snap1_temp snap_temp = (Snap1_temp) (mSnaps.get(position));

            if (snap_temp.getPosterThumbFulls().size() == 0) {
                viewHolder.llItem.setVisibility(View.GONE);
            } else {
                viewHolder.llItem.setVisibility(View.VISIBLE);
            }

            try {
                // The first letter is upper-cased, the rest lower-cased and " :" is appended; an
                // empty title throws and the raw text is shown instead.
                viewHolder.snapTextView.setText(snap_temp.getText().substring(0, 1).toUpperCase() + snap_temp.getText().substring(1).toLowerCase() + " :");
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.snapTextView.setText(snap_temp.getText());
            }

            viewHolder.recyclerView.setOnFlingListener(null);

            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            ArrayList<Poster> thumbnailThumbFulls = snap_temp.getPosterThumbFulls();

            // Search lists size their thumbnails by the search ratio and other lists by the
            // category ratio.
            String ratio;
            if (isFromSearch) {
                ratio = snap_temp.getRatioSearch();
            } else {
                ratio = snap_temp.getRatio();
            }
            // Building the nested adapter is guarded because the title substring throws on an
            // empty title; in that case the strip keeps whatever adapter it already had.
            try {
                viewHolder.recyclerView.setAdapter(new ThumbnailCategoryWithListAdapter1(context, snap_temp.getCat_id(), thumbnailThumbFulls, ratio, snap_temp.getText().substring(0, 1).toUpperCase() + snap_temp.getText().substring(1).toLowerCase()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // More than three posters shows see-more, which asks HomeActivity for the full
            // template list of this category id.
            if (snap_temp.getPosterThumbFulls().size() > 3) {
                viewHolder.seeMoreTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.seeMoreTextView.setVisibility(View.GONE);

            }
            viewHolder.seeMoreTextView.setOnClickListener(view -> {
                Log.i("seeMoreTextView", "onClick:  ----->>>>> 111");
                ((HomeActivity) context).callMoreTemplate(snap_temp.getCat_id());
            });

        }
        // Reaching the last row loads the next page of categories
        if (isStopPagination) if ((mSnaps.size() - 1 == position) && (mSnaps.size() > 5)) {
            ((HomeActivity) context).getCoverCategoryList();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView snapTextView;
        public ImageView seeMoreTextView;

        public RecyclerView recyclerView;
        LinearLayout llItem;


        ViewHolder(View view) {
            super(view);

            snapTextView = view.findViewById(R.id.snapTextView);
            seeMoreTextView = view.findViewById(R.id.seeMoreTextView);
            recyclerView = view.findViewById(R.id.recyclerView);
            llItem = view.findViewById(R.id.ll_item);
        }
    }

    /**
     * Appends after the current end and reports only that range. Example: 10 rows plus 5 items
     * notifies inserts at positions 10 to 14.
     */
    public void addData(List<Object> items) {
        int start = mSnaps.size();
        mSnaps.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * The placeholder is a blank ThumbnailThumbFull, so getItemViewType reports it as a spinner
     * row.
     */
    public void addLoadingView() {
        isLoaderVisible = true;
        mSnaps.add(new ThumbnailThumbFull());
        notifyItemInserted(mSnaps.size() - 1);
    }

    /**
     * After this call, binding the last row no longer calls getCoverCategoryList. While paging is
     * active, the request fires only when the list holds more than 5 entries: binding position 5
     * of 6 asks for more, but position 4 of 5 does not.
     */
    public void removePagination() {
        isStopPagination = false;
    }

    /**
     * Removes whatever entry is last, on the rule that it is the placeholder; a null last entry,
     * which is an ad slot, is left in place. An empty list makes getItem throw because the
     * position becomes -1.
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


    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_nativeads;
        RelativeLayout google_native_lv;

        AdHolder(View view) {
            super(view);


            lv_nativeads = view.findViewById(R.id.lv_nativeads);
            google_native_lv = view.findViewById(R.id.google_native_lv);
        }
    }
}
