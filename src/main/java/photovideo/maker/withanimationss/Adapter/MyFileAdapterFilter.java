package photovideo.maker.withanimationss.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.model.BabyArtPhotoFilterUtilResponse;

// TODO(#7)
public class MyFileAdapterFilter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FilterCallback {
        void FilterMethod(int position);
    }

    public MyFileAdapterFilter(Activity activity, ArrayList<BabyArtPhotoFilterUtilResponse> filters) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
