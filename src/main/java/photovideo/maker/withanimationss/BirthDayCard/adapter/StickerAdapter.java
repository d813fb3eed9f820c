/*
 * Rows come from one of two sources. When stickers is non-null, the thumbnail and full image are
 * built from UserHelperApp.getBaseImageSB(), then "/sticker/", then the server's file name;
 * otherwise both are the same entry of stickerPaths. GlideImageLoader loads the thumbnail with the
 * row's progress bar and falls back to a placeholder drawable on error. setItemClickCallback must
 * be called before any row is tapped, because the tap calls mSingleCallback directly.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideImageLoader;
import photovideo.maker.withanimationss.R;

/**
 * Every sticker of one category: the server's stickers, or, when that list is null, the given image paths.
 * A tap hands on the sticker's full image URL (or its path).
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    Activity context;
    ArrayList<BackgroundImage> stickers;
    ArrayList<String> stickerPaths;
    String category;
    /**
     * The tap callback receives the path list, the position, the full image, the activity and the
     * category, in that order.
     */
    OnClickCallback<? super ArrayList<String>, Integer, String, Activity, String> mSingleCallback;

    public StickerAdapter(Activity activity, ArrayList<BackgroundImage> stickers, ArrayList<String> stickerPaths, String category) {
        this.context = activity;
        this.stickers = stickers;
        this.stickerPaths = stickerPaths;
        this.category = category;
    }

    public void setItemClickCallback(OnClickCallback<? super ArrayList<String>, Integer, String, Activity, String> itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapter_back, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String thumb;
        String image;
        if (stickers != null) {
            // With a base "B" and a thumb name "t.png", this gives "B/sticker/t.png"; if the base
            // was never set, string joining puts "null" in its place.
            thumb = UserHelperApp.getBaseImageSB() + "/sticker/" + stickers.get(position).getThumb_url();
            image = UserHelperApp.getBaseImageSB() + "/sticker/" + stickers.get(position).getImage_url();
        } else {
            // In path mode the same local path is both the thumbnail and the full image.
            thumb = stickerPaths.get(position);
            image = thumb;
        }
        new GlideImageLoader(holder.imageView, holder.progressBar).load(thumb, new RequestOptions().fitCenter().error(R.drawable.pm_ic_noimgs));
        // The image and position are captured at bind time; stickerPaths is passed as is, even in
        // server mode.
        holder.imageView.setOnClickListener(v -> mSingleCallback.onClickCallBack(stickerPaths, position, image, context, category));
    }

    @Override
    public int getItemCount() {
        // The count uses the same choice as onBindViewHolder, so at least one of the two lists
        // must be non-null.
        return stickers != null ? stickers.size() : stickerPaths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
