package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;

// TODO(#9): grid of every sticker of one category in the card editor ("see more").
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public StickerAdapter(Activity activity, ArrayList<BackgroundImage> stickers, ArrayList<String> stickerPaths, String category) {
    }

    public void setItemClickCallback(OnClickCallback<ArrayList<String>, Integer, String, Activity, String> itemClickCallback) {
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
