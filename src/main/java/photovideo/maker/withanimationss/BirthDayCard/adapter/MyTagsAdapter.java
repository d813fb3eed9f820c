/*
 * Binds each TrendingModel's keyword to a row's text view. A tap on a row reports the view and its
 * current adapter position to the onItemClickListener, and the receiver looks the keyword up in
 * its own list by that position.
 */
package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import photovideo.maker.withanimationss.BirthDayCard.callback.onItemClickListener;
import photovideo.maker.withanimationss.BirthDayCard.model.TrendingModel;
import photovideo.maker.withanimationss.R;

/** The trending search keywords, one per row. */
public class MyTagsAdapter extends RecyclerView.Adapter<MyTagsAdapter.ViewHolder> {

    private final Context context;
    private final List<TrendingModel> tags;
    private final onItemClickListener listener;

    public MyTagsAdapter(Context context, List<TrendingModel> tags, onItemClickListener listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pm_raw_tags, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtTag.setText(tags.get(position).getKeyword_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list can be shown before any keywords arrive.
        return tags == null ? 0 : tags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        ViewHolder(View view) {
            super(view);
            txtTag = view.findViewById(R.id.txtTag);
            // The listener is set once per holder, and the position is read at tap time, so it
            // stays right after rows move; during a removal it can be RecyclerView.NO_POSITION.
            view.setOnClickListener(v -> listener.onClick(v, getAdapterPosition()));
        }
    }
}
