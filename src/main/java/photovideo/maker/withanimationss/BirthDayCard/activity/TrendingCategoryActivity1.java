package photovideo.maker.withanimationss.BirthDayCard.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.adapter.ThumbnailSnapAdapter2;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap1;
import photovideo.maker.withanimationss.BirthDayCard.model.Sticker_info;
import photovideo.maker.withanimationss.BirthDayCard.model.Text_info;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailCo;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailDataList;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailInfo;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailWithList;
import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;
import photovideo.maker.withanimationss.BirthDayCard.notifier.IEventListener;
import photovideo.maker.withanimationss.BirthDayCard.notifier.NotifierFactory;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.AppPreference;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.Configure;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ImageDownloadManager;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.PremiumActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;

/**
 * Lists the poster groups of one category and opens a chosen poster in CoverEditActivity. Premium
 * posters are gated by purchase or a rewarded ad, and the template images are downloaded locally
 * before the editor opens.
 */
public class TrendingCategoryActivity1 extends BaseActivity implements IEventListener {

    int categoryId;
    TextView textView;
    public Dialog progressDialog;
    public ArrayList<ThumbnailCo> thumbnailCos;
    public ArrayList<Text_info> textInfoArrayList;
    public ArrayList<Sticker_info> stickerInfoArrayList;
    public ProgressBar loading_view;
    public AppPreference appPreference;
    private boolean mHorizontal;
    ArrayList<ThumbnailDataList> posterDatas = new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager mLinearLayoutManager;
    ThumbnailSnapAdapter2 snapAdapter;
    String ratio = "0";
    ArrayList<Object> snapData = new ArrayList<>();
    int progressStatus;
    Handler handler = new Handler();
    /////////////////ADX REWORD//////////////////
    boolean isRewordAdded = false;
    private RewardedAd rewardedAd;
    ArrayList<String> urlss;

    /**
     * Set to false for 2 s after an Export tap that found no ad ready.
     */
    boolean callClickFlag = true;

    private void adsListener() {
        (NotifierFactory.getInstance().getNotifier(4)).registerListener(this, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pm_activity_poster_category);
        appPreference = new AppPreference(this);
        adsListener();

        // mHorizontal defaults to true on first launch and is restored from onSaveInstanceState
        // after recreation.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean("orientation");
        }

        this.textView = findViewById(R.id.txtTitle);
        this.loading_view = findViewById(R.id.loading_view);
        this.recyclerView = findViewById(R.id.recycler);
        this.mLinearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.mLinearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Category id from the launching intent, read as an int. It defaults to 0 when the extra
        // is absent.
        this.categoryId = getIntent().getIntExtra("searchKey", 0);
        // The numeric id is shown only until setupAdapter2 replaces it with the first category
        // name.
        this.textView.setText("" + this.categoryId);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());
        // The request is asynchronous, and the list fills in when the response arrives.
        getCoverCategoryList();

        SharedPreferences sharedPreferences = getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        boolean value = sharedPreferences.getBoolean(MyApplications.PERCHESSPACK, false);

        // Buyers of the pack don't see the remove-ads button; everyone else gets it linked to
        // PremiumActivity.
        if (value) {
            findViewById(R.id.anim_btn_ads_remove).setVisibility(View.GONE);
        } else {
            findViewById(R.id.anim_btn_ads_remove).setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), PremiumActivity.class);
                startActivity(intent);
            });
        }
    }

    /**
     * Fetches the poster groups for categoryId and fills the list. Results are appended to
     * posterDatas, so each call adds rows on top of earlier ones.
     */
    public void getCoverCategoryList() {
        AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover_by_category()).addBodyParameter("category_id", "" + this.categoryId).build().getAsString(new StringRequestListener() {
            public void onResponse(String response) {
                try {
                    ThumbnailWithList posterModelList = new Gson().fromJson(response, ThumbnailWithList.class);
                    TrendingCategoryActivity1.this.posterDatas.addAll(posterModelList.getData());
                    // setupAdapter2 runs inside the try, so errors while building rows are caught
                    // here as well.
                    TrendingCategoryActivity1.this.setupAdapter2();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            public void onError(ANError aNError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", "Error: " + aNError.getMessage());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("orientation", mHorizontal);
    }

    /**
     * Clears Glide caches and requests a GC. It is called from onDestroy.
     */
    public void freeMemory() {
        try {
            // Glide requires clearDiskCache to run off the main thread, so it gets its own thread.
            new Thread(() -> {
                try {
                    Glide.get(TrendingCategoryActivity1.this).clearDiskCache();
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
            // clearMemory, by contrast, must be called on the main thread.
            Glide.get(TrendingCategoryActivity1.this).clearMemory();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Builds one Snap1 row per category that has posters. Each row takes its item ratio from its
     * first poster. A non-numeric cat_id throws here and is caught in getCoverCategoryList's
     * response handler.
     */
    public void setupAdapter2() {
        int j;
        for (j = 0; j < posterDatas.size(); j++) {
            // Categories with an empty poster list get no row. An empty category would also have
            // no first poster to read a ratio from.
            if (posterDatas.get(j).getPoster_list().size() != 0)
                snapData.add(new Snap1(Gravity.START, posterDatas.get(j).getCat_name(), posterDatas.get(j).getPoster_list(), Integer.parseInt(posterDatas.get(j).getCat_id()), posterDatas.get(j).getPoster_list().get(0).getRatio(), posterDatas.get(j).getBanner_ratio()));
        }


        if (snapData != null && !snapData.isEmpty()) {
            snapAdapter = new ThumbnailSnapAdapter2(this, this.snapData, false);
            Snap1 snap = (Snap1) this.snapData.get(0);
            try {
                // The title becomes the first row's name in sentence case, e.g. "BIRTHDAY wishes"
                // gives "Birthday wishes". An empty name throws and is caught, leaving the
                // previous title in place.
                this.textView.setText(snap.getText().substring(0, 1).toUpperCase() + snap.getText().substring(1).toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
            recyclerView.setAdapter(snapAdapter);
        }

        // The spinner is hidden whether or not any rows were built.
        loading_view.setVisibility(View.GONE);
    }

    public void loadCover(Poster poster) {


        // Posters with isFeature == 1 are premium. Buyers load them directly, and everyone else
        // gets the rewarded-ad dialog. All other posters load directly without a dialog.
        if (poster.getIsFeature() == 1) {
            SharedPreferences sharedPreferences = getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
            boolean value = sharedPreferences.getBoolean(MyApplications.PERCHESSPACK, false);

            if (value) {

                isRewordAdded = true;
                // The progress dialog is shown before the request so the user can't tap another
                // poster; it is not cancelable.
                setupProgress();

                AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover()).addBodyParameter("post_id", String.valueOf(poster.getPostId())).build().getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        try {
                            // Only the first template in the response is used. An empty or
                            // unparsable response throws here and ends in the catch below, which
                            // closes the progress dialog.
                            thumbnailCos = new Gson().fromJson(response, ThumbnailInfo.class).getData();

                            textInfoArrayList = thumbnailCos.get(0).getText_info();
                            stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();

                            ThumbnailCo thumbnailCo = thumbnailCos.get(0);
                            ratio = thumbnailCo.getRatio();

                            // The order here is relied on when the results come back: the
                            // background image first, then one entry per sticker with a non-empty
                            // image, in list order.
                            urlss = new ArrayList<>();
                            urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnailCo.getFilename() + "/" + thumbnailCo.getBack_image());
                            // Stickers with an empty st_image get no download and keep their empty
                            // value. The result loop skips them using the same test.
                            for (int i = 0; i < stickerInfoArrayList.size(); i++) {
                                if (!stickerInfoArrayList.get(i).getSt_image().equals(""))
                                    urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnailCo.getFilename() + "/" + stickerInfoArrayList.get(i).getSt_image());
                            }


                            ContextWrapper cw = new ContextWrapper(TrendingCategoryActivity1.this);
                            File file = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss");
                            cw.getDir("Images", Context.MODE_PRIVATE);
                            // All template images are saved under one hidden ".Resorces" folder
                            // inside the shared media directory. The path ends with "/" and is
                            // handed as-is to the download manager.
                            String path = file.getAbsolutePath() + "/" + ".Resorces" + "/";
                            File dir = new File(path);
                            // The resource folder is emptied and recreated before every download,
                            // so it holds only the files of the template being opened.
                            if (!dir.exists()) {
                                dir.mkdirs();
                            } else {
                                deleteRecursive(dir);
                                dir.mkdirs();
                            }

                            // The download runs through the shared ImageDownloadManager. The
                            // editor opens only from onSuccess, after the local paths have been
                            // written into the model.
                            ImageDownloadManager.getInstance(TrendingCategoryActivity1.this.getApplicationContext()).addTask(new ImageDownloadManager.ImageDownloadTask(this, ImageDownloadManager.Task.DOWNLOAD, urlss, path, new ImageDownloadManager.Callback() {
                                @Override
                                public void onSuccess(ImageDownloadManager.ImageDownloadTask task, ArrayList<String> uris) {

                                    Log.d("ImageDownloadManager", "Image save success news ");
                                    // Maps the downloaded paths back onto the model in the order
                                    // urlss was built. uris[0] is the background, and each later
                                    // entry goes to the next sticker whose st_image was non-empty.
                                    // For stickers ["a.png", "", "b.png"], urlss is [bg, a, b]:
                                    // uris[1] goes to sticker 0, then st skips the empty sticker 1
                                    // and uris[2] goes to sticker 2. This only holds if uris keeps
                                    // the order of urlss.
                                    for (int n = 0, st = 0; n < uris.size(); n++) {
                                        if (n == 0) {
                                            try {
                                                thumbnailCos.get(n).setBack_image(uris.get(n));
                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                                return;
                                            }

                                        } else {

                                            while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                            stickerInfoArrayList.get(st++).setSt_image(uris.get(n));

                                        }
                                    }


                                    // Fonts are kept in a "font" folder under the app file
                                    // directory and reused across templates. A font already on
                                    // disk is never downloaded again.
                                    File folder = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");

                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    ArrayList<String> fontList = new ArrayList<>();
                                    // Each missing font is requested once per template even if
                                    // several text items use it. fontList records the names
                                    // already queued, compared case-insensitively, so "Arial.ttf"
                                    // and "arial.ttf" trigger one download.
                                    for (int i = 0; i < textInfoArrayList.size(); i++) {
                                        String font_family = textInfoArrayList.get(i).getFont_family();
                                        boolean isDownload = true;
                                        for (int j = 0; j < fontList.size(); j++) {
                                            if (fontList.get(j).equalsIgnoreCase(font_family)) {
                                                isDownload = false;
                                            }
                                        }
                                        File myFontFile = new File(folder, font_family);
                                        if (!myFontFile.exists()) {
                                            fontList.add(font_family);
                                            if (isDownload) {
                                                // The font download is asynchronous and is not
                                                // awaited. The editor may open before the file is on
                                                // disk.
                                                downoloadFont(UserHelperApp.getfURL() + font_family, folder.getAbsolutePath(), font_family);
                                            }
                                        }
                                    }

                                    // The parcelable lists passed on already carry the local file
                                    // paths set in the loop above, not the server names.
                                    Intent intent = new Intent(TrendingCategoryActivity1.this, CoverEditActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("template", thumbnailCos);
                                    bundle.putParcelableArrayList("text", textInfoArrayList);
                                    bundle.putParcelableArrayList("sticker", stickerInfoArrayList);
                                    intent.putExtras(bundle);
                                    intent.putExtra("profile", "Background");
                                    intent.putExtra("cat_id", 1);
                                    intent.putExtra("loadUserFrame", false);
                                    // The template ratio is sent under both "ratio" and
                                    // "sizeposition". "cat_id" is always 1 on this path.
                                    intent.putExtra("ratio", thumbnailCos.get(0).getRatio());
                                    intent.putExtra("sizeposition", thumbnailCos.get(0).getRatio());
                                    intent.putExtra("Temp_Type", "MY_TEMP");


                                    Handler handler = new Handler();
                                    // The progress dialog is closed and the editor started after a
                                    // fixed 2 s delay, whatever the state of the font downloads.
                                    handler.postDelayed(() -> {
                                        if (TrendingCategoryActivity1.this.progressDialog != null) {
                                            try {
                                                TrendingCategoryActivity1.this.progressDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        startActivity(intent);

                                    }, 2000);
                                }

                                @Override
                                public void onFailure(ImageDownloadManager.ImageSaveFailureReason failureData) {

                                    Log.d("ImageDownloadManager", "Image save fail news " + failureData);
                                    if (progressDialog != null) {
                                        try {
                                            progressDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }


                                }
                            }));


                        } catch (Exception e) {
                            // Any parse or indexing error in building the task lands here and only
                            // closes the progress dialog.
                            e.printStackTrace();

                            if (progressDialog != null) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e2) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    }

                    @Override

                    public void onError(ANError aNError) {
                        if (progressDialog != null) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        Log.e("TAG", "Error: " + aNError.getMessage());
                    }
                });


            } else {

                // Premium preview dialog. It is not cancelable, so only the close, cancel or
                // export views dismiss it.
                Dialog dialog = new Dialog(TrendingCategoryActivity1.this, R.style.MyProgressDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_premium_template);


                CardView cardView = dialog.findViewById(R.id.cardview132);
                ImageView iv_dialog_poster = dialog.findViewById(R.id.iv_dialog_poster);
                // The card takes the poster's own aspect ratio so the preview thumbnail isn't
                // stretched.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                layoutParams.dimensionRatio = poster.getRatio();
                cardView.setLayoutParams(layoutParams);

                Glide.with(TrendingCategoryActivity1.this).load(UserHelperApp.getBaseBanner() + poster.getPostThumb()).into(iv_dialog_poster);

                View iv_dialog_close = dialog.findViewById(R.id.iv_dialog_close);
                iv_dialog_close.setOnClickListener(view -> {
                    dialog.dismiss();
                });

                RelativeLayout rl_cancel = dialog.findViewById(R.id.rl_cancel);
                rl_cancel.setOnClickListener(view -> {
                    dialog.dismiss();
                });

                RelativeLayout rl_export = dialog.findViewById(R.id.rl_export);
                // Export shows the rewarded ad if one is cached. Otherwise it starts a load, tells
                // the user to wait, and leaves the dialog open.
                rl_export.setOnClickListener(view -> {
                    if (callClickFlag) {
                        rewardedAd = GoogleAds.getRewordVideoAds(TrendingCategoryActivity1.this);
                        if (rewardedAd == null) {
                            GoogleAds.loadRewordVideoAds(TrendingCategoryActivity1.this);
                            Toast.makeText(getApplicationContext(), "Loading Ads Please Wait.", Toast.LENGTH_SHORT).show();
                            // Further taps are ignored for 2 s while an ad loads, so repeated taps
                            // don't start repeated loads.
                            callClickFlag = false;
                            new Handler().postDelayed(() -> {
                                callClickFlag = true;
                            }, 2000);
                        } else {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The dialog is closed before the ad so the ad is shown over the list,
                            // not over the dialog.
                            showRewardedVideo(poster.getPostId());
                        }
                    }

                });
                dialog.show();
                // Starts loading an ad as soon as the dialog opens, so one may be ready by the
                // time Export is tapped.
                GoogleAds.loadRewordVideoAds(TrendingCategoryActivity1.this);
            }
        } else {

            // Free poster: same download and editor launch as the purchased branch above.
            setupProgress();
            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover()).addBodyParameter("post_id", String.valueOf(poster.getPostId())).build().getAsString(new StringRequestListener() {
                public void onResponse(String response) {
                    try {
                        thumbnailCos = new Gson().fromJson(response, ThumbnailInfo.class).getData();

                        textInfoArrayList = thumbnailCos.get(0).getText_info();
                        stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();

                        ThumbnailCo thumbnailCo = thumbnailCos.get(0);
                        ratio = thumbnailCo.getRatio();

                        urlss = new ArrayList<>();
                        urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnailCo.getFilename() + "/" + thumbnailCo.getBack_image());
                        for (int i = 0; i < stickerInfoArrayList.size(); i++) {
                            if (!stickerInfoArrayList.get(i).getSt_image().equals(""))
                                urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnailCo.getFilename() + "/" + stickerInfoArrayList.get(i).getSt_image());
                        }


                        ContextWrapper cw = new ContextWrapper(TrendingCategoryActivity1.this);
                        File file = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss");
                        cw.getDir("Images", Context.MODE_PRIVATE);
                        String path = file.getAbsolutePath() + "/" + ".Resorces" + "/";
                        File dir = new File(path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        } else {
                            deleteRecursive(dir);
                            dir.mkdirs();
                        }

                        ImageDownloadManager.getInstance(TrendingCategoryActivity1.this.getApplicationContext()).addTask(new ImageDownloadManager.ImageDownloadTask(this, ImageDownloadManager.Task.DOWNLOAD, urlss, path, new ImageDownloadManager.Callback() {
                            @Override
                            public void onSuccess(ImageDownloadManager.ImageDownloadTask task, ArrayList<String> uris) {

                                Log.d("ImageDownloadManager", "Image save success news ");
                                // Same index mapping as in the purchased branch: uris[0] is the
                                // background, the rest go to stickers with non-empty images, in
                                // order.
                                for (int n = 0, st = 0; n < uris.size(); n++) {
                                    if (n == 0) {
                                        try {
                                            thumbnailCos.get(n).setBack_image(uris.get(n));
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                            return;
                                        }

                                    } else {

                                        while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                        stickerInfoArrayList.get(st++).setSt_image(uris.get(n));

                                    }
                                }


                                File folder = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");

                                if (!folder.exists()) {
                                    folder.mkdirs();
                                }
                                ArrayList<String> fontList = new ArrayList<>();
                                for (int i = 0; i < textInfoArrayList.size(); i++) {
                                    String font_family = textInfoArrayList.get(i).getFont_family();
                                    boolean isDownload = true;
                                    for (int j = 0; j < fontList.size(); j++) {
                                        if (fontList.get(j).equalsIgnoreCase(font_family)) {
                                            isDownload = false;
                                        }
                                    }
                                    File myFontFile = new File(folder, font_family);
                                    if (!myFontFile.exists()) {
                                        fontList.add(font_family);
                                        if (isDownload) {
                                            downoloadFont(UserHelperApp.getfURL() + font_family, folder.getAbsolutePath(), font_family);
                                        }
                                    }
                                }

                                Intent intent = new Intent(TrendingCategoryActivity1.this, CoverEditActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("template", thumbnailCos);
                                bundle.putParcelableArrayList("text", textInfoArrayList);
                                bundle.putParcelableArrayList("sticker", stickerInfoArrayList);
                                intent.putExtras(bundle);
                                intent.putExtra("profile", "Background");
                                intent.putExtra("cat_id", 1);
                                intent.putExtra("loadUserFrame", false);
                                intent.putExtra("ratio", thumbnailCos.get(0).getRatio());
                                intent.putExtra("sizeposition", thumbnailCos.get(0).getRatio());
                                intent.putExtra("Temp_Type", "MY_TEMP");


                                Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    if (TrendingCategoryActivity1.this.progressDialog != null && TrendingCategoryActivity1.this.progressDialog.isShowing()) {
                                        TrendingCategoryActivity1.this.progressDialog.dismiss();
                                    }
                                    startActivity(intent);

                                }, 2000);
                            }

                            @Override
                            public void onFailure(ImageDownloadManager.ImageSaveFailureReason failureData) {

                                Log.d("ImageDownloadManager", "Image save fail news " + failureData);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }


                            }
                        }));


                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }


                    }
                }

                public void onError(ANError aNError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "Error: " + aNError.getMessage());
                }
            });

        }
    }

    /**
     * Shows the cached rewarded ad for a premium poster. The template is fetched only after the ad
     * is closed and only if the reward was earned. Does nothing if no ad is loaded.
     */
    private void showRewardedVideo(int post_id) {

        if (rewardedAd == null) {
            Log.d("GoogleAds ==>>> ", "The rewarded ad wasn't ready yet.");
            return;
        }

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            public void onAdClicked() {
                super.onAdClicked();

                MyApplications.sappOpenBackPress = true;
                System.out.println(" onAdFailedToShowFullScreenContent");

            }

            public void onAdShowedFullScreenContent() {

                System.out.println(" onAdShowedFullScreenContent");
            }

            // A rewarded ad can be shown only once, so both the local and the shared reference are
            // cleared after a failed show.
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when fullscreen content failed to show.
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();
                System.out.println(" onAdFailedToShowFullScreenContent");
            }

            // Clears the used ad here too, so the next premium tap loads a fresh one.
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();

                // isRewordAdded is set by the reward callback passed to show(). Closing the ad
                // before earning the reward skips the template download.
                if (isRewordAdded) {
                    Dialog dialog = new Dialog(TrendingCategoryActivity1.this, R.style.MyProgressDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_reword_sucessfull);

                    TextView tvtitle = dialog.findViewById(R.id.tvtitle);
                    Handler handler = new Handler();
                    // Success dialog timing: shown after 200 ms, its title changed at 2 s, and at
                    // 3 s it is closed and the template request is sent.
                    handler.postDelayed(() -> {

                        dialog.show();
                    }, 200);
                    handler.postDelayed(() -> {
                        tvtitle.setText("Awesome, you did it!");
                    }, 2000);


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Same request and download flow as in loadCover, keyed by the post id
                            // passed in.
                            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover())
                                    .addBodyParameter("post_id", String.valueOf(post_id)).build()
                                    .getAsString(new StringRequestListener() {
                                        public void onResponse(String response) {
                                            try {
                                                thumbnailCos = new Gson().fromJson(response, ThumbnailInfo.class)
                                                        .getData();

                                                textInfoArrayList = thumbnailCos.get(0).getText_info();
                                                stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();

                                                ThumbnailCo thumbnailCo = thumbnailCos.get(0);
                                                ratio = thumbnailCo.getRatio();

                                                urlss = new ArrayList<>();
                                                urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnailCo.getFilename() + "/" + thumbnailCo.getBack_image());
                                                for (int i = 0; i < stickerInfoArrayList.size(); i++) {
                                                    if (!stickerInfoArrayList.get(i).getSt_image().equals(""))
                                                        urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnailCo.getFilename() + "/" + stickerInfoArrayList.get(i).getSt_image());
                                                }


                                                ContextWrapper cw = new ContextWrapper(TrendingCategoryActivity1.this);
                                                File file = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss");
                                                cw.getDir("Images", Context.MODE_PRIVATE);
                                                String path = file.getAbsolutePath() + "/" + ".Resorces" + "/";
                                                File dir = new File(path);
                                                if (!dir.exists()) {
                                                    dir.mkdirs();
                                                } else {
                                                    deleteRecursive(dir);
                                                    dir.mkdirs();
                                                }

                                                ImageDownloadManager.getInstance(TrendingCategoryActivity1.this.getApplicationContext())
                                                        .addTask(new ImageDownloadManager.ImageDownloadTask(this, ImageDownloadManager.Task.DOWNLOAD, urlss, path, new ImageDownloadManager.Callback() {
                                                            @Override
                                                            public void onSuccess(ImageDownloadManager.ImageDownloadTask task, ArrayList<String> uris) {

                                                                Log.d("ImageDownloadManager", "Image save success news ");
                                                                // Same mapping of uris onto background and non-empty
                                                                // stickers as in loadCover.
                                                                for (int n = 0, st = 0; n < uris.size(); n++) {
                                                                    if (n == 0) {
                                                                        try {
                                                                            thumbnailCos.get(n).setBack_image(uris.get(n));
                                                                        } catch (IndexOutOfBoundsException e) {
                                                                            e.printStackTrace();
                                                                            return;
                                                                        }

                                                                    } else {

                                                                        while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                                                        stickerInfoArrayList.get(st++).setSt_image(uris.get(n));

                                                                    }
                                                                }


                                                                File folder = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");

                                                                if (!folder.exists()) {
                                                                    folder.mkdirs();
                                                                }
                                                                ArrayList<String> fontList = new ArrayList<>();
                                                                for (int i = 0; i < textInfoArrayList.size(); i++) {
                                                                    String font_family = textInfoArrayList.get(i).getFont_family();
                                                                    boolean isDownload = true;
                                                                    for (int j = 0; j < fontList.size(); j++) {
                                                                        if (fontList.get(j).equalsIgnoreCase(font_family)) {
                                                                            isDownload = false;
                                                                        }
                                                                    }
                                                                    File myFontFile = new File(folder, font_family);
                                                                    if (!myFontFile.exists()) {
                                                                        fontList.add(font_family);
                                                                        if (isDownload) {
                                                                            System.err.println("outo    ===>>>>>>  " + font_family);
                                                                            downoloadFont(UserHelperApp.getfURL() + font_family, folder.getAbsolutePath(), font_family);
                                                                        }
                                                                    }
                                                                }

                                                                Intent intent = new Intent(TrendingCategoryActivity1.this, CoverEditActivity.class);
                                                                Bundle bundle = new Bundle();
                                                                bundle.putParcelableArrayList("template", thumbnailCos);
                                                                bundle.putParcelableArrayList("text", textInfoArrayList);
                                                                bundle.putParcelableArrayList("sticker", stickerInfoArrayList);
                                                                intent.putExtras(bundle);
                                                                intent.putExtra("profile", "Background");
                                                                intent.putExtra("cat_id", 1);
                                                                intent.putExtra("loadUserFrame", false);
                                                                intent.putExtra("ratio", thumbnailCos.get(0).getRatio());
                                                                intent.putExtra("sizeposition", thumbnailCos.get(0).getRatio());
                                                                intent.putExtra("Temp_Type", "MY_TEMP");


                                                                Handler handler = new Handler();
                                                                handler.postDelayed(() -> {
                                                                    if (progressDialog != null) {
                                                                        try {
                                                                            progressDialog.dismiss();
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                    }
                                                                    startActivity(intent);

                                                                }, 2000);
                                                            }

                                                            @Override
                                                            public void onFailure(ImageDownloadManager.ImageSaveFailureReason failureData) {

                                                                Log.d("ImageDownloadManager", "Image save fail news " + failureData);
                                                                if (progressDialog != null) {
                                                                    try {
                                                                        progressDialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                }


                                                            }
                                                        }));


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (progressDialog != null) {
                                                    try {
                                                        progressDialog.dismiss();
                                                    } catch (Exception e1) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        }

                                        public void onError(ANError aNError) {
                                            if (progressDialog != null) {
                                                try {
                                                    progressDialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            Log.e("TAG", "Error: " + aNError.getMessage());
                                        }
                                    });

                        }
                    }, 3000);


                }


            }
        });

        // The reward callback can run before onAdDismissedFullScreenContent, which is where
        // isRewordAdded is read.
        rewardedAd.show(TrendingCategoryActivity1.this, rewardItem -> {
            isRewordAdded = true;

            Log.d("GoogleAds ==>>> ", "The user earned the reward.");
        });
    }

    /**
     * Downloads a single font file into dirPath. The outcome is only logged and nothing waits for
     * it.
     */
    public void downoloadFont(String url, String dirPath, String filename) {

        // A name that would resolve outside the font folder is refused before any request is made.
        if (!isInsideDir(dirPath, filename)) {
            Log.e("downoloadFont", "onError: ");
            return;
        }

        AndroidNetworking.download(url, dirPath, filename).build().startDownload(new DownloadListener() {

            @Override
            public void onDownloadComplete() {
                Log.e("downoloadFont", "onDownloadComplete: ");
            }

            @Override
            public void onError(ANError anError) {
                Log.e("downoloadFont", "onError: ");

            }
        });
    }

    /**
     * Accepts a font file name only if it resolves to a path strictly inside dirPath. Canonical
     * paths collapse ".." and follow links, so with dirPath "/x/font" the name "../a.ttf" becomes
     * "/x/a.ttf" and is rejected, while "a.ttf" becomes "/x/font/a.ttf" and passes. A null or
     * empty name, or any IOException while resolving, yields false.
     */
    private static boolean isInsideDir(String dirPath, String filename) {
        if (filename == null || filename.isEmpty()) {
            return false;
        }
        try {
            File dir = new File(dirPath).getCanonicalFile();
            File target = new File(dir, filename).getCanonicalFile();
            // The trailing separator keeps a sibling such as "/x/fontX/a.ttf" from matching
            // "/x/font". It also rejects a name like "." that resolves to the directory itself.
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes a file or a whole directory tree, children first, because File.delete fails on a
     * non-empty directory.
     */
    public void deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleteRecursive(child);
        }

        file.delete();
    }

    /**
     * Shows a non-cancelable download dialog and stores it in progressDialog, replacing any
     * earlier reference. The callbacks of whichever request runs next dismiss it.
     */
    public void setupProgress() {

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.pm_dialog_download);
        progressDialog.setCancelable(false);
        Window window = progressDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        ProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        progressDialog.show();
        progressStatus = 0;
        // The bar is simulated and does not follow the real download. It climbs 1 step every 50
        // ms, so it reaches 100 after about 100 × 50 ms = 5 s and the thread then ends.
        new Thread(() -> {
            while (true) {
                if (progressStatus >= 100) {
                    break;
                }
                progressStatus += 1;
                // setProgress is posted to the main-thread handler because views may only be
                // touched from the UI thread.
                handler.post(() -> progressBar.setProgress(progressStatus));

                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Glide caches are cleared when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        freeMemory();

    }

    @Override
    public int eventNotify(int eventType, Object param) {
        if (eventType != 5) {
            return 5;
        }
        return 2;
    }

}
