/*
 * Shows a grid of poster thumbnails from a mixed list in which String entries, and the last entry
 * while the loader flag is set, are typed apart from poster items. getItemViewType assigns the
 * types, and onBindViewHolder fills only type-1 rows with a Glide-loaded thumbnail and a lock
 * badge. Each row's click turns its ThumbnailThumbFull into a Poster for TrendingCategoryActivity.
 * addData appends pages to the same list and announces the inserted range.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.BirthDayCard.activity.TrendingCategoryActivity;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailThumbFull;
import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.SupportedClass;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideImageLoader;
import photovideo.maker.withanimationss.R;

public class SeeMoreCoverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference, so entries appended through addData also appear in the
     * caller's list.
     */
    public ArrayList<Object> posterDatas;
    public Activity context;
    int catID;
    /**
     * Set from outside; while true, getItemViewType treats the last entry as the loader row of
     * type 0.
     */
    public boolean isLoaderVisible = false;
    String ratio, category;

    public SeeMoreCoverListAdapter(int catID, ArrayList<Object> postList, String ratio, Activity context,String category) {
        this.posterDatas = postList;
        this.context = context;
        this.catID = catID;
        this.ratio = ratio;
        this.category=category;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.pm_raw_more_poster, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is inflated from the same layout whatever its type, and only poster rows of
        // type 1 are filled here; rows of type 0 or 2 get no binding in this method.
        if (getItemViewType(position) == 1) {
            final MyViewHolder mHolder = (MyViewHolder) holder;

            // Type 1 means the entry is not a String, and the cast expects it to be a
            // ThumbnailThumbFull.
            ThumbnailThumbFull model = (ThumbnailThumbFull) posterDatas.get(position);
            SupportedClass.setImageLayoutParamMore(context, ratio, mHolder.ivImage);
            GlideImageLoader imageLoader = new GlideImageLoader(mHolder.ivImage, mHolder.mProgressBar);
            // The URL is the base banner prefix joined to the item's thumb path, and the loader
            // also gets the row's progress bar.
            imageLoader.load(UserHelperApp.getBaseBanner() + model.getPost_thumb(), new RequestOptions()
                    .priority(Priority.HIGH));

            // The lock icon is only shown to basic subscribers for featured posters.
            if (!UserHelperApp.isAdEnable()){
                // Every branch sets the badge's visibility, because a recycled holder would
                // otherwise keep the state of the item it last showed.
                mHolder.ivLock.setVisibility(View.GONE);
            }else {
                // The match ignores case, so "Basic" or "BASIC" also count, and getSubscription
                // must not return null here.
                if (!UserHelperApp.getSubscription().equalsIgnoreCase("basic")) {
                    mHolder.ivLock.setVisibility(View.GONE);
                } else {
                    mHolder.ivLock.setVisibility(View.VISIBLE);
                    // For a basic subscriber the badge stays visible only when isFeature is 1; any
                    // other value hides it.
                    if (model.getIsFeature() == 1) {
                        mHolder.ivLock.setVisibility(View.VISIBLE);

                    } else {
                        mHolder.ivLock.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public ArrayList<Object> getDataList() {
        return posterDatas;
    }

    public void addData(List<Object> listItems) {
        // Example: with 20 items and a page of 10, start is 20 and rows 20 to 29 are announced as
        // inserted, so existing rows are not rebound.
        int start = posterDatas.size();
        posterDatas.addAll(listItems);
        notifyItemRangeInserted(start, listItems.size());
    }

    public Object getItem(int position) {
        return posterDatas.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty adapter.
        if(posterDatas!=null) {
            return posterDatas.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // Example with the loader on and 5 entries: position 4 gives 0, a String at position 2
            // gives 2, and any other entry gives 1.
            return position == posterDatas.size() - 1 ? 0 :
                    !(posterDatas.get(position) instanceof String) ? 1 : 2;
        }
        return !(posterDatas.get(position) instanceof String) ? 1 : 2;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ProgressBar mProgressBar;
        ImageView ivLock;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);

            ivImage = view.findViewById(R.id.iv_image);
            cardView = view.findViewById(R.id.cv_image);
            mProgressBar = view.findViewById(R.id.progressBar1);
            ivLock = view.findViewById(R.id.iv_lock);

            view.setOnClickListener(v -> {
                // The holder's current adapter position picks the item, and only its id, feature
                // flag, thumb path and ratio are copied into the new Poster.
                ThumbnailThumbFull model = (ThumbnailThumbFull) posterDatas.get(getAdapterPosition());
                Poster post = new Poster();
                post.setPostId(model.getPost_id());
                post.setIsFeature(model.getIsFeature());
                post.setPostThumb(model.getPost_thumb());
                // The hosting Activity must be a TrendingCategoryActivity, since the Poster is
                // handed to its openPosterActivity.
                post.setRatio(model.getRatio());
                ((TrendingCategoryActivity) context).openPosterActivity(post);
            });

        }
    }
}
