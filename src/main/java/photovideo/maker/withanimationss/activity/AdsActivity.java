/*
 * Shows promoted apps in two three-column grids, filled from an ad list kept in
 * MyApplications.sadsModel. When that list is null, it is fetched once through the Retrofit
 * ApiClient and then stored there for later visits. The first six results feed the top grid
 * through CustomAdapter_Top, and the rest feed the lower grid through CustomAdapter. Both adapters
 * read the activity's two list fields directly, so the lists must be rebuilt before new adapters
 * are attached. Tapping an item sets a per-package preference flag that hides its badge, then
 * opens the store page for that package.
 */
package photovideo.maker.withanimationss.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.Retrofit.ApiClient;
import photovideo.maker.withanimationss.Retrofit.ApiInterface;
import photovideo.maker.withanimationss.Retrofit.Model.AdsModel;
import photovideo.maker.withanimationss.Retrofit.Model.Result;
import photovideo.maker.withanimationss.helper.RecyclerViewMargin;
import photovideo.maker.withanimationss.helper.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsActivity extends AppCompatActivity {

    RecyclerView recyclerView, recycleview_top;
    /**
     * Lower-grid entries, taken from result index 6 onward; the field is replaced by a new list
     * each time data is split.
     */
    ArrayList<Result> activity_ads = new ArrayList<>();
    /**
     * Top-grid entries, holding at most the first six results.
     */
    ArrayList<Result> activity_ads_top = new ArrayList<>();
    RelativeLayout rl_pop,rl_loading;
    TextView tv_pop;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is applied before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        recyclerView = findViewById(R.id.recycleview);
        recycleview_top = findViewById(R.id.recycleview_top);
        rl_pop =findViewById(R.id.rl_pop);
        tv_pop =findViewById(R.id.tv_pop);
        iv_back =findViewById(R.id.iv_back);
        rl_loading =findViewById(R.id.rl_loading);
        // The lower section's header stays hidden until the data shows there are entries past the
        // first six.
        rl_pop.setVisibility(View.GONE);
        tv_pop.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        // Both grids use three columns with an 8-unit item decoration, and nested scrolling is
        // turned off for each.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.addItemDecoration(new RecyclerViewMargin(8));
        recyclerView.setNestedScrollingEnabled(false);

        recycleview_top.setHasFixedSize(true);
        recycleview_top.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycleview_top.addItemDecoration(new RecyclerViewMargin(8));
        recycleview_top.setNestedScrollingEnabled(false);


        // Cached path: reuses results already held in MyApplications.sadsModel, so no network
        // request is made.
        if (MyApplications.sadsModel != null) {
            try {
                activity_ads = new ArrayList<>();
                activity_ads_top = new ArrayList<>();

                // The first six entries go to the top list, the rest to the lower list
                for (int i = 0; i < MyApplications.sadsModel.getResult().size(); i++) {
                    // Split example: 10 results put indices 0–5 (six items) on top and 6–9 (four
                    // items) below. 4 results all go on top and leave the lower list empty.
                    if (i < 6) {
                        activity_ads_top.add(MyApplications.sadsModel.getResult().get(i));
                    } else {
                        activity_ads.add(MyApplications.sadsModel.getResult().get(i));
                    }
                }

                // The header pair is shown only when the lower list has at least one entry.
                if (activity_ads.size() > 0) {
                    rl_pop.setVisibility(View.VISIBLE);
                    tv_pop.setVisibility(View.VISIBLE);
                } else {
                    rl_pop.setVisibility(View.GONE);
                    tv_pop.setVisibility(View.GONE);
                }
                recyclerView.setAdapter(new CustomAdapter());
                recycleview_top.setAdapter(new CustomAdapter_Top());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs outside the try, so the loading overlay is removed even if filling the
            // lists threw.
            rl_loading.setVisibility(View.GONE);
            try {
                recyclerView.setAdapter(new CustomAdapter());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no cached data, the ad list is requested asynchronously for this app's package
            // string. Retrofit delivers the callbacks on the Android main thread, so the views can
            // be updated directly. The callbacks run after onCreate returns.
            final Call<AdsModel> adsModelCall = ApiClient.getRetrofitClient().create(ApiInterface.class).getData("photovideo.maker.withanimationss");
            adsModelCall.enqueue(new Callback<AdsModel>() {
                @Override
                public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                    try {
                        activity_ads = new ArrayList<>();
                        activity_ads_top = new ArrayList<>();
                        // The body is cached globally before it is read, so a later visit takes
                        // the cached branch. If the body is null, the loop's first call throws and
                        // is caught, and the cache stays null, so the next visit fetches again.
                        MyApplications.sadsModel = response.body();
                        for (int i = 0; i < MyApplications.sadsModel.getResult().size(); i++) {
                            if (i < 6) {
                                activity_ads_top.add(MyApplications.sadsModel.getResult().get(i));
                            } else {
                                activity_ads.add(MyApplications.sadsModel.getResult().get(i));
                            }
                        }

                        if (activity_ads.size() > 0) {
                            rl_pop.setVisibility(View.VISIBLE);
                            tv_pop.setVisibility(View.VISIBLE);
                        } else {
                            rl_pop.setVisibility(View.GONE);
                            tv_pop.setVisibility(View.GONE);
                        }
                        recyclerView.setAdapter(new CustomAdapter());
                        recycleview_top.setAdapter(new CustomAdapter_Top());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    rl_loading.setVisibility(View.GONE);
                    try {
                        recyclerView.setAdapter(new CustomAdapter());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AdsModel> call, Throwable t) {
                    // On failure only the message is printed and the overlay hidden. Both grids
                    // stay empty and sadsModel remains null.
                    System.out.println(" ====>>>>> " + t.getMessage());
                    rl_loading.setVisibility(View.GONE);
                }
            });
        }
        // Registering a listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching views beneath it while it is shown.
        rl_loading.setOnClickListener(view -> {

        });
        // Runs synchronously on both paths. On the network path, these adapters bind the
        // still-empty lists until onResponse replaces them.
        recyclerView.setAdapter(new CustomAdapter());
        recycleview_top.setAdapter(new CustomAdapter_Top());
        iv_back.setOnClickListener(view -> finish());
    }

    /**
     * Binds activity_ads (entries after the first six) into item_ads rows, badged "Hot".
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CustomAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            CustomAdapter.MyViewHolder viewHolder = (CustomAdapter.MyViewHolder) holder;
            final Result adsModel = activity_ads.get(position);
            // The badge is shown only when the preference stored under this package name reads
            // false, which is also its default. Once a row has been tapped, the badge stays
            // hidden.
            if (Utility.getPreference(AdsActivity.this, adsModel.getPakageName(),false)) {
                viewHolder.tv_new.setVisibility(View.GONE);
            }else{
                viewHolder.tv_new.setVisibility(View.VISIBLE);
            }

            viewHolder.tv_new.setText("Hot");
            // Disk caching is disabled, so each bind fetches the image again unless Glide's memory
            // cache still holds it.
            Glide.with(getApplicationContext()).load(adsModel.getAppsImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.iv_image);
            viewHolder.tv_name.setText(adsModel.getAppName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before leaving. notifyDataSetChanged then rebinds every
                    // row, so this item's badge is gone on return.
                    Utility.setPreference(AdsActivity.this,adsModel.getPakageName(),true);
                    // A generic VIEW intent opens the store listing for the tapped package.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + adsModel.getPakageName())));
                    MyApplications.sappOpenBackPress = true;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return activity_ads.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name,tv_new;
            ImageView iv_image;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_appname);
                iv_image = itemView.findViewById(R.id.iv_image);
                tv_new = itemView.findViewById(R.id.tv_new);
            }
        }
    }

    /**
     * Mirrors CustomAdapter, but reads activity_ads_top and labels its badge "New".
     */
    public class CustomAdapter_Top extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CustomAdapter_Top.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            CustomAdapter_Top.MyViewHolder viewHolder = (CustomAdapter_Top.MyViewHolder) holder;
            // RecyclerView only asks for positions below getItemCount, so the index stays within
            // the top list's at most six entries.
            final Result adsModel = activity_ads_top.get(position);

            if (Utility.getPreference(AdsActivity.this, adsModel.getPakageName(),false)) {
                viewHolder.tv_new.setVisibility(View.GONE);
            }else{
                viewHolder.tv_new.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_new.setText("New");
            Glide.with(getApplicationContext()).load(adsModel.getAppsImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.iv_image);
            viewHolder.tv_name.setText(adsModel.getAppName());
            viewHolder.itemView.setOnClickListener(view -> {
                Utility.setPreference(AdsActivity.this,adsModel.getPakageName(),true);
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + adsModel.getPakageName())));
                MyApplications.sappOpenBackPress = true;
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            return activity_ads_top.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name,tv_new;
            ImageView iv_image;

            MyViewHolder(View itemView) {
                super(itemView);
                iv_image = itemView.findViewById(R.id.iv_image);
                tv_name = itemView.findViewById(R.id.tv_appname);
                tv_new = itemView.findViewById(R.id.tv_new);
            }
        }
    }

}
