/*
 * Lists Poster thumbnails sized from the ratio string, loading each through Glide with a progress
 * bar and showing a lock badge only when ads are on, the subscription is basic and the poster is
 * featured. Clicking a row hands its Poster object itself to HomeActivity.loadCover, so the
 * adapter must be created with a HomeActivity. Unlike ThumbnailCategoryWithListAdapter, binding
 * has no exception guard and the item needs no conversion before it is passed on.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.activity.HomeActivity;
import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.SupportedClass;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideImageLoader;
import photovideo.maker.withanimationss.R;

public class ThumbnailCategoryWithListAdapter1 extends RecyclerView.Adapter<ThumbnailCategoryWithListAdapter1.ViewHolder> {
    Activity context;
    /**
     * Stored by reference from the caller and must not be null, since getItemCount reads its size.
     */
    public ArrayList<Poster> thumbnailThumbFulls;
    int cat_id;
    String ratio, category;

    public ThumbnailCategoryWithListAdapter1(Activity context, int cat_id, ArrayList<Poster> thumbnailThumbFulls, String ratio, String category) {
        this.thumbnailThumbFulls = thumbnailThumbFulls;
        this.context = context;
        this.cat_id = cat_id;
        this.ratio = ratio;
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_raw_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image view's layout is set from the ratio string through SupportedClass before the
        // thumbnail request is issued.
        SupportedClass.setImageLayoutParam(context, ratio, holder.imageView);
        GlideImageLoader imageLoader = new GlideImageLoader(holder.imageView, holder.mProgressBar);
        // Poster exposes its thumb path through getPostThumb, which is appended to the base banner
        // prefix to form the URL.
        imageLoader.load(UserHelperApp.getBaseBanner() + thumbnailThumbFulls.get(position).getPostThumb(), new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .fitCenter()
                .priority(Priority.HIGH));

        // The lock icon is only shown to basic subscribers for featured posters.
        if (!UserHelperApp.isAdEnable()) {
            // Every branch sets visibility explicitly so recycled holders do not carry a previous
            // poster's badge.
            holder.ivLock.setVisibility(View.GONE);
        } else {
            // getSubscription must not return null here, and the match ignores case.
            if (UserHelperApp.getSubscription().equalsIgnoreCase("basic")) {
                if (thumbnailThumbFulls.get(position).getIsFeature() == 1) {
                    holder.ivLock.setVisibility(View.VISIBLE);
                } else {
                    holder.ivLock.setVisibility(View.GONE);
                }
            } else {
                holder.ivLock.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        // The default type is 0 for every position, so one layout serves all rows.
        return super.getItemViewType(i);
    }

    @Override
    public int getItemCount() {
        return thumbnailThumbFulls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        ProgressBar mProgressBar;
        ImageView ivLock;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.imageView);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
            ivLock = itemView.findViewById(R.id.iv_lock);

            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The item at the holder's current position is passed on as it is, so
                    // loadCover receives the same Poster instance that the list holds.
                    Poster model = thumbnailThumbFulls.get(getAdapterPosition());

                    ((HomeActivity) context).loadCover(model);


                }
            });
        }

        @Override
        public void onClick(View view) {
            // Logs the clicked poster's id under the tag "backgroundImages".
            Log.d("backgroundImages", "==" + (thumbnailThumbFulls.get(getAdapterPosition())).getPostId());
        }
    }
}
