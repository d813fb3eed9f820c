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

/** Sticker thumbnails of one category; a tap hands on the sticker's full image URL. */
public class AdapterStiker extends RecyclerView.Adapter<AdapterStiker.ViewHolder> {
    Activity context;
    ArrayList<BackgroundImage> stickers;
    OnClickCallback<ArrayList<String>, Integer, String, Activity, String> mSingleCallback;

    public AdapterStiker(Activity activity, ArrayList<BackgroundImage> stickers, int flagForActivity) {
        this.context = activity;
        this.stickers = stickers;
    }

    public void setItemClickCallback(OnClickCallback itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapter_back, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundImage sticker = stickers.get(position);
        new GlideImageLoader(holder.imageView, holder.progressBar).load(UserHelperApp.getBaseImageSB() + "/sticker/" + sticker.getThumb_url(),
                new RequestOptions().fitCenter().error(R.drawable.pm_ic_noimgs));
        holder.imageView.setOnClickListener(v -> mSingleCallback.onClickCallBack(null, position,
                UserHelperApp.getBaseImageSB() + "/sticker/" + sticker.getImage_url(), context, sticker.getCategory_name()));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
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
