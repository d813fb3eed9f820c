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
    private int ITEM_AD = 5;
    Activity context;
    int flagForActivity;
    public ArrayList<Object> mSnaps;
    public OnClickCallback<ArrayList<String>, ArrayList<BackgroundImage>, String, Activity, String> mSingleCallback;


    public VeticalViewAdapter(Activity activity, ArrayList<Object> arrayList, int i) {
        this.mSnaps = arrayList;
        this.context = activity;
        this.flagForActivity = i;
    }

    @Override
    public int getItemViewType(int i) {
        if (mSnaps.get(i) == null)
            return ITEM_AD;

        if (this.mSnaps.get(i) == null) return 0;
        else if (this.mSnaps.get(i).equals("Ads")) return 2;
        else return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View item = null;
        if (i == ITEM_AD) {

            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_item_google_native, parent, false);
            return new AdHolder(item);

        }

        if (i == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapter_snap, parent, false));
        } else if (i == 2) {
            return new UnifiedNativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_framelayout, parent, false));
        }
        return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_app_progress_view, parent, false));
    }


    public void setItemClickCallback(OnClickCallback itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {

        int type = getItemViewType(i);

        if (type == 1) {
            final ViewHolder viewHolder2 = (ViewHolder) viewHolder;
            final Snap2 snap = (Snap2) this.mSnaps.get(i);
            StringBuilder sb = new StringBuilder();
            sb.append(snap.getText().substring(0, 1).toUpperCase());
            sb.append(snap.getText().substring(1).toLowerCase());
            sb.append(" :");
            viewHolder2.snapTextView.setText(sb.toString());
            viewHolder2.recyclerView.setOnFlingListener(null);

            if (((Snap2) this.mSnaps.get(i)).getPosterThumbFulls().size() > 3) {
                viewHolder2.seeMoreTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.seeMoreTextView.setVisibility(View.GONE);
            }

            viewHolder2.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder2.recyclerView.getContext(), 0, false));
            ArrayList<BackgroundImage> imageList = snap.getPosterThumbFulls();



            if (this.flagForActivity == 1) {

                Adapters adapter = new Adapters(context, imageList, this.flagForActivity, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                viewHolder2.recyclerView.setAdapter(adapter);

            } else {

                final Adapters adapter = new Adapters(context, imageList, this.flagForActivity, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                viewHolder2.recyclerView.setAdapter(adapter);
                adapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity, String>() {
                    @Override
                    public void onClickCallBack(ArrayList<String> al, Integer i, String name, Activity activity, String catName) {
                        mSingleCallback.onClickCallBack(null, snap.getPosterThumbFulls(), name, context, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                    }
                });
            }




            viewHolder2.seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("seeMoreTextView", "onClick:  ----->>>>> 555");
                    mSingleCallback.onClickCallBack(null, snap.getPosterThumbFulls(), "", context, snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return this.mSnaps.size();
    }


    class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_nativeads;
        RelativeLayout google_native_lv;

        AdHolder(View itemView) {
            super(itemView);
            lv_nativeads = itemView.findViewById(R.id.lv_nativeads);
            google_native_lv = itemView.findViewById(R.id.google_native_lv);
        }
    }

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
