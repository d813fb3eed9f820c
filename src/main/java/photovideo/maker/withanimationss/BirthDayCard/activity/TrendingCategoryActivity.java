package photovideo.maker.withanimationss.BirthDayCard.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import java.util.Objects;

import photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen.MorePosterCategoryFragment;
import photovideo.maker.withanimationss.BirthDayCard.adapter.ThumbnailSnapAdapter;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap1;
import photovideo.maker.withanimationss.BirthDayCard.model.Sticker_info;
import photovideo.maker.withanimationss.BirthDayCard.model.Text_info;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailCo;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailDataList;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailInfo;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailThumbFull;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailWithList;
import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;
import photovideo.maker.withanimationss.BirthDayCard.notifier.IEventListener;
import photovideo.maker.withanimationss.BirthDayCard.notifier.NotifierFactory;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.AppPreference;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.Configure;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ConstantsApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ImageDownloadManager;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ImageDownloadManager.ImageDownloadTask;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ImageDownloadManager.ImageSaveFailureReason;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.PremiumActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class TrendingCategoryActivity extends BaseActivity implements IEventListener {

    private static final String TAG = "ThumbCatActivity";
    private final ArrayList<Object> adapaterList = new ArrayList<>();
    public Dialog progressDialog;
    public AppPreference appPreference;
    public ProgressBar loading_view;
    public ArrayList<ThumbnailCo> thumbnailCos;
    public ArrayList<Text_info> textInfoArrayList;
    public ArrayList<Sticker_info> stickerInfoArrayList;
    String searchKey;
    int progressStatus;
    RecyclerView recyclerView;
    ThumbnailSnapAdapter snapAdapter;
    LinearLayoutManager mLinearLayoutManager;
    TextView textView;
    ArrayList<ThumbnailDataList> posterDatas = new ArrayList<>();
    String ratio = "0";
    ArrayList<Object> snapData = new ArrayList<>();
    private ImageView ivBack;
    private boolean mHorizontal;
    private RewardedAd rewardedAd;
    boolean isRewordAdded = false;
    boolean callClickFlag = true;

    ArrayList<String> urlss;
    Handler handler = new Handler();

    private void adsListener() {
        NotifierFactory.getInstance().getNotifier(4).registerListener(this, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pm_activity_poster_category);
        appPreference = new AppPreference(this);
        adsListener();

        // mHorizontal defaults to true on first creation and is otherwise restored from the
        // "orientation" key written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean("orientation");
        }

        textView = findViewById(R.id.txtTitle);
        loading_view = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.recycler);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        searchKey = getIntent().getStringExtra("searchKey");
        textView.setText(searchKey);
        ivBack = findViewById(R.id.iv_back);
        final LinearLayout lv_banner = findViewById(R.id.lv_google_banner);

        GoogleAds.bannerAdLoadGoogle(this, lv_banner);
        ivBack.setOnClickListener(v -> onBackPressed());

        getCoverCategoryList();

        final SharedPreferences prefs = getSharedPreferences("photovideo.maker.withanimationss", 0);
        // The flag defaults to false, so users without a recorded purchase see the remove-ads
        // button, which opens PremiumActivity.
        boolean inAppPack = prefs.getBoolean(MyApplications.PERCHESSPACK, false);

        if (inAppPack) {
            findViewById(R.id.anim_btn_ads_remove).setVisibility(View.GONE);
        } else {
            findViewById(R.id.anim_btn_ads_remove).setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), PremiumActivity.class)));
        }

    }

    /**
     * Results are appended to posterDatas. On a parse failure or network error setupAdapter2 is
     * not reached, so loading_view stays on screen.
     */
    public void getCoverCategoryList() {
        AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getsearch_cover())
                .addBodyParameter("keyword", searchKey)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            ThumbnailWithList posterHomeResponse = gson.fromJson(response, ThumbnailWithList.class);

                            for (int i = 0; i < posterHomeResponse.getData().size(); i++) {
                                posterDatas.add(posterHomeResponse.getData().get(i));
                            }
                            setupAdapter2();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e(TAG, "Error: " + anError.getMessage());
                    }
                });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreate.
        outState.putBoolean("orientation", mHorizontal);
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so it runs on a worker thread.
     * clearMemory must run on the main thread, so it stays here.
     */
    public void freeMemory() {
        try {
            new Thread(() -> {
                try {
                    Glide.get(this).clearDiskCache();
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
            Glide.get(this).clearMemory();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }



    /**
     * Categories with an empty poster list are left out of the list.
     */
    public void setupAdapter2() {
        for (int i = 0; i < posterDatas.size(); i++) {
            if (posterDatas.get(i).getPoster_list().size() != 0) {
                snapData.add(new Snap1(Gravity.START
                        , posterDatas.get(i).getCat_name()
                        , posterDatas.get(i).getPoster_list()
                        , Integer.parseInt(posterDatas.get(i).getCat_id())
                        , ratio
                        , posterDatas.get(i).getBanner_ratio()));

            }
        }


        if (snapData != null) {
            adapaterList.addAll(snapData);

            snapAdapter = new ThumbnailSnapAdapter(this, adapaterList, true);
            recyclerView.setAdapter(snapAdapter);
        }

        loading_view.setVisibility(View.GONE);

    }

    /**
     * Any existing fragment with this tag is removed first, so the container holds at most one.
     * Adding the transaction to the back stack lets Back return to the category list.
     */
    public void itemClickSeeMoreAdapter(ArrayList<ThumbnailThumbFull> posters, int catId, String title, String bannerRatio, String category) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        MorePosterCategoryFragment fragment = (MorePosterCategoryFragment) fm.findFragmentByTag("template_category_frgm");

        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.add(R.id.frameContainerPoster, MorePosterCategoryFragment.newInstance(posters, catId, title, bannerRatio, category), "template_category_frgm");
        transaction.addToBackStack("template_category_frgm");
        try {
            // commitAllowingStateLoss lets the commit go through after onSaveInstanceState. The
            // transaction may then be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server fonts and backgrounds are copied only when a non-empty jsonData preference is stored.
     */
    public void openPosterActivity(Poster poster) {

        makeStickerDir();
        String jsonData = appPreference.getString(ConstantsApp.jsonData);
        if (jsonData != null && !jsonData.equals("")) {
            new copyServerFontBG().execute();
        }

        getPosKeyAndCall(poster);
    }

    /**
     * Opens this app's page in system settings. onActivityResult does nothing with request code
     * 101.
     */
    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    public void getPosKeyAndCall(Poster poster) {
        loadCover(poster);

    }

    public void loadCover(Poster poster) {

        // A feature value of 1 gates the template. Pack owners fetch it directly; everyone else
        // sees the premium dialog and must watch a rewarded ad.
        if (poster.getIsFeature() == 1) {
            final SharedPreferences prefs = getSharedPreferences("photovideo.maker.withanimationss", 0);
            boolean inAppPack = prefs.getBoolean(MyApplications.PERCHESSPACK, false);

            if (inAppPack) {
                // This is the same flag the reward callback sets. Nothing in this class resets it
                // to false, so it stays true for the life of the activity.
                isRewordAdded = true;
                setupProgress();
                AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover())
                        .addBodyParameter("post_id", String.valueOf(poster.getPostId()))
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    thumbnailCos = new Gson().fromJson(response, ThumbnailInfo.class).getData();
                                    // get(0) throws when the response carries no data. The catch
                                    // below then dismisses the progress dialog and nothing opens.
                                    textInfoArrayList = thumbnailCos.get(0).getText_info();
                                    stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();

                                    ThumbnailCo thumbnail = thumbnailCos.get(0);

                                    ratio = thumbnail.getRatio();

                                    urlss = new ArrayList<String>();
                                    // Index 0 of urlss is always the background, built as base +
                                    // "/" + filename + "/" + back_image. For example, with
                                    // filename "t12" and back_image "bg.png" the path ends in
                                    // "/t12/bg.png". onSuccess relies on this position.
                                    urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnail.getFilename() + "/" + thumbnail.getBack_image());

                                    // A sticker whose st_image is empty has no file to fetch and
                                    // gets no URL, so urlss can be shorter than stickers + 1.
                                    for (int i = 0; i < stickerInfoArrayList.size(); i++) {
                                        if (!stickerInfoArrayList.get(i).getSt_image().equals("")) {
                                            urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnail.getFilename() + "/" + stickerInfoArrayList.get(i).getSt_image());
                                        }
                                    }

                                    ContextWrapper cw = new ContextWrapper(TrendingCategoryActivity.this);
                                    cw.getDir("Images", Context.MODE_PRIVATE);

                                    // All three download paths share this .Resorces folder. Each
                                    // new template wipes whatever the previous one saved there.
                                    File files = new File(Environment.getExternalStorageDirectory(), "Android/media/" + "photovideo.maker.withanimationss");
                                    String fileName = files.getAbsolutePath() + "/.Resorces/";
                                    File mypath = new File(fileName);

                                    // Start from an empty resource folder for this template
                                    if (!mypath.exists()) {
                                        mypath.mkdirs();

                                    } else {
                                        deleteRecursive(mypath);
                                        mypath.mkdirs();
                                    }

                                    ImageDownloadManager.getInstance(TrendingCategoryActivity.this.getApplicationContext())
                                            .addTask(new ImageDownloadTask(this, ImageDownloadManager.Task.DOWNLOAD, urlss, fileName, new ImageDownloadManager.Callback() {
                                                @Override
                                                public void onSuccess(ImageDownloadTask task, ArrayList<String> savedPaths) {
                                                    Log.d("ImageDownloadManager", "Image save success news ");

                                                    // First path is the background, the rest belong to the stickers
                                                    for (int i = 0, st = 0; i < savedPaths.size(); i++) {

                                                        if (i == 0) {
                                                            try {
                                                                // If this throws, the rest of onSuccess is skipped,
                                                                // so neither fonts nor the editor are started.
                                                                thumbnailCos.get(i).setBack_image(savedPaths.get(i));
                                                            } catch (IndexOutOfBoundsException e) {
                                                                e.printStackTrace();
                                                                return;
                                                            }

                                                        } else {
                                                            while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                                            stickerInfoArrayList.get(st++).setSt_image(savedPaths.get(i));
                                                        }
                                                    }
                                                    File f = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");
                                                    if (!f.exists()) {
                                                        f.mkdirs();
                                                    }
                                                    ArrayList<String> listFont = new ArrayList<>();
                                                    for (int i = 0; i < textInfoArrayList.size(); i++) {
                                                        String fontName = textInfoArrayList.get(i).getFont_family();
                                                        boolean notIgnor = true;
                                                        // notIgnor turns false when a font of the same name,
                                                        // ignoring case, was already queued earlier in this
                                                        // loop. With ["Roboto.ttf", "roboto.ttf"] and
                                                        // neither on disk, only the first is downloaded.
                                                        for (int jj = 0; jj < listFont.size(); jj++) {
                                                            if (listFont.get(jj).equalsIgnoreCase(fontName)) {
                                                                notIgnor = false;
                                                            }
                                                        }
                                                        File outputfile = new File(f, fontName);
                                                        // Fonts are cached in font/ by file name, so a name
                                                        // that already exists there is never downloaded
                                                        // again. Only missing names enter listFont.
                                                        if (!outputfile.exists()) {
                                                            listFont.add(fontName);
                                                            if (notIgnor) {
                                                                System.err.println("outo    ===>>>>>>  " + fontName);

                                                                // Downloads are started asynchronously. Nothing in
                                                                // this method waits for them before the delayed
                                                                // editor launch below.
                                                                downoloadFont(UserHelperApp.getfURL() + fontName, f.getAbsolutePath(), fontName);
                                                            }
                                                        }
                                                    }

                                                    Intent intent = new Intent(TrendingCategoryActivity.this, CoverEditActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    // The text and sticker lists are sent after their
                                                    // image fields have been replaced with local saved
                                                    // paths.
                                                    bundle.putParcelableArrayList("template", thumbnailCos);
                                                    bundle.putParcelableArrayList("text", textInfoArrayList);
                                                    bundle.putParcelableArrayList("sticker", stickerInfoArrayList);
                                                    intent.putExtras(bundle);
                                                    intent.putExtra("profile", "Background");
                                                    intent.putExtra("cat_id", 1);
                                                    intent.putExtra("loadUserFrame", false);
                                                    // "ratio" and "sizeposition" carry the same value,
                                                    // the template's ratio string.
                                                    intent.putExtra("ratio", thumbnailCos.get(0).getRatio());
                                                    intent.putExtra("sizeposition", thumbnailCos.get(0).getRatio());
                                                    intent.putExtra("Temp_Type", "MY_TEMP");

                                                    // The editor opens 2 s after the images are saved.
                                                    // The progress dialog is dismissed just before
                                                    // startActivity.
                                                    new Handler().postDelayed(() -> {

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
                                                public void onFailure(ImageSaveFailureReason reason) {
                                                    Log.d("ImageDownloadManager", "Image save fail news " + reason);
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
                                        } catch (Exception ea) {
                                            ea.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                if (progressDialog != null) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.e("TAG", "Error: " + anError.getMessage());
                            }
                        });


            } else {

                final Dialog dialogLoading = new Dialog(this, R.style.MyProgressDialog);
                dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be cancelled. Only the close icon, the cancel row or a
                // successful export dismiss it.
                dialogLoading.setCancelable(false);
                dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogLoading.setContentView(R.layout.dialog_premium_template);

                CardView cardView = dialogLoading.findViewById(R.id.cardview132);
                ImageView iv_dialog_poster = dialogLoading.findViewById(R.id.iv_dialog_poster);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                // The poster's ratio string is used directly as a ConstraintLayout dimensionRatio,
                // for example "16:9", so the preview card takes the template's shape.
                layoutParams.dimensionRatio = poster.getRatio();
                cardView.setLayoutParams(layoutParams);

                Glide.with(this).load(UserHelperApp.getBaseBanner() + poster.getPostThumb()).into(iv_dialog_poster);

                dialogLoading.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> dialogLoading.dismiss());
                RelativeLayout rl_cancel = dialogLoading.findViewById(R.id.rl_cancel);

                rl_cancel.setOnClickListener(v -> dialogLoading.dismiss());
                RelativeLayout rl_export = dialogLoading.findViewById(R.id.rl_export);
                rl_export.setOnClickListener(v -> {

                    if (callClickFlag) {

                        // This returns the cached rewarded ad, if any. When none is ready, a load
                        // is requested and a toast asks the user to wait.
                        rewardedAd = GoogleAds.getRewordVideoAds(TrendingCategoryActivity.this);
                        if (rewardedAd == null) {
                            GoogleAds.loadRewordVideoAds(this);
                            Toast.makeText(getApplicationContext(), "Loading Ads Please Wait.", Toast.LENGTH_SHORT).show();
                            // Ignore further taps for a short while
                            callClickFlag = false;
                            new Handler().postDelayed(() -> callClickFlag = true, 2000);

                        } else {

                            try {
                                // The premium dialog is closed before the full-screen ad is shown
                                // over the activity.
                                dialogLoading.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showRewardedVideo(poster.getPostId());
                        }


                    }

                });
                dialogLoading.show();
                // The rewarded ad is preloaded as soon as the dialog appears, so it may be ready
                // by the time the user taps export.
                GoogleAds.loadRewordVideoAds(this);


            }
        } else {
            setupProgress();
            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover())
                    .addBodyParameter("post_id", String.valueOf(poster.getPostId()))
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                thumbnailCos = new Gson().fromJson(response, ThumbnailInfo.class).getData();
                                textInfoArrayList = thumbnailCos.get(0).getText_info();
                                stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();

                                ThumbnailCo thumbnail = thumbnailCos.get(0);

                                ratio = thumbnail.getRatio();

                                urlss = new ArrayList<String>();
                                urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnail.getFilename() + "/" + thumbnail.getBack_image());

                                for (int i = 0; i < stickerInfoArrayList.size(); i++) {
                                    if (!stickerInfoArrayList.get(i).getSt_image().equals("")) {
                                        urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnail.getFilename() + "/" + stickerInfoArrayList.get(i).getSt_image());
                                    }
                                }

                                ContextWrapper cw = new ContextWrapper(TrendingCategoryActivity.this);
                                cw.getDir("Images", Context.MODE_PRIVATE);

                                File files = new File(Environment.getExternalStorageDirectory(), "Android/media/" + "photovideo.maker.withanimationss");
                                String fileName = files.getAbsolutePath() + "/.Resorces/";
                                File mypath = new File(fileName);

                                // Same reset as in the pack-owner branch: the resource folder is
                                // emptied and recreated before the new template's images are saved
                                // into it.
                                if (!mypath.exists()) {
                                    mypath.mkdirs();

                                } else {
                                    deleteRecursive(mypath);
                                    mypath.mkdirs();
                                }

                                ImageDownloadManager.getInstance(TrendingCategoryActivity.this.getApplicationContext())
                                        .addTask(new ImageDownloadTask(this, ImageDownloadManager.Task.DOWNLOAD, urlss, fileName, new ImageDownloadManager.Callback() {
                                            @Override
                                            public void onSuccess(ImageDownloadTask task, ArrayList<String> savedPaths) {
                                                Log.d("ImageDownloadManager", "Image save success news ");

                                                for (int i = 0, st = 0; i < savedPaths.size(); i++) {

                                                    if (i == 0) {
                                                        try {
                                                            thumbnailCos.get(i).setBack_image(savedPaths.get(i));
                                                        } catch (IndexOutOfBoundsException e) {
                                                            e.printStackTrace();
                                                            return;
                                                        }

                                                    } else {
                                                        while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                                        stickerInfoArrayList.get(st++).setSt_image(savedPaths.get(i));
                                                    }
                                                }
                                                File f = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");
                                                if (!f.exists()) {
                                                    f.mkdirs();
                                                }
                                                ArrayList<String> listFont = new ArrayList<>();
                                                for (int i = 0; i < textInfoArrayList.size(); i++) {
                                                    String fontName = textInfoArrayList.get(i).getFont_family();
                                                    boolean notIgnor = true;
                                                    for (int jj = 0; jj < listFont.size(); jj++) {
                                                        if (listFont.get(jj).equalsIgnoreCase(fontName)) {
                                                            notIgnor = false;
                                                        }
                                                    }
                                                    File outputfile = new File(f, fontName);
                                                    if (!outputfile.exists()) {
                                                        listFont.add(fontName);
                                                        if (notIgnor) {
                                                            System.err.println("outo    ===>>>>>>  " + fontName);

                                                            downoloadFont(UserHelperApp.getfURL() + fontName, f.getAbsolutePath(), fontName);
                                                        }
                                                    }
                                                }

                                                Intent intent = new Intent(TrendingCategoryActivity.this, CoverEditActivity.class);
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

                                                new Handler().postDelayed(() -> {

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
                                            public void onFailure(ImageSaveFailureReason reason) {
                                                Log.d("ImageDownloadManager", "Image save fail news " + reason);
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
                                    } catch (Exception ea) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (progressDialog != null) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.e("TAG", "Error: " + anError.getMessage());
                        }
                    });

        }
    }


    /**
     * Shows the cached rewarded ad. The template download only runs from
     * onAdDismissedFullScreenContent, and only when isRewordAdded is true.
     */
    private void showRewardedVideo(int postId) {


        if (rewardedAd == null) {
            Log.d("GoogleAds ==>>> ", "The rewarded ad wasn't ready yet.");
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MyApplications.sappOpenBackPress = true;
                System.out.println(" onAdFailedToShowFullScreenContent");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                System.out.println(" onAdShowedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A rewarded ad is single-use. Both the local reference and the cached one in
                // GoogleAds are cleared so that the next attempt loads a fresh ad.
                rewardedAd = null;

                GoogleAds.getClearRewordVideoAds();
                System.out.println(" onAdFailedToShowFullScreenContent");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad is cleared on dismissal for the same reason as on failure: it cannot be
                // shown a second time.
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();

                // isRewordAdded is set in the reward listener passed to show below. If the user
                // closes the ad without earning the reward, and no pack purchase set the flag
                // earlier, nothing is fetched.
                if (isRewordAdded) {

                    final Dialog dialog = new Dialog(TrendingCategoryActivity.this, R.style.MyProgressDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_reword_sucessfull);
                    TextView tvtitle = dialog.findViewById(R.id.tvtitle);

                    // Timeline after dismissal: the success dialog appears at 200 ms, its title
                    // changes at 2000 ms, and at 3000 ms it is dismissed and the template request
                    // starts.
                    new Handler().postDelayed(dialog::show, 200);
                    new Handler().postDelayed(() -> tvtitle.setText("Awesome, you did it!"), 2000);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {


                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            setupProgress();
                            // This is the same cover request as in loadCover, keyed by the postId
                            // passed to showRewardedVideo.
                            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover())
                                    .addBodyParameter("post_id", String.valueOf(postId))
                                    .build()
                                    .getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {

                                                thumbnailCos = new Gson().fromJson(response, ThumbnailInfo.class).getData();
                                                textInfoArrayList = thumbnailCos.get(0).getText_info();
                                                stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();

                                                ThumbnailCo thumbnail = thumbnailCos.get(0);

                                                ratio = thumbnail.getRatio();

                                                urlss = new ArrayList<String>();
                                                urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnail.getFilename() + "/" + thumbnail.getBack_image());

                                                for (int i = 0; i < stickerInfoArrayList.size(); i++) {
                                                    if (!stickerInfoArrayList.get(i).getSt_image().equals("")) {
                                                        urlss.add(UserHelperApp.getBaseDemo() + "/" + thumbnail.getFilename() + "/" + stickerInfoArrayList.get(i).getSt_image());
                                                    }
                                                }

                                                ContextWrapper cw = new ContextWrapper(TrendingCategoryActivity.this);
                                                cw.getDir("Images", Context.MODE_PRIVATE);

                                                File files = new File(Environment.getExternalStorageDirectory(), "Android/media/" + "photovideo.maker.withanimationss");
                                                String fileName = files.getAbsolutePath() + "/.Resorces/";
                                                File mypath = new File(fileName);

                                                if (!mypath.exists()) {
                                                    mypath.mkdirs();

                                                } else {
                                                    deleteRecursive(mypath);
                                                    mypath.mkdirs();
                                                }

                                                ImageDownloadManager.getInstance(TrendingCategoryActivity.this.getApplicationContext())
                                                        .addTask(new ImageDownloadTask(this, ImageDownloadManager.Task.DOWNLOAD, urlss, fileName, new ImageDownloadManager.Callback() {
                                                            @Override
                                                            public void onSuccess(ImageDownloadTask task, ArrayList<String> savedPaths) {
                                                                Log.d("ImageDownloadManager", "Image save success news ");

                                                                for (int i = 0, st = 0; i < savedPaths.size(); i++) {

                                                                    if (i == 0) {
                                                                        try {
                                                                            thumbnailCos.get(i).setBack_image(savedPaths.get(i));
                                                                        } catch (IndexOutOfBoundsException e) {
                                                                            e.printStackTrace();
                                                                            return;
                                                                        }

                                                                    } else {
                                                                        while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                                                        stickerInfoArrayList.get(st++).setSt_image(savedPaths.get(i));
                                                                    }
                                                                }
                                                                File f = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");
                                                                if (!f.exists()) {
                                                                    f.mkdirs();
                                                                }
                                                                ArrayList<String> listFont = new ArrayList<>();
                                                                for (int i = 0; i < textInfoArrayList.size(); i++) {
                                                                    String fontName = textInfoArrayList.get(i).getFont_family();
                                                                    boolean notIgnor = true;
                                                                    for (int jj = 0; jj < listFont.size(); jj++) {
                                                                        if (listFont.get(jj).equalsIgnoreCase(fontName)) {
                                                                            notIgnor = false;
                                                                        }
                                                                    }
                                                                    File outputfile = new File(f, fontName);
                                                                    if (!outputfile.exists()) {
                                                                        listFont.add(fontName);
                                                                        if (notIgnor) {
                                                                            System.err.println("outo    ===>>>>>>  " + fontName);

                                                                            downoloadFont(UserHelperApp.getfURL() + fontName, f.getAbsolutePath(), fontName);
                                                                        }
                                                                    }
                                                                }

                                                                Intent intent = new Intent(TrendingCategoryActivity.this, CoverEditActivity.class);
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

                                                                new Handler().postDelayed(() -> {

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
                                                            public void onFailure(ImageSaveFailureReason reason) {
                                                                Log.d("ImageDownloadManager", "Image save fail news " + reason);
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
                                                    } catch (Exception ea) {
                                                        ea.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            if (progressDialog != null) {
                                                try {
                                                    progressDialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            Log.e("TAG", "Error: " + anError.getMessage());
                                        }
                                    });

                        }
                    }, 3000);

                }
            }
        });
        // The reward listener only sets the flag. The actual download waits for the ad to be
        // dismissed.
        rewardedAd.show(this, rewardItem -> {

            isRewordAdded = true;
            Log.d("GoogleAds ==>>> ", "The user earned the reward.");
        });
    }


    public void downoloadFont(String url, String dir, String fileName) {
        // The font name comes from the server response. A null name, or one that resolves outside
        // dir, such as "../x.ttf", is refused before any request is made.
        if (fileName == null || !isInsideDir(new File(dir), new File(dir, fileName))) {
            Log.e("downoloadFont", "onError: ");
            return;
        }
        AndroidNetworking.download(url, dir, fileName)
                .build()
                .startDownload(new DownloadListener() {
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

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The separator is appended so that a sibling directory sharing the prefix does not
            // pass. For example, with base "/a/font", the file "/a/fontX/y" fails the check
            // against "/a/font/". A name that resolves to dir itself also fails.
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalised is treated as outside the directory.
            return false;
        }
    }

    /**
     * Each call creates a new non-cancellable dialog and stores it in progressDialog. That field
     * is the one every network and download callback dismisses.
     */
    public void setupProgress() {
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.pm_dialog_download);
        progressDialog.setCancelable(false);
        Window window = progressDialog.getWindow();
        window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        final ProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();

        progressStatus = 0;
        // The bar is time-based: 100 steps of 50 ms, about 5 s, unrelated to real download
        // progress.
        new Thread(() -> {
            while (progressStatus < 100) {
                progressStatus += 1;
                // handler was created with the activity, so posts run on the main thread, which is
                // needed to touch the ProgressBar. The lambda reads progressStatus when it runs,
                // not when it was posted.
                handler.post(() -> progressBar.setProgress(progressStatus));
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * Depth-first: children are deleted before their parent, because File.delete does not remove a
     * non-empty directory.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // listFiles returns null when a directory cannot be read. requireNonNull then throws,
            // and inside onResponse this lands in the catch that dismisses the progress dialog.
            for (File child : Objects.requireNonNull(fileOrDirectory.listFiles())) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide caches are cleared whenever this screen is destroyed, including on configuration
        // changes.
        freeMemory();
    }

    @Override
    public int eventNotify(int eventId, Object object) {
        switch (eventId) {
            case 5:
                return 2;
        }
        return 5;
    }
}
