package lib.app.core.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lib.app.core.ui.CategoryItem;
import lib.app.core.ui.VideoAdapter;
import lib.video.app.model.Category;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;

/**
 * The server's answer to video_api.php: the categories (shown once, in the category row) and the templates asked
 * for, which fill the template list.
 */
public class VideoResponseListener implements StringRequestListener {
    private final LyricleVideoListActivity activity;

    public VideoResponseListener(LyricleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JsonObject answer = new JsonParser().parse(response).getAsJsonObject();
        Gson gson = new Gson();
        if (activity.categories.isEmpty()) {
            for (JsonElement category : answer.getAsJsonArray("categories")) {
                Category item = gson.fromJson(category, Category.class);
                activity.categories.add(item);
                activity.nameList.add(item.title);
            }
            activity.categoryRecycler.setAdapter(new CategoryNameAdapter());
        }
        for (JsonElement video : answer.getAsJsonArray("videos")) {
            activity.allItems.add(gson.fromJson(video, CategoryItem.class));
        }
        activity.adapter = new VideoAdapter(activity, activity.allItems);
        activity.videoRecyclerView.setAdapter(activity.adapter);
        activity.loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onError(ANError anError) {
        activity.loadingAnimation.setVisibility(View.GONE);
        Toast.makeText(activity, "Can't load the videos", Toast.LENGTH_SHORT).show();
    }

    /** The row of category names. */
    private class CategoryNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(activity.nameList.get(position));
        }

        @Override
        public int getItemCount() {
            return activity.nameList.size();
        }
    }
}
