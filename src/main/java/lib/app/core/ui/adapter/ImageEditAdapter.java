/*
 * Rows read MyApplications.videoImages through the application singleton at bind time and keep no
 * list of their own, so the count and images follow that list. After it is reordered, a notify
 * call on the adapter is needed before the grid shows the new order. Each row loads its entry into
 * the thumbnail with Glide.
 */
package lib.app.core.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

/** The chosen photos (MyApplications.videoImages) in the order the user arranges them. */
public class ImageEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The field is public, so code holding the adapter reaches the same application instance
     * through it.
     */
    public final MyApplications application = MyApplications.getInstance();
    private final Activity activity;

    public ImageEditAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_swap_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(application.videoImages.get(position)).into((ImageView) holder.itemView.findViewById(R.id.imgThumbnail));
    }

    @Override
    public int getItemCount() {
        return application.videoImages.size();
    }
}
