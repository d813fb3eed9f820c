/*
 * Builds the trending screen's vertical list of categories, where each row holds a title, a
 * horizontal strip of thumbnails and a see-more button. The shared list mixes null entries, which
 * become native-ad rows, with Snap1 category objects and Strings. getItemViewType sorts them,
 * onCreateViewHolder picks a layout for each type, and onBindViewHolder fills only the category
 * rows. Each category row gets its own ThumbnailCategoryWithListAdapter, and see-more calls back
 * into TrendingCategoryActivity, so the activity passed in must be of that class.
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

import photovideo.maker.withanimationss.BirthDayCard.activity.TrendingCategoryActivity;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap1;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailThumbFull;
import photovideo.maker.withanimationss.R;

public class ThumbnailSnapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Object> mSnaps;
    Activity context;
    boolean isFromSearch;
    private boolean isLoaderVisible = false;
    /**
     * View type for ad rows, kept apart from the 0, 1 and 2 used for loading, category and String
     * rows.
     */
    private int ITEM_AD = 5;

    public ThumbnailSnapAdapter(Activity context, ArrayList<Object> mSnaps, boolean isFromSearch) {
        this.mSnaps = mSnaps;
        this.context = context;
        this.isFromSearch = isFromSearch;
    }

    @Override
    public int getItemViewType(int position) {


        // Null is tested first so that an ad slot never reaches the instanceof checks. Example:
        // [Snap1, null, "x"] gives types 1, 5 and 2.
        if (mSnaps.get(position) == null) {
            return ITEM_AD;
        } else {

            // With the loader flag set, the last position is reported as 0 whatever it holds, so a
            // trailing placeholder is drawn as a spinner instead of being cast to Snap1.
            if (isLoaderVisible) {
                return position == mSnaps.size() - 1 ? 0 : (!(mSnaps.get(position) instanceof String) ? 1 : 2);
            } else {
                return !(mSnaps.get(position) instanceof String) ? 1 : 2;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 0 and 2 both fall through to the progress layout, so String entries are drawn as
        // spinners too.
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pm_raw_adapter_snap, parent, false));
        } else if (viewType == ITEM_AD) {
            //native
            View adLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_item_google_native, parent, false);

            return new AdHolder(adLayout);
        } else {
            //progress bar
            return new LoadingHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pm_app_progress_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_AD) {
            // ad rows need no binding
        } else if (viewType == 1) {

            ViewHolder viewHolder = (ViewHolder) holder;

            Snap1 snap = (Snap1) (mSnaps.get(position));

            // An empty category keeps its row but hides the content container, so the row takes no
            // visible space.
            if (snap.getPosterThumbFulls().size() == 0) {
                viewHolder.llItem.setVisibility(View.GONE);
            } else {
                viewHolder.llItem.setVisibility(View.VISIBLE);
            }

            try {
                // Capitalises the first letter, lowercases the rest and appends " :", so "BIRTHDAY
                // wishes" becomes "Birthday wishes :". An empty title throws on substring and
                // falls back to the raw text.
                viewHolder.snapTextView.setText(snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase() + " :");
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.snapTextView.setText(snap.getText());
            }

            // Clears any fling listener left on a recycled row's nested list before the new layout
            // manager and adapter are attached.
            viewHolder.recyclerView.setOnFlingListener(null);

            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            ArrayList<ThumbnailThumbFull> thumbnailThumbFulls = snap.getPosterThumbFulls();

            // Search results use the search ratio and other lists use the category ratio. The
            // title passed along is capitalised the same way as the heading, without the colon.
            viewHolder.recyclerView.setAdapter(new ThumbnailCategoryWithListAdapter(context, snap.getCat_id(), thumbnailThumbFulls, isFromSearch ? snap.getRatioSearch() : snap.getRatio(), snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase()));

            // The button appears only when there are more than three thumbnails: 4 shows it and 3
            // hides it.
            if (snap.getPosterThumbFulls().size() > 3) {
                viewHolder.seeMoreTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.seeMoreTextView.setVisibility(View.GONE);

            }
            // The listener captures this bind's snap, so rebinding the row replaces it with the
            // new category. The call passes the search ratio whatever isFromSearch holds.
            viewHolder.seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("seeMoreTextView", "onClick:  ----->>>>> 222");
                    ((TrendingCategoryActivity) context).itemClickSeeMoreAdapter(snap.getPosterThumbFulls(), snap.getCat_id(), snap.getText(), snap.getRatioSearch(), snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mSnaps == null ? 0 : mSnaps.size();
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


    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only looks up the ad containers; this adapter puts nothing into them.
     */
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
