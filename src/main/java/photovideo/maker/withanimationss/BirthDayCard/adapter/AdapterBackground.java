/*
 * Shows a grid of background thumbnails for one category and mixes in native ad rows wherever the
 * list holds null. Each real item loads its thumb_url, built from the base image address plus
 * "/background/". A tap sends the full image_url, the position, the activity and the category to
 * the callback set through setItemClickCallback. The list is stored as a reference, so changes the
 * caller makes to it show up once the adapter is notified.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.R;

public class AdapterBackground extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<BackgroundImage> category_list;
    /**
     * View type for ad slots; it only has to differ from the 0 that the base class returns for
     * normal items.
     */
    private final int ITEM_AD = 5;
    Activity context;
    String category;
    /**
     * Receives taps on normal items; it must be set through setItemClickCallback before the first
     * tap, since the click handler calls it without a check.
     */
    public OnClickCallback<ArrayList<String>, Integer, String, Activity, String> mSingleCallback;

    public AdapterBackground(Activity context, ArrayList<BackgroundImage> category_list, String category) {
        this.context = context;
        this.category_list = category_list;
        this.category = category;
    }

    // A null entry in the list marks an ad slot
    @Override
    public int getItemViewType(int position) {
        // Example: for a list [img, null, img], positions 0 and 2 give 0 and position 1 gives
        // ITEM_AD.
        return category_list.get(position) == null ? ITEM_AD : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get the native ad layout held in an AdHolder, and every other type gets the
        // background cell.
        if (viewType == ITEM_AD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_item_google_native, parent, false);
            return new AdHolder(v);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_more_background, parent, false);
        return new AdapterBackground.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are left as inflated, because nothing is bound into AdHolder here.
        if (getItemViewType(position) != ITEM_AD) {
            final ViewHolder viewHolder = (AdapterBackground.ViewHolder) holder;
            // Both download widgets are hidden on every bind, so a recycled cell never shows them
            // for these items.
            viewHolder.downloadProgress.setVisibility(View.GONE);
            viewHolder.imgDownload.setVisibility(View.GONE);
            // The small thumb_url image fills the cell, and the full image_url is only built on
            // tap.
            String imgurl = UserHelperApp.getBaseImageSB() + "/background/" + category_list.get(position).getThumb_url();
            Glide.with(context).load(imgurl).apply(new RequestOptions().dontAnimate().fitCenter().placeholder(R.color.stickerBackgroundBackColor).error(R.drawable.pm_ic_noimgs)).into(viewHolder.imageView);
            Log.i(" StickerApi  ", " =====>>>>     555");

            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is used, so the tap reports the index
                    // this cell had when it was last bound.
                    String imgurl = UserHelperApp.getBaseImageSB() + "/background/" + category_list.get(position).getImage_url();
                    Log.i(" StickerApi  ", " =====>>>>     666");
                    mSingleCallback.onClickCallBack(null, position, imgurl, context, category);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (category_list == null) ? 0 : category_list.size();
    }

    public void setItemClickCallback(final OnClickCallback itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout layout,imgDownload;
        ProgressBar downloadProgress;

        public ViewHolder(View view) {
            super(view);
            imgDownload = view.findViewById(R.id.imgDownload);
            imageView = view.findViewById(R.id.thumbnail_image);
            layout = view.findViewById(R.id.main);
            downloadProgress=view.findViewById(R.id.downloadProgress);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_nativeads;
        RelativeLayout google_native_lv;

        AdHolder(View itemView) {
            super(itemView);
            lv_nativeads = itemView.findViewById(R.id.lv_nativeads);
            google_native_lv = itemView.findViewById(R.id.google_native_lv);
        }
    }
}
