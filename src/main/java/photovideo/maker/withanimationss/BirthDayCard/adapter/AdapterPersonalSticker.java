/*
 * Lists personal stickers given as plain path strings and picks how to load each one. A path that
 * exists as a local file loads from disk with the download badge and spinner hidden, and any other
 * path goes to Glide as is with the download badge shown. A tap on the image passes the file path
 * to the callback only if the file is present at that moment. A tap on the badge only shows a
 * toast that depends on connectivity. The callback has to be registered with setItemClickCallback
 * first.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.AppPreference;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ConnectivityReceiver;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideApp;
import photovideo.maker.withanimationss.R;

public class AdapterPersonalSticker extends RecyclerView.Adapter<AdapterPersonalSticker.ViewHolder> {

    Context context;
    public AppPreference appPreference;
    /**
     * Called with a null list, a null position, the file path, the context as a FragmentActivity
     * and an empty category.
     */
    public OnClickCallback<ArrayList<String>, Integer, String, Activity, String> mSingleCallback;
    public ArrayList<String> backgroundImages;

    /**
     * The context must be a FragmentActivity, since the image click casts it to one.
     */
    public AdapterPersonalSticker(Context c, ArrayList<String> backgroundImages) {
        this.backgroundImages = backgroundImages;
        context = c;
        appPreference = new AppPreference(context);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        ImageView ivLock;
        public TextView nameTextView, ratingTextView;
        RelativeLayout imgDownload;
        public ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            imageView = itemView.findViewById(R.id.imageView);
            ivLock = itemView.findViewById(R.id.iv_lock);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            ratingTextView = itemView.findViewById(R.id.ratingTextView);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapters, parent, false);
        return new AdapterPersonalSticker.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = backgroundImages.get(position);
        File imageFile = new File(path);
        // The file check runs on each bind, so a sticker that appears on disk switches to the
        // local branch the next time its row is bound.
        if (imageFile.exists()) {
            holder.imgDownload.setVisibility(View.GONE);
            holder.mProgressBar.setVisibility(View.GONE);
            // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
            // decodes.
            GlideApp.with(context).load(imageFile.getPath()).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().fitCenter().placeholder(R.color.stickerBackgroundBackColor).error(R.drawable.pm_ic_noimgs)).into(holder.imageView);
        } else {
            holder.imgDownload.setVisibility(View.VISIBLE);
            // Here the raw path string is the Glide source, so whatever Glide can resolve from
            // that string is shown.
            GlideApp.with(context).load(path).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().fitCenter().placeholder(R.color.stickerBackgroundBackColor).error(R.drawable.pm_ic_noimgs)).into(holder.imageView);
        }
        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge only reports status, and no download starts from this listener.
                if (!ConnectivityReceiver.isConnected()) {
                    Toast.makeText(context, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Please wait..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File imageFile = new File(path);
                // The file is checked again at tap time, and a missing file makes the tap do
                // nothing.
                if (imageFile.exists()) {
                    mSingleCallback.onClickCallBack(null, null, imageFile.getPath(), (FragmentActivity) context, "");
                }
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
