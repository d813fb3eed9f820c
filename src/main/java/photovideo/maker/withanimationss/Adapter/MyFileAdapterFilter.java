/*
 * The adapter keeps the index of the marked filter, and binding colours that row's name blue and
 * every other row white. A tap moves the mark to the row's current adapter position and redraws
 * the old and new rows. It then calls FilterMethod on the hosting activity, which must implement
 * FilterCallback or the cast throws.
 */
package photovideo.maker.withanimationss.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.model.BabyArtPhotoFilterUtilResponse;

/** The filter names in a row; a tap marks the filter and hands its position to the activity. */
public class MyFileAdapterFilter extends RecyclerView.Adapter<MyFileAdapterFilter.ViewHolder> {

    /**
     * Whatever activity hosts the adapter implements this to hear which filter position was
     * tapped.
     */
    public interface FilterCallback {
        void FilterMethod(int position);
    }

    private final Activity activity;
    private final ArrayList<BabyArtPhotoFilterUtilResponse> filters;
    /**
     * The index starts at 0, so the first filter is marked before any tap.
     */
    private int selected = 0;

    public MyFileAdapterFilter(Activity activity, ArrayList<BabyArtPhotoFilterUtilResponse> filters) {
        this.activity = activity;
        this.filters = filters;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtFilterName.setText(filters.get(position).name);
        int color = position == selected ? R.color.blue : R.color.white;
        holder.txtFilterName.setTextColor(activity.getResources().getColor(color));
        holder.itemView.setOnClickListener(v -> {
            int previous = selected;
            // getAdapterPosition gives the row's current place rather than the position captured
            // when the lambda was bound, which goes stale after items move.
            selected = holder.getAdapterPosition();
            // Both rows are notified so the old one turns white and the new one blue; tapping the
            // row that is already marked notifies it twice, and it stays blue.
            notifyItemChanged(previous);
            notifyItemChanged(selected);
            ((FilterCallback) activity).FilterMethod(selected);
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFilterName;

        ViewHolder(View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txtFilterName);
        }
    }
}
