package photovideo.maker.withanimationss.BirthDayCard.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.BirthDayCard.adapter.ThumbnailSnapAdapter1;
import photovideo.maker.withanimationss.BirthDayCard.model.ServerData;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap1_temp;
import photovideo.maker.withanimationss.BirthDayCard.model.Sticker_info;
import photovideo.maker.withanimationss.BirthDayCard.model.Text_info;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailCo;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailInfo;
import photovideo.maker.withanimationss.BirthDayCard.model1.Datum;
import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;
import photovideo.maker.withanimationss.BirthDayCard.model1.ThumbnailDataList;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.AppPreference;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.Configure;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ConnectivityReceiver;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ConstantsApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ImageDownloadManager;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ResponseParser;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.PremiumActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;

/**
 * Home screen. It pages through category rows and opens a chosen poster's template in
 * CoverEditActivity once the template's images are saved. Featured posters first need a purchase
 * or a watched rewarded ad.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This list is static, so it outlives this activity. It is replaced only when cached JSON is
     * found in preferences; otherwise it keeps whatever it held before.
     */
    public static ArrayList<ServerData> allStickerArrayList;
    public ArrayList<ThumbnailCo> thumbnailCos;
    public Dialog progressDialog;
    ArrayList<String> urlss;
    public ArrayList<Sticker_info> stickerInfoArrayList;
    public ArrayList<Text_info> textInfoArrayList;
    public AppPreference appPreference;
    private static final String TAG2 = "AppUpdate";
    ThumbnailSnapAdapter1 snapAdapter;
    TextView autoCompleteSearchView;
    RecyclerView recyclerView;
    ThumbnailDataList thumbnailDataList;
    ArrayList<Object> snapData = new ArrayList<>();
    /**
     * The reward callback in showRewardedVideo sets this flag, and the ad-dismissed callback reads
     * it. Only a set flag leads to the template download.
     */
    boolean isRewordAdded = false;
    /**
     * Guards the unlock button. A tap clears it and it is set again 2000 ms later, so taps within
     * that window are ignored.
     */
    boolean callClickFlag = true;
    Handler handler = new Handler();
    /**
     * Throttle for getCoverCategoryList. The runnable below sets it back 1500 ms after each
     * accepted call.
     */
    boolean progressBoolean = true;
    int progressStatus;
    private RewardedAd rewardedAd;
    Runnable runnable = () -> progressBoolean = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pm_main_activity);
        recyclerView = findViewById(R.id.recyclerView);
        autoCompleteSearchView = findViewById(R.id.searchAutoComplete);
        appPreference = new AppPreference(this);
        snapAdapter = new ThumbnailSnapAdapter1(this, new ArrayList<Object>(), false);
        recyclerView.setAdapter(snapAdapter);
        LinearLayout bannerContainer = findViewById(R.id.lv_google_banner);
        GoogleAds.bannerAdLoadGoogle(HomeActivity.this, bannerContainer);
        // Below Android M these permissions are granted at install time, so only newer versions
        // check them at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        ) {
            new copyFontBG().execute("");
            makeStickerDir();
        }
        // Both branches read the same cached ServerData. Only the connected path also creates the
        // sticker directory here.
        if (ConnectivityReceiver.isConnected()) {
            makeStickerDir();
            String jsonData = appPreference.getString(ConstantsApp.jsonData);
            // A missing or empty cached string leaves allStickerArrayList as it was.
            if (jsonData != null && !jsonData.equals("")) {
                allStickerArrayList = new ArrayList<>();
                allStickerArrayList.add(new Gson().fromJson(jsonData, ServerData.class));
            }
        } else {
            String jsonData = appPreference.getString(ConstantsApp.jsonData);
            if (jsonData != null && !jsonData.equals("")) {
                allStickerArrayList = new ArrayList<>();
                allStickerArrayList.add(new Gson().fromJson(jsonData, ServerData.class));
            }
        }
        autoCompleteSearchView.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), SearchCategoriesActivity.class),
                ActivityOptions.makeSceneTransitionAnimation(HomeActivity.this).toBundle()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        getCoverCategoryList();
        // Trending tags are fetched only while nothing is cached for them yet.
        if (TextUtils.isEmpty(UserHelperApp.getTagsList()))
            getTagsList();
        SharedPreferences prefs = getSharedPreferences("photovideo.maker.withanimationss", MODE_PRIVATE);
        // Users who bought the pack never see the remove-ads button; for everyone else it opens
        // PremiumActivity.
        if (prefs.getBoolean(MyApplications.PERCHESSPACK, false)) {
            findViewById(R.id.anim_btn_ads_remove).setVisibility(View.GONE);
        } else {
            findViewById(R.id.anim_btn_ads_remove)
                    .setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), PremiumActivity.class)));
        }
    }

    /**
     * Children are deleted first because File.delete fails on a directory that still has entries.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * A non-featured poster (getIsFeature() != 1), or a featured poster for a purchaser, goes
     * straight to the download. A featured poster for anyone else gets the unlock dialog first.
     */
    public void loadCover(final Poster poster) {
        if (poster.getIsFeature() == 1) {
            SharedPreferences prefs = getSharedPreferences("photovideo.maker.withanimationss", MODE_PRIVATE);
            if (prefs.getBoolean(MyApplications.PERCHESSPACK, false)) {
                setupProgress();
                // Only the first entry of the returned template data is used. An empty list throws
                // inside the try, and the catch closes the progress dialog.
                AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover())
                        .addBodyParameter("post_id", String.valueOf(poster.getPostId()))
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(final String response) {
                                try {
                                    Gson gson = new Gson();
                                    ThumbnailInfo thumbnailInfo = gson.fromJson(response, ThumbnailInfo.class);
                                    thumbnailCos = thumbnailInfo.getData();
                                    textInfoArrayList = thumbnailCos.get(0).getText_info();
                                    stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();
                                    final ThumbnailCo template = thumbnailCos.get(0);
                                    urlss = new ArrayList<>();
                                    // Index 0 of urlss is always the background. Sticker URLs
                                    // follow in sticker order, skipping stickers whose image name
                                    // is empty, and onSuccess depends on exactly this order.
                                    urlss.add(UserHelperApp.getBaseDemo() + "/" + template.getFilename() + "/" + template.getBack_image());
                                    for (int j = 0; j < stickerInfoArrayList.size(); j++) {
                                        if (!stickerInfoArrayList.get(j).getSt_image().equals("")) {
                                            urlss.add(UserHelperApp.getBaseDemo() + "/" + template.getFilename() + "/" + stickerInfoArrayList.get(j).getSt_image());
                                        }
                                    }
                                    ContextWrapper cw = new ContextWrapper(HomeActivity.this);
                                    File directory = cw.getDir("Images", Context.MODE_PRIVATE);
                                    String finalLocalFile_Path = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss").getAbsolutePath() + "/.Resorces/";
                                    File filedir = new File(finalLocalFile_Path);
                                    if (!filedir.exists()) {
                                        filedir.mkdirs();
                                    } else {
                                        // The resource folder is wiped and recreated so files from
                                        // a previously opened template do not sit alongside the
                                        // new ones.
                                        deleteRecursive(filedir);
                                        filedir.mkdirs();
                                    }
                                    ImageDownloadManager.ImageDownloadTask downloadTask = new ImageDownloadManager.ImageDownloadTask(
                                            this,
                                            ImageDownloadManager.Task.DOWNLOAD,
                                            urlss,
                                            finalLocalFile_Path,
                                            new ImageDownloadManager.Callback() {
                                                @Override
                                                public void onSuccess(ImageDownloadManager.ImageDownloadTask task, ArrayList<String> list) {
                                                    Log.d("ImageDownloadManager", "Image save success news ");
                                                    // Saved paths are mapped back by position. Entry 0
                                                    // replaces the background, and each later entry goes
                                                    // to the next sticker with a non-empty image name.
                                                    // For sticker images "a", "", "b", list[1] goes to
                                                    // sticker 0 and list[2] to sticker 2. This holds
                                                    // only while list keeps the order of urlss.
                                                    for (int i = 0, st = 0; i < list.size(); i++) {
                                                        if (i == 0) {
                                                            try {
                                                                thumbnailCos.get(i).setBack_image(list.get(i));
                                                            } catch (IndexOutOfBoundsException e) {
                                                                e.printStackTrace();
                                                                return;
                                                            }
                                                        } else {
                                                            while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                                            stickerInfoArrayList.get(st++).setSt_image(list.get(i));
                                                        }
                                                    }
                                                    final File fontFolder = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");
                                                    if (!fontFolder.exists()) {
                                                        fontFolder.mkdirs();
                                                        fontFolder.mkdir();
                                                    }
                                                    // Holds the font names already queued in this pass,
                                                    // compared case-insensitively. So "Roboto.ttf" and
                                                    // "roboto.ttf" trigger a single download when
                                                    // neither file exists.
                                                    ArrayList<String> downoloadFontList = new ArrayList<>();
                                                    for (int k = 0; k < textInfoArrayList.size(); k++) {
                                                        String fontName = textInfoArrayList.get(k).getFont_family();
                                                        boolean flag = true;
                                                        int i;
                                                        for ( i = 0; i < downoloadFontList.size(); i++) {
                                                            if (downoloadFontList.get(i).equalsIgnoreCase(fontName)) {
                                                                flag = false;
                                                            }
                                                        }
                                                        // A font already present in fontFolder is never
                                                        // fetched again. A missing name is added to the list
                                                        // before the flag is checked, so later repeats of it
                                                        // find it there.
                                                        if (!new File(fontFolder, fontName).exists()) {
                                                            downoloadFontList.add(fontName);
                                                            if (flag) {
                                                                System.err.println("outo    ===>>>>>>  " + fontName);
                                                                // Font downloads run asynchronously and are not
                                                                // awaited before the editor starts.
                                                                downoloadFont(UserHelperApp.getfURL() + fontName, fontFolder.getAbsolutePath(), fontName);

                                                            }
                                                        }
                                                    }
                                                    final Intent intent = new Intent(HomeActivity.this, CoverEditActivity.class);
                                                    final Bundle bundle = new Bundle();
                                                    // These lists travel as Parcelable lists, so every
                                                    // model type inside them has to stay Parcelable.
                                                    bundle.putParcelableArrayList("template", thumbnailCos);
                                                    bundle.putParcelableArrayList("text", textInfoArrayList);
                                                    bundle.putParcelableArrayList("sticker", stickerInfoArrayList);
                                                    intent.putExtras(bundle);
                                                    intent.putExtra("profile", "Background");
                                                    intent.putExtra("cat_id", 1);
                                                    intent.putExtra("loadUserFrame", false);
                                                    // The template ratio is sent under both "ratio" and
                                                    // "sizeposition".
                                                    intent.putExtra("ratio", thumbnailCos.get(0).getRatio());
                                                    intent.putExtra("sizeposition", thumbnailCos.get(0).getRatio());
                                                    intent.putExtra("Temp_Type", "MY_TEMP");
                                                    // The editor opens 2000 ms after the images are
                                                    // saved, whether or not the font downloads have
                                                    // finished.
                                                    new Handler().postDelayed(() -> {
                                                        if (progressDialog != null && progressDialog.isShowing())
                                                            progressDialog.dismiss();
                                                        startActivity(intent);
                                                    }, 2000L);
                                                }

                                                @Override
                                                public void onFailure(ImageDownloadManager.ImageSaveFailureReason reason) {
                                                    if (progressDialog != null && progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                    Log.d("ImageDownloadManager", "Image save fail news " + reason);
                                                }
                                            });
                                    // If the download task fails, onFailure only closes the
                                    // progress dialog and logs; the user stays on this screen.
                                    ImageDownloadManager.getInstance(getApplicationContext()).addTask(downloadTask);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                Log.e("TAG", "Error: " + anError.getMessage());
                            }
                        });
            } else {
                // Unlock dialog for a featured poster the user has not bought. It is not
                // cancellable, so it closes only through the close, cancel or unlock controls.
                final Dialog dialog = new Dialog(HomeActivity.this, R.style.MyProgressDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_premium_template);

                CardView cardView = dialog.findViewById(R.id.cardview132);
                ImageView iv_dialog_poster = dialog.findViewById(R.id.iv_dialog_poster);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                // The card takes the poster's ratio string as its ConstraintLayout dimension
                // ratio, so the preview keeps the poster's shape.
                layoutParams.dimensionRatio = poster.getRatio();
                System.out.println("dimensionRatio ========= >>>>>>>>>>>>>>>> " + poster.getRatio());
                cardView.setLayoutParams(layoutParams);
                Glide.with(HomeActivity.this).load(UserHelperApp.getBaseBanner() + poster.getPostThumb()).into(iv_dialog_poster);
                dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(view -> dialog.dismiss());
                RelativeLayout rl_cancel = dialog.findViewById(R.id.rl_cancel);
                TextView tv_exportbtn = dialog.findViewById(R.id.tv_exportbtn);
                rl_cancel.setOnClickListener(view -> dialog.dismiss());

                RelativeLayout rl_export = dialog.findViewById(R.id.rl_export);
                rl_export.setOnClickListener(view -> {
                    if (callClickFlag) {
                        callClickFlag = false;
                        // The label reads "Wait ..." for 2000 ms and then returns to "Unlock",
                        // matching the callClickFlag window.
                        tv_exportbtn.setText("Wait ...");
                        new Handler().postDelayed(() -> {
                            callClickFlag = true;
                            tv_exportbtn.setText("Unlock");
                        }, 2000);

                        rewardedAd = GoogleAds.getRewordVideoAds(HomeActivity.this);
                        // A null ad means none is loaded yet. A load is started and taps stay
                        // blocked for another 2000 ms, so the user has to tap again once an ad is
                        // ready.
                        if (rewardedAd == null) {
                            GoogleAds.loadRewordVideoAds(HomeActivity.this);
                            Toast.makeText(getApplicationContext(), "Loading Ads Please Wait.", Toast.LENGTH_SHORT).show();
                            callClickFlag = false;
                            new Handler().postDelayed(() -> callClickFlag = true, 2000);
                        } else {
                            try {
                                // The dialog is closed before the ad is shown so it is not left
                                // behind the full-screen ad.
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showRewardedVideo(poster.getPostId());
                        }
                    }
                });
                dialog.show();
                // An ad load starts as soon as the dialog opens, so one may be ready by the time
                // the user taps unlock.
                GoogleAds.loadRewordVideoAds(HomeActivity.this);
            }
        } else {
            // Same request, download and editor launch as the purchased branch above.
            setupProgress();
            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover())
                    .addBodyParameter("post_id", String.valueOf(poster.getPostId()))
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(final String response) {
                            try {
                                Gson gson = new Gson();
                                ThumbnailInfo thumbnailInfo = gson.fromJson(response, ThumbnailInfo.class);
                                thumbnailCos = thumbnailInfo.getData();
                                textInfoArrayList = thumbnailCos.get(0).getText_info();
                                stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();
                                final ThumbnailCo template = thumbnailCos.get(0);
                                urlss = new ArrayList<>();
                                urlss.add(UserHelperApp.getBaseDemo() + "/" + template.getFilename() + "/" + template.getBack_image());
                                for (int j = 0; j < stickerInfoArrayList.size(); j++) {
                                    if (!stickerInfoArrayList.get(j).getSt_image().equals("")) {
                                        urlss.add(UserHelperApp.getBaseDemo() + "/" + template.getFilename() + "/" + stickerInfoArrayList.get(j).getSt_image());
                                    }
                                }
                                ContextWrapper cw = new ContextWrapper(HomeActivity.this);
                                File directory = cw.getDir("Images", Context.MODE_PRIVATE);
                                String finalLocalFile_Path = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss").getAbsolutePath() + "/.Resorces/";
                                File filedir = new File(finalLocalFile_Path);
                                if (!filedir.exists()) {
                                    filedir.mkdirs();
                                } else {
                                    deleteRecursive(filedir);
                                    filedir.mkdirs();
                                }
                                ImageDownloadManager.ImageDownloadTask downloadTask = new ImageDownloadManager.ImageDownloadTask(
                                        this,
                                        ImageDownloadManager.Task.DOWNLOAD,
                                        urlss,
                                        finalLocalFile_Path,
                                        new ImageDownloadManager.Callback() {
                                            @Override
                                            public void onSuccess(ImageDownloadManager.ImageDownloadTask task, ArrayList<String> list) {
                                                Log.d("ImageDownloadManager", "Image save success news ");
                                                for (int i = 0, st = 0; i < list.size(); i++) {
                                                    if (i == 0) {
                                                        try {
                                                            thumbnailCos.get(i).setBack_image(list.get(i));
                                                        } catch (IndexOutOfBoundsException e) {
                                                            e.printStackTrace();
                                                            return;
                                                        }
                                                    } else {
                                                        while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                                        stickerInfoArrayList.get(st++).setSt_image(list.get(i));
                                                    }
                                                }
                                                // Unlike the featured branch, only mkdirs is called
                                                // here.
                                                final File fontFolder = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");
                                                if (!fontFolder.exists()) {
                                                    fontFolder.mkdirs();
                                                }
                                                ArrayList<String> downoloadFontList = new ArrayList<>();
                                                for (int k = 0; k < textInfoArrayList.size(); k++) {
                                                    String fontName = textInfoArrayList.get(k).getFont_family();
                                                    int j=0;
                                                    boolean flag = true;
                                                    while (j < downoloadFontList.size()) {
                                                        if (downoloadFontList.get(j).equalsIgnoreCase(fontName)) {
                                                            flag = false;
                                                        }
                                                        j++;
                                                    }
                                                    if (!new File(fontFolder, fontName).exists()) {
                                                        downoloadFontList.add(fontName);
                                                        if (flag) {
                                                            downoloadFont(UserHelperApp.getfURL() + fontName, fontFolder.getAbsolutePath(), fontName);
                                                        }
                                                    }
                                                }
                                                final Intent intent = new Intent(HomeActivity.this, CoverEditActivity.class);
                                                final Bundle bundle = new Bundle();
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
                                                    if (progressDialog != null && progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                    startActivity(intent);
                                                }, 2000L);
                                            }

                                            @Override
                                            public void onFailure(ImageDownloadManager.ImageSaveFailureReason reason) {
                                                if (progressDialog != null && progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                                Log.d("ImageDownloadManager", "Image save fail news " + reason);
                                            }
                                        });
                                ImageDownloadManager.getInstance(getApplicationContext()).addTask(downloadTask);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            Log.e("TAG", "Error: " + anError.getMessage());
                        }
                    });
        }
    }

    /**
     * Shows the loaded rewarded ad. If a reward was earned, dismissing the ad shows a success
     * dialog and then downloads and opens the template for post_id. A missing ad only logs and
     * returns.
     */
    private void showRewardedVideo(final int post_id) {
        if (rewardedAd == null) {
            Log.d("GoogleAds ==>>> ", "The rewarded ad wasn't ready yet.");
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Sets the shared flag MyApplications.sappOpenBackPress when the ad is clicked.
                MyApplications.sappOpenBackPress = true;
                System.out.println(" onAdFailedToShowFullScreenContent");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                System.out.println(" onAdShowedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A rewarded ad object is shown only once, so both the local and the shared
                // reference are cleared after a failure or a dismissal.
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();
                System.out.println(" onAdFailedToShowFullScreenContent");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();
                // If the ad is dismissed without the reward being earned, nothing is opened.
                if (isRewordAdded) {
                    final Dialog dialog = new Dialog(HomeActivity.this, R.style.MyProgressDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_reword_sucessfull);
                    TextView tvtitle = dialog.findViewById(R.id.tvtitle);
                    // Timeline from dismissal: the success dialog appears at 200 ms, its title
                    // changes at 2000 ms, and at 3000 ms it closes and the template request
                    // starts.
                    new Handler().postDelayed(dialog::show, 200);
                    new Handler().postDelayed(() -> tvtitle.setText("Awesome, you did it!"), 2000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setupProgress();
                            // Same request, download and editor launch as in loadCover, keyed by
                            // post_id.
                            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getcover())
                                    .addBodyParameter("post_id", String.valueOf(post_id))
                                    .build()
                                    .getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(final String response) {
                                            try {
                                                Gson gson = new Gson();
                                                ThumbnailInfo thumbnailInfo = gson.fromJson(response, ThumbnailInfo.class);
                                                thumbnailCos = thumbnailInfo.getData();
                                                textInfoArrayList = thumbnailCos.get(0).getText_info();
                                                stickerInfoArrayList = thumbnailCos.get(0).getSticker_info();
                                                final ThumbnailCo template = thumbnailCos.get(0);
                                                urlss = new ArrayList<>();
                                                urlss.add(UserHelperApp.getBaseDemo() + "/" + template.getFilename() + "/" + template.getBack_image());
                                                for (int j = 0; j < stickerInfoArrayList.size(); j++) {
                                                    if (!stickerInfoArrayList.get(j).getSt_image().equals("")) {
                                                        urlss.add(UserHelperApp.getBaseDemo() + "/" + template.getFilename() + "/" + stickerInfoArrayList.get(j).getSt_image());
                                                    }
                                                }
                                                ContextWrapper cw = new ContextWrapper(HomeActivity.this);
                                                File directory = cw.getDir("Images", Context.MODE_PRIVATE);
                                                String finalLocalFile_Path = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss").getAbsolutePath() + "/.Resorces/";
                                                File filedir = new File(finalLocalFile_Path);
                                                if (!filedir.exists()) {
                                                    filedir.mkdirs();
                                                } else {
                                                    deleteRecursive(filedir);
                                                    filedir.mkdirs();
                                                }
                                                ImageDownloadManager.ImageDownloadTask downloadTask = new ImageDownloadManager.ImageDownloadTask(
                                                        this,
                                                        ImageDownloadManager.Task.DOWNLOAD,
                                                        urlss,
                                                        finalLocalFile_Path,
                                                        new ImageDownloadManager.Callback() {
                                                            @Override
                                                            public void onSuccess(ImageDownloadManager.ImageDownloadTask task, ArrayList<String> list) {
                                                                Log.d("ImageDownloadManager", "Image save success news ");
                                                                for (int i = 0, st = 0; i < list.size(); i++) {
                                                                    if (i == 0) {
                                                                        try {
                                                                            thumbnailCos.get(i).setBack_image(list.get(i));
                                                                        } catch (IndexOutOfBoundsException e) {
                                                                            e.printStackTrace();
                                                                            return;
                                                                        }
                                                                    } else {
                                                                        while (stickerInfoArrayList.get(st).getSt_image().equals("")) st++;
                                                                        stickerInfoArrayList.get(st++).setSt_image(list.get(i));
                                                                    }
                                                                }
                                                                final File fontFolder = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");
                                                                if (!fontFolder.exists()) {
                                                                    fontFolder.mkdirs();
                                                                }
                                                                ArrayList<String> downoloadFontList = new ArrayList<>();
                                                                for (int k = 0; k < textInfoArrayList.size(); k++) {
                                                                    String fontName = textInfoArrayList.get(k).getFont_family();
                                                                    int j=0;
                                                                    boolean flag = true;
                                                                    while (j < downoloadFontList.size()) {
                                                                        if (downoloadFontList.get(j).equalsIgnoreCase(fontName)) {
                                                                            flag = false;
                                                                        }
                                                                        j++;
                                                                    }
                                                                    if (!new File(fontFolder, fontName).exists()) {
                                                                        downoloadFontList.add(fontName);
                                                                        if (flag) {
                                                                            downoloadFont(UserHelperApp.getfURL() + fontName, fontFolder.getAbsolutePath(), fontName);
                                                                        }
                                                                    }
                                                                }
                                                                final Intent intent = new Intent(HomeActivity.this, CoverEditActivity.class);
                                                                final Bundle bundle = new Bundle();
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
                                                                    if (progressDialog != null && progressDialog.isShowing())
                                                                        progressDialog.dismiss();
                                                                    startActivity(intent);
                                                                }, 2000L);
                                                            }

                                                            @Override
                                                            public void onFailure(ImageDownloadManager.ImageSaveFailureReason reason) {
                                                                if (progressDialog != null && progressDialog.isShowing())
                                                                    progressDialog.dismiss();
                                                                Log.d("ImageDownloadManager", "Image save fail news " + reason);
                                                            }
                                                        });
                                                ImageDownloadManager.getInstance(getApplicationContext()).addTask(downloadTask);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (progressDialog != null && progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            Log.e("TAG", "Error: " + anError.getMessage());
                                        }
                                    });
                        }
                    }, 3000);
                }
            }
        });
        // onAdDismissedFullScreenContent checks the flag set here before it opens the template.
        rewardedAd.show(HomeActivity.this, rewardItem -> {
            isRewordAdded = true;
            Log.d("GoogleAds ==>>> ", "The user earned the reward.");
        });
    }
    /**
     * Font names come from the server response. A name that would resolve outside dir is refused,
     * and nothing is downloaded for it.
     */
    public void downoloadFont(String url, String dir, String file) {
        if (!isInsideDir(dir, file)) {
            Log.e("downoloadFont", "invalid font file name: " + file);
            return;
        }
        // Download errors are only logged, so the editor may open with that font missing.
        AndroidNetworking.download(url, dir, file).build().startDownload(new DownloadListener() {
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
     * True only when dir/file, after canonicalisation, lies strictly below dir. A name like "../x"
     * is rejected, and the separator appended to base stops a sibling such as "fonts2" from
     * matching "fonts". Null arguments or an IOException give false.
     */
    private static boolean isInsideDir(String dir, String file) {
        if (dir == null || file == null) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, file).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows a non-cancellable progress dialog whose bar is driven by a timer, not by real download
     * progress. Each call replaces progressDialog, so only the newest one is dismissed elsewhere.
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
        // The bar rises by 1 every 50 ms and reaches 100 after about 5 seconds. Updates are posted
        // through handler because views may be touched only on the UI thread.
        new Thread(() -> {
            while (progressStatus < 100) {
                progressStatus += 1;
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
     * Loads the next page of category rows. Calls within 1500 ms of an accepted one are ignored.
     */
    public void getCoverCategoryList() {
        if (progressBoolean) {
            progressBoolean = false;
            handler.postDelayed(runnable, 1500);
            if (thumbnailDataList != null) {
                // Once the current page is at or past the last page, the pagination footer is
                // removed and no request is made. With page 3 of 5 loaded, the call goes on and
                // asks for page 4.
                if (thumbnailDataList.getCurrentPage() >= thumbnailDataList.getLastPage()) {
                    snapAdapter.removePagination();
                    return;
                }
            }
            recyclerView.post(() -> snapAdapter.addLoadingView());
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.gethome_category());
            // The first call asks for page 1; later calls ask for getCurrentPage() + 1.
            if (thumbnailDataList == null) {
                request.addBodyParameter("page", "1");
            } else {
                request.addBodyParameter("page", "" + (thumbnailDataList.getCurrentPage() + 1));
            }
            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(final String response) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // Each response replaces thumbnailDataList, so its current and last page
                        // drive the next call. A response that fails to parse is only printed and
                        // leaves the loading footer in place.
                        thumbnailDataList = gson.fromJson(response, ThumbnailDataList.class);
                        Log.e("volleyError", "Error: " + thumbnailDataList.getMessage());
                        setupAdapter2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "Error: " + anError.getMessage());
                }
            });
        }
    }

    /**
     * Turns each category of the latest page into one row. The row's ratio values come from its
     * first poster.
     */
    public void setupAdapter2() {
        snapData = new ArrayList<>();
        if (thumbnailDataList.getData().size() != 0) {
            try {
                List<Datum> categories = thumbnailDataList.getData();
                for (int i = 0; i < categories.size(); i++) {
                    try {
                        // A category with an empty poster list fails at get(0) and is left out,
                        // while the other categories still load.
                        snapData.add(new Snap1_temp(Gravity.START, categories.get(i).getCatName(), categories.get(i).getPosterList(), categories.get(i).getCatId(), categories.get(i).getCatName(), categories.get(i).getPosterList().get(0).getRatio(), categories.get(i).getPosterList().get(0).getRatio()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (snapData != null) {
            // The adapter is changed inside recyclerView.post, so the loading footer is swapped
            // for the new rows on the UI thread.
            recyclerView.post(() -> {
                snapAdapter.removeLoadingView();
                snapAdapter.addData(snapData);
            });
        }
    }

    public void getTagsList() {
        AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.gettranding_keyword())
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            // Only a response whose parsed status is 1 is cached. Anything else,
                            // including a parse error, is dropped without a retry.
                            if (ResponseParser.parseResult(ResponseParser.parseResponseModel(response).getStatus()) == 1) {
                                UserHelperApp.setTagsList(response);
                            }
                        } catch (Throwable th) {
                            th.getMessage();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("TAG", "Error: " + anError.getMessage());
                    }
                });
    }

    public void callMoreTemplate(int id) {
        Intent intent = new Intent(getApplicationContext(), TrendingCategoryActivity1.class);
        // The category id is passed as an int extra under "searchKey".
        intent.putExtra("searchKey", id);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11) {
            if (resultCode != RESULT_OK) {
                Log.e(TAG2, "onActivityResult: app download failed");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Any view using this activity as its click listener only makes sure the sticker directory
        // exists.
        makeStickerDir();
    }
}
