/*
 * Binds each category name straight from the activity's categories list and marks the one at
 * activity.selectedIndex, without keeping a copy of either. After the activity changes them,
 * notifyDataSetChanged must be called for the row to show it, as CategoryItemListener does.
 */
package shared.app.core.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.VideoStatusUi.activity.VideoStatusDownloadActivity;

/** The names of the screen's clip categories in a row; the chosen one is marked. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final VideoStatusDownloadActivity activity;

    public CategoryAdapter(VideoStatusDownloadActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(activity.categories.get(position).getName());
        // Both cases set the background because holders are reused: a row that was marked keeps
        // the gradient until it is bound again with gray. With selectedIndex 2, row 2 gets the
        // gradient and rows 0, 1 and 3 get gray.
        holder.name.setBackgroundResource(position == activity.selectedIndex ? R.drawable.rounded_theme_color_gradient : R.drawable.rounded_gray);
    }

    @Override
    public int getItemCount() {
        return activity.categories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
        }
    }
}
