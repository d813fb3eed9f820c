/*
 * Shows a two-column grid of GIF thumbnails whose URL list arrives through the fragment arguments,
 * and opens a full-screen pager on the tapped item. newInstance packs a name and the URL list into
 * a Bundle, onCreate unpacks them into mGifName and gifs, and onCreateView wires the RecyclerView
 * to CustomAdapter, which reads gifs for both its count and each cell. Tapping a cell passes the
 * whole list plus that cell's index to GifViewActivity, so the viewer can page across every GIF
 * starting at the tapped one.
 */
package photovideo.maker.withanimationss.BirthdayCake.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideImageLoader;
import photovideo.maker.withanimationss.BirthdayCake.activity.GifViewActivity;
import photovideo.maker.withanimationss.R;

public class GifsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RecyclerView recycler;
    CustomAdapter adapter;
    /**
     * Starts empty so the adapter reports zero items when the fragment is created without
     * arguments; otherwise onCreate replaces it with the list from the arguments.
     */
    ArrayList<String> gifs = new ArrayList<>();

    private String mGifName;


    public GifsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Gif name.
     * @param param2 Gif sources.
     * @return A new instance of fragment GifsFragment.
     */
    public static GifsFragment newInstance(String param1, ArrayList<String> param2) {
        // Values go through a Bundle rather than constructor parameters because the framework
        // recreates fragments with the empty constructor and restores only the saved arguments.
        GifsFragment fragment = new GifsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putStringArrayList(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGifName = getArguments().getString(ARG_PARAM1);
            gifs = getArguments().getStringArrayList(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gifs, container, false);

        recycler = view.findViewById(R.id.recycler);
        // Two cells per row; every cell uses the same view type and layout.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(manager);
        adapter = new CustomAdapter();
        recycler.setAdapter(adapter);

        return view;
    }

    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gifs, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            MyViewHolder holder1 = (MyViewHolder) holder;
            GlideImageLoader imageLoader = new GlideImageLoader(holder1.imageView, holder1.mProgressBar);
            // Each bind creates a new loader for the holder's image and progress views; the URL at
            // this position decides what is shown, decoded at full 32-bit color and scaled to fit.
            imageLoader.load(gifs.get(position), new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).fitCenter().priority(Priority.HIGH));

            holder1.itemView.setOnClickListener(v -> {
                // The extra keys "images" and "currentposition" must match the ones
                // GifViewActivity reads; position is the index captured at bind time.
                startActivity(new Intent(getActivity(), GifViewActivity.class).putExtra("images", gifs).putExtra("currentposition", position));
            });
        }

        @Override
        public int getItemCount() {
            return gifs.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ProgressBar mProgressBar;

            MyViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.imageView);
                mProgressBar = view.findViewById(R.id.progressBar1);
            }
        }
    }
}
