/*
 * Binds a list of template thumbnails into grid cells. Each cell is sized from the ratio string,
 * loads its image from the banner base address plus the item's thumbnail path, and shows a lock
 * badge for featured items under the basic plan. Tapping a cell copies the item's id, feature
 * flag, thumbnail and ratio into a Poster and passes it to the hosting TrendingCategoryActivity1
 * through loadCover, so the context given to the constructor must be that activity. The list is
 * kept by reference, so later changes to it show only after the adapter is notified.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.content.Context;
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

import photovideo.maker.withanimationss.BirthDayCard.activity.TrendingCategoryActivity1;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailThumbFull;
import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.SupportedClass;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideImageLoader;
import photovideo.maker.withanimationss.R;

public class ThumbnailCategoryWithListAdapter2 extends RecyclerView.Adapter<ThumbnailCategoryWithListAdapter2.ViewHolder> {

    public ArrayList<ThumbnailThumbFull> thumbnailThumbFulls;
    Context context;
    int cat_id;
    String ratio;
    String category;

    /**
     * The context is cast to Activity on every bind and to TrendingCategoryActivity1 on every
     * click; ratio is handed to the sizing helper on each bind.
     */
    public ThumbnailCategoryWithListAdapter2(Context context, int cat_id, ArrayList<ThumbnailThumbFull> thumbnailThumbFulls, String ratio, String category) {
        this.thumbnailThumbFulls = thumbnailThumbFulls;
        this.context = context;
        this.cat_id = cat_id;
        this.ratio = ratio;
        this.category = category;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pm_raw_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any failure while binding, such as a context that is not an Activity, is caught and
        // printed, and the cell keeps whatever the recycled holder last showed.
        try {


            SupportedClass.setImageLayoutParam1((Activity) context, ratio, holder.imageView);

            GlideImageLoader imageLoader = new GlideImageLoader(holder.imageView, holder.mProgressBar);
            // The URL is the base banner string with the item's thumbnail path appended. The
            // request asks for full 32-bit ARGB decoding, fits the image inside the view and
            // raises its load priority.
            imageLoader.load(UserHelperApp.getBaseBanner() + thumbnailThumbFulls.get(position).getPost_thumb(),
                    new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .fitCenter()
                            .priority(Priority.HIGH));

            // Lock icon only for featured templates on the basic plan while ads are enabled
            if (UserHelperApp.isAdEnable()) {
                if (UserHelperApp.getSubscription().equalsIgnoreCase("basic")) {
                    if (thumbnailThumbFulls.get(position).getIsFeature() == 1) {
                        // Every branch sets the badge explicitly because holders are recycled, and
                        // without the GONE cases a lock shown for a featured item would linger on
                        // a later free one. Example: ads on, plan "Basic" and isFeature 1 give
                        // VISIBLE, while isFeature 0 or plan "pro" give GONE.
                        holder.ivLock.setVisibility(View.VISIBLE);

                    } else {
                        holder.ivLock.setVisibility(View.GONE);

                    }
                } else {
                    holder.ivLock.setVisibility(View.GONE);
                }
            } else {
                holder.ivLock.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the default, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        return thumbnailThumbFulls.size();
    }

    /**
     * Holds the image, progress bar and lock badge, looked up once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView, ivLock;
        ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            // This registration is replaced by the anonymous listener set below, so the empty
            // onClick at the end of the holder is not the active handler.
            itemView.setOnClickListener(this);

            imageView = itemView.findViewById(R.id.imageView);
            mProgressBar = itemView.findViewById(R.id.progressBar1);

            ivLock = itemView.findViewById(R.id.iv_lock);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives the item's current place in the data rather than
                    // the position it was bound at, so a tap still maps to the right entry after
                    // insertions.
                    ThumbnailThumbFull thumbnailThumbFull = thumbnailThumbFulls.get(getAdapterPosition());

                    Poster poster = new Poster();
                    poster.setPostId(thumbnailThumbFull.getPost_id());
                    poster.setIsFeature(thumbnailThumbFull.getIsFeature());
                    poster.setPostThumb(thumbnailThumbFull.getPost_thumb());
                    poster.setRatio(thumbnailThumbFull.getRatio());


                    ((TrendingCategoryActivity1) context).loadCover(poster);


                }
            });
        }

        @Override
        public void onClick(View view) {

        }


    }

}
