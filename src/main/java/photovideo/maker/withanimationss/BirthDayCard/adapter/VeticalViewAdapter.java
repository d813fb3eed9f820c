/*
 * Lays out a vertical list whose entries are Snap2 category rows, the string "Ads", or null, and
 * gives each kind its own view type and layout. Only category rows are bound: each gets a
 * capitalised title, a see-more control and a horizontal Adapters list of all its images.
 * flagForActivity decides whether taps inside that inner list are forwarded to mSingleCallback.
 * See-more taps are forwarded in every case, so the callback must be set first.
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

import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap2;
import photovideo.maker.withanimationss.R;

public class VeticalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for null entries, kept apart from the types 0, 1 and 2 used below.
     */
    private int ITEM_AD = 5;
    Activity context;
    /**
     * Passed on to each row's Adapters; a value of 1 also leaves that inner adapter with no click
     * forward.
     */
    int flagForActivity;
    /**
     * The caller's list, kept by reference, mixing Snap2 rows, the string "Ads" and null entries.
     */
    public ArrayList<Object> mSnaps;
    public OnClickCallback<ArrayList<String>, ArrayList<BackgroundImage>, String, Activity, String> mSingleCallback;


    public VeticalViewAdapter(Activity activity, ArrayList<Object> arrayList, int flagForActivity) {
        this.mSnaps = arrayList;
        this.context = activity;
        this.flagForActivity = flagForActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are checked first and become ad rows, e.g. [snap, null, "Ads"] yields types
        // 1, 5 and 2.
        if (mSnaps.get(position) == null)
            return ITEM_AD;

        if (this.mSnaps.get(position) == null) return 0;
        else if (this.mSnaps.get(position).equals("Ads")) return 2;
        else return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item = null;
        // Each view type has its own holder and layout, and any other type falls back to the
        // progress view.
        if (viewType == ITEM_AD) {

            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_item_google_native, parent, false);
            return new AdHolder(item);

        }

        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapter_snap, parent, false));
        } else if (viewType == 2) {
            return new UnifiedNativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_framelayout, parent, false));
        }
        return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_app_progress_view, parent, false));
    }


    public void setItemClickCallback(OnClickCallback itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        // Ad, frame and loading holders keep their inflated state, because only category rows are
        // bound here.
        if (type == 1) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final Snap2 snap = (Snap2) this.mSnaps.get(position);
            StringBuilder sb = new StringBuilder();
            // Capitalises the title, e.g. "cAKES" becomes "Cakes :"; empty text would throw from
            // substring.
            sb.append(snap.getText().substring(0, 1).toUpperCase());
            sb.append(snap.getText().substring(1).toLowerCase());
            sb.append(" :");
            viewHolder.snapTextView.setText(sb.toString());
            // Clears any fling listener left on the recycled nested list.
            viewHolder.recyclerView.setOnFlingListener(null);

            if (((Snap2) this.mSnaps.get(position)).getPosterThumbFulls().size() > 3) {
                viewHolder.seeMoreTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.seeMoreTextView.setVisibility(View.GONE);
            }

            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The full list goes to the row, not a five-item preview as in the sticker adapter.
            ArrayList<BackgroundImage> imageList = snap.getPosterThumbFulls();



            // With flag 1 no item callback is set, so taps inside the row never reach
            // mSingleCallback from here.
            if (this.flagForActivity == 1) {

                Adapters adapter = new Adapters(context, imageList, this.flagForActivity, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                viewHolder.recyclerView.setAdapter(adapter);

            } else {

                final Adapters adapter = new Adapters(context, imageList, this.flagForActivity, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                viewHolder.recyclerView.setAdapter(adapter);
                adapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity, String>() {
                    @Override
                    public void onClickCallBack(ArrayList<String> paths, Integer index, String image, Activity activity, String category) {
                        // Ignores the inner index and category and forwards the full list, the
                        // tapped image and a freshly computed title.
                        mSingleCallback.onClickCallBack(null, snap.getPosterThumbFulls(), image, context, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                    }
                });
            }




            viewHolder.seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("seeMoreTextView", "onClick:  ----->>>>> 555");
                    // The same forward with an empty image string, whatever the value of
                    // flagForActivity.
                    mSingleCallback.onClickCallBack(null, snap.getPosterThumbFulls(), "", context, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return this.mSnaps.size();
    }


    /**
     * Caches the two containers of the native ad layout used for null entries.
     */
    class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_nativeads;
        RelativeLayout google_native_lv;

        AdHolder(View itemView) {
            super(itemView);
            lv_nativeads = itemView.findViewById(R.id.lv_nativeads);
            google_native_lv = itemView.findViewById(R.id.google_native_lv);
        }
    }

    /**
     * Holder for "Ads" entries, which exposes its loading view to outside code.
     */
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout loadingView;

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            this.loadingView = view.findViewById(R.id.loading_view);
        }

        public RelativeLayout getLoadingView() {
            return this.loadingView;
        }
    }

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


    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }
}
