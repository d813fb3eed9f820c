/*
 * Shows background thumbnails for one category, each loaded through GlideImageLoader so the cell's
 * progress bar follows the load. A tap on the image builds the full image_url from the base image
 * address plus "/background/". It passes that URL to the callback set through
 * setItemClickCallback, together with the position, the context as a FragmentActivity and the
 * category. Taps on the rest of the cell only log the full image_url.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideImageLoader;
import photovideo.maker.withanimationss.R;

public class Adapters extends RecyclerView.Adapter<Adapters.ViewHolder> {

    Context context;
    public OnClickCallback<ArrayList<String>, Integer, String, Activity, String> mSingleCallback;
    public ArrayList<BackgroundImage> backgroundImages;
    int flagForActivity;
    String category;
    SharedPreferences preferences;

    public Adapters(Context c, ArrayList<BackgroundImage> backgroundImages, int flagForActivity, String category) {
        this.backgroundImages = backgroundImages;
        context = c;
        this.flagForActivity = flagForActivity;
        this.category = category;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Non-static so that its click handler can read backgroundImages from the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public ProgressBar mProgressBar;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.imageView);
            mProgressBar = itemView.findViewById(R.id.progressBar1);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reads the row's current index at click time, unlike the bind-time
            // position used by the image listener.
            Log.d("backgroundImages", backgroundImages.get(getAdapterPosition()).getImage_url());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapter_back, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Thumbnails are cropped to fill the cell, decoded in full 32-bit ARGB and requested at
        // high priority. The placeholder colour shows until the load ends, and the no-image
        // drawable shows on failure.
        new GlideImageLoader(holder.imageView, holder.mProgressBar).load(UserHelperApp.getBaseImageSB() + "/background/" + backgroundImages.get(position).getThumb_url(), new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.color.stickerBackgroundBackColor).error(R.drawable.pm_ic_noimgs).priority(Priority.HIGH));

        // The image's own listener takes taps on the image, so the holder's item listener only
        // sees taps outside it.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(" StickerApi  ", " =====>>>>     111");
                String imgurl = UserHelperApp.getBaseImageSB() + "/background/" + backgroundImages.get(position).getImage_url();
                // The context must be a FragmentActivity and the callback must already be set, or
                // this line fails.
                mSingleCallback.onClickCallBack(null, position, imgurl, (FragmentActivity) context, category);
            }
        });
    }

    public void setItemClickCallback(final OnClickCallback itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // The list must not be null, as its size is read directly.
        return backgroundImages.size();
    }
}
