/*
 * Lets the user pick an image through two grids and returns a cropped result to the screen that
 * started it. The folder grid lists albums from AlbumQueryImages.get; tapping one loads that
 * album's items into albums_sub, hides the folder grid and shows the item grid, and back reverses
 * the swap. Tapping an item opens CropImage, and onActivityResult hands the cropped Uri back
 * through setResult and finishes. Without the purchase flag, a folder tap first shows a loading
 * dialog and an interstitial ad, and the folder opens once the ad is closed, fails to show or
 * fails to load. albums, albums_sub, selectedFolderPosition and currentPositionPath are shared by
 * both adapters and all these callbacks.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import photovideo.maker.withanimationss.BirthDayCard.MediaSelection.Album;
import photovideo.maker.withanimationss.BirthDayCard.MediaSelection.AlbumQueryImages;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.RecyclerViewMargin;
import photovideo.maker.withanimationss.MagicVideo.cropper.CropImage;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class GalleryActivity extends AppCompatActivity {
    private CustomAdapter customAdapter;
    private SubAdapter subAdapter;
    private RecyclerView recycleview_sub;
    private RecyclerView recycleview_folder;
    /**
     * Folder list in the iteration order of the HashMap from AlbumQueryImages.get, so an index is
     * only meaningful until the next query.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    /**
     * Items of the opened folder, replaced on every folder open. SubAdapter reads it directly, so
     * each replacement must be followed by subAdapter.notifyDataSetChanged.
     */
    private ArrayList<Album> albums_sub = new ArrayList<>();
    /**
     * bucketPath of the opened folder; empty means none has been opened. It lets
     * getTotleRefreshData find that folder again after a re-query, when its index may differ.
     */
    private String currentPositionPath = "";
    /**
     * Index into albums of the opened folder, -1 when none.
     */
    private int selectedFolderPosition = -1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pm_activity_gallery);
        recycleview_folder = findViewById(R.id.recycleview_folder);
        recycleview_sub = findViewById(R.id.recycleview_sub);
        customAdapter = new CustomAdapter();
        subAdapter = new SubAdapter();



        recycleview_folder.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycleview_folder.addItemDecoration(new RecyclerViewMargin(18, 3));
        recycleview_folder.setAdapter(customAdapter);

        recycleview_sub.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycleview_sub.addItemDecoration(new RecyclerViewMargin(4, 3));
        recycleview_sub.setAdapter(subAdapter);
        getTotleRefreshData();

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.lv_google_banner));
    }

    /**
     * Re-queries albums and restores the opened folder by path rather than by index. From
     * onCreate, currentPositionPath is still empty, so the search is skipped, the folder grid is
     * shown and selectedFolderPosition stays -1. If instead the path matched the album at index 2,
     * selectedFolderPosition would become 2 and that album's items would be reloaded.
     */
    void getTotleRefreshData() {
        int ifflag = 0;
        HashMap<String, Album> albumsById = AlbumQueryImages.get(this);
        albums = new ArrayList<>(albumsById.values());
        if(!currentPositionPath.equalsIgnoreCase(""))
        {
            for (int i = 0; i < albums.size(); i++) {
                if(currentPositionPath.equalsIgnoreCase(albums.get(i).bucketPath))
                {
                    selectedFolderPosition = i;
                    ifflag = 1;
                    break;
                }
            }
        }
        // Previously opened folder not found: go back to the folder list
        if(ifflag==0)
        {
            recycleview_sub.setVisibility(View.GONE);
            recycleview_folder.setVisibility(View.VISIBLE);
        }
        // albums now refers to a new list, so the folder grid must rebind.
        customAdapter.notifyDataSetChanged();

        if(selectedFolderPosition!=-1)
        {
            albums_sub = AlbumQueryImages.getFolderItems(this, albums.get(selectedFolderPosition).buckedId);
            subAdapter.notifyDataSetChanged();
        }

    }


    public class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int BANNER_AD_VIEW_TYPE = 1;

        public SubAdapter() {
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgThumbnail;
            TextView tv_foldername, tvcount;
            RelativeLayout lv_cardview;

            MyViewHolder(View view) {
                super(view);
                lv_cardview = view.findViewById(R.id.lv_cardview);
                tv_foldername = view.findViewById(R.id.tvFolderName);
                tvcount = view.findViewById(R.id.tvcount);
                imgThumbnail = view.findViewById(R.id.imgThumbnail);
                // Reuses the folder item layout but hides name and count, so only the thumbnail
                // shows.
                tv_foldername.setVisibility(View.GONE);
                tvcount.setVisibility(View.GONE);


                // Makes each cell square and slightly under a third of the screen width, so three
                // fit per row with the margins. For example, 1080 px / 3.05 = 354.09, truncated to
                // 354 px.
                int rowWidth = (int) ((view.getResources().getDisplayMetrics().widthPixels) / 3.05);

                lv_cardview.getLayoutParams().width = rowWidth;
                lv_cardview.getLayoutParams().height = rowWidth;
            }

        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_items_folder_item, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            Album album = albums_sub.get(position);

            Glide.with(getApplicationContext())
                    .load(album.itempath)

                    .into(viewHolder.imgThumbnail);
            // position is captured at bind time and its path read on click. CropImage is started
            // from this activity, so the result returns to onActivityResult under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            viewHolder.itemView.setOnClickListener(v -> {
                CropImage.activity(Uri.fromFile(new File(albums_sub.get(position).itempath)))
                        .start(GalleryActivity.this);
            });
        }

        /**
         * Any exception from size(), such as a null albums_sub, yields an empty grid instead of a
         * crash.
         */
        public int getItemCount() {
            try
            {
                return albums_sub.size();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Returns 1 for a null entry and 0 otherwise; onCreateViewHolder inflates the same layout
         * for either value.
         */
        public int getItemViewType(int position) {
            if (albums_sub.get(position) == null) {
                return 1;
            }
            return 0;
        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int BANNER_AD_VIEW_TYPE = 1;

        public CustomAdapter() {
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgThumbnail;
            TextView tv_foldername, tvcount;

            MyViewHolder(View view) {
                super(view);
                tv_foldername = view.findViewById(R.id.tvFolderName);
                tvcount = view.findViewById(R.id.tvcount);
                imgThumbnail = view.findViewById(R.id.imgThumbnail);
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_items_folder, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            Album album = albums.get(position);
            viewHolder.tv_foldername.setText(album.bucketName);
            // Concatenation turns the int count into text; setText with a bare int would be read
            // as a string resource id.
            viewHolder.tvcount.setText("" + album.count);

            Glide.with(getApplicationContext())
                    .load(album.itempath)

                    .into(viewHolder.imgThumbnail);



            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads a purchase flag from the "photovideo.maker.withanimationss"
                    // preferences file in private mode (0). When it is true the folder opens
                    // straight away with no ad.
                    if (getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false)) {
                        try {
                            // Opening a folder takes these steps: record index and path for later
                            // restoring, load the items, notify, then swap grids. The same steps
                            // repeat in each ad callback below, so the folder opens however the ad
                            // attempt ends.
                            selectedFolderPosition = position;
                            currentPositionPath = albums.get(position).bucketPath;
                            albums_sub = AlbumQueryImages.getFolderItems(GalleryActivity.this, albums.get(position).buckedId);
                            subAdapter.notifyDataSetChanged();
                            recycleview_folder.setVisibility(View.GONE);
                            recycleview_sub.setVisibility(View.VISIBLE);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    } else  {

                        Activity activity=GalleryActivity.this;

                        // A full-screen, non-cancelable loading dialog covers the screen while the
                        // interstitial loads, so further taps cannot start another load.
                        Dialog dialog = new Dialog(activity);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.layout_loading);
                        dialog.show();

                        AdRequest adRequest = new AdRequest.Builder().build();

                        // The ad unit id comes from the admob_full string resource; the callback
                        // either shows the ad or opens the folder directly.
                        InterstitialAd.load(activity, activity.getResources().getString(R.string.admob_full), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        System.out.println("Ads Load ====== Sucess >>>>>>>  FUll");

                                        // dismiss is guarded because the timeout below may already
                                        // have closed the dialog, or its window may be gone.
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Callbacks are set before show, so the folder opens only
                                        // after the user closes the ad, or right away if the ad
                                        // cannot be shown.
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdClicked() {
                                                super.onAdClicked();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                Log.d("TAG", "The ad was dismissed.");


                                                try {
                                                    selectedFolderPosition = position;
                                                    currentPositionPath = albums.get(position).bucketPath;
                                                    albums_sub = AlbumQueryImages.getFolderItems(GalleryActivity.this, albums.get(position).buckedId);
                                                    subAdapter.notifyDataSetChanged();
                                                    recycleview_folder.setVisibility(View.GONE);
                                                    recycleview_sub.setVisibility(View.VISIBLE);
                                                }catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                Log.d("TAG", "The ad failed to show.");


                                                try {
                                                    selectedFolderPosition = position;
                                                    currentPositionPath = albums.get(position).bucketPath;
                                                    albums_sub = AlbumQueryImages.getFolderItems(GalleryActivity.this, albums.get(position).buckedId);
                                                    subAdapter.notifyDataSetChanged();
                                                    recycleview_folder.setVisibility(View.GONE);
                                                    recycleview_sub.setVisibility(View.VISIBLE);
                                                }catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        interstitialAd.show(activity);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // On a load failure the folder opens without an ad.
                                        try {
                                            selectedFolderPosition = position;
                                            currentPositionPath = albums.get(position).bucketPath;
                                            albums_sub = AlbumQueryImages.getFolderItems(GalleryActivity.this, albums.get(position).buckedId);
                                            subAdapter.notifyDataSetChanged();
                                            recycleview_folder.setVisibility(View.GONE);
                                            recycleview_sub.setVisibility(View.VISIBLE);
                                        }catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                        System.out.println("onAdFailedToLoad ==== >>>>>>>>>>> " + loadAdError.getMessage());
                                    }
                                });
                        // Hide the loading dialog if the ad takes too long
                        final Handler handler = new Handler();
                        // After 4000 ms the loading dialog is closed if still up. The load itself
                        // is not cancelled, so a late onAdLoaded can still show the ad and then
                        // open the folder.
                        handler.postDelayed(() -> {
                            if (dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 4000);
                    }
                }
            });
        }

        public int getItemCount() {
            return albums.size();
        }

        public int getItemViewType(int position) {
            if (albums.get(position) == null) {
                return 1;
            }
            return 0;
        }
    }


    /**
     * A hidden folder grid means the item grid is open, so back returns to the folder grid; only
     * from the folder grid does back leave the screen. currentPositionPath keeps the last folder.
     */
    public void onBackPressed() {

        if(recycleview_folder.getVisibility()==View.GONE)
        {
            recycleview_sub.setVisibility(View.GONE);
            recycleview_folder.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressed();
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // On crop success, the cropped image Uri is set as data on this screen's launching
            // intent and returned as RESULT_OK. A crop that did not succeed skips every branch,
            // leaves the screen open and only reaches super.
            if (resultCode == RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);


                Uri resultUri = result.getUri();
                setResult(RESULT_OK, (getIntent()).setData(resultUri));
                finish();
                return;
            }
        } else if (resultCode == RESULT_OK && requestCode == 69) {
            setResult(RESULT_OK, data);

            finish();
        } else {
            // Any other code or result finishes without setResult, so the caller gets the default
            // RESULT_CANCELED.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
