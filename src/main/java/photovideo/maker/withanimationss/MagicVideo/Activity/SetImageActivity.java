/*
 * Lets the user swap the pictures of a template effect and renders it into a new MP4 with the
 * ffmpeg4android JNI library. onCreate reads the template's python.json into an EffectJsonModel,
 * lists its images in a horizontal strip and loops the template's output.mp4 as a preview. Tapping
 * a thumbnail goes through a picker and a cropper, and notifyAdapter writes the cropped path into
 * imgList. The Done button leads, through a purchase check, an export dialog or a rewarded ad, to
 * saveVideo, which builds the ffmpeg argument list with createCommand and runs it on a worker
 * thread. The handler then dismisses the progress dialog and opens ShareVideoActivity with the
 * output path.
 */
package photovideo.maker.withanimationss.MagicVideo.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.MagicVideo.Models.EffectJsonModel;
import photovideo.maker.withanimationss.MagicVideo.Models.Image;
import photovideo.maker.withanimationss.MagicVideo.Models.StaticInput;
import photovideo.maker.withanimationss.MagicVideo.cropper.CropImage;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.activity.MagicVideoOutSelectionActivity;
import photovideo.maker.withanimationss.activity.PremiumActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.ProgressFfmpegDialog2;

/**
 * Acts as its own click listener for the play overlay and the Done button, and owns the template
 * model, the editable image list and the render state shared between the UI thread and the ffmpeg
 * worker.
 */
public class SetImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for picking a replacement image, and it is also reused when the storage
     * permission result opens the system chooser.
     */
    public static final int PICK_IMAGE = 100;
    private final int MY_PERMISSIONS_REQUEST_STORAGE_SAVE = 200;
    RecyclerView mRvSelectImg;
    EffectJsonModel model;
    ImageView mBtnDone;
    ImageView iv_play;
    /**
     * Template folder from the "filepath" extra, holding python.json and output.mp4; relative
     * image and static input names are resolved against it, and full_transprant.png is copied into
     * its parent folder.
     */
    String mFilePath;
    String mVideoUrl;
    String videoOutPath;
    /**
     * Seconds taken from the model's video duration inside createCommand, used both for the ffmpeg
     * "-t" limit and for the progress dialog timer.
     */
    float videotime = 0;
    ArrayList<Image> imgList;
    SelectImageAdapter adapter;
    VideoView mVideoPreview;
    ProgressBar mPb;
    ConstraintLayout clPreview;
    RelativeLayout lv_pauseView;
    CardView cardview;
    String folderPath;
    /**
     * Index of the thumbnail last tapped, which notifyAdapter overwrites once the crop returns.
     */
    int curPos = 0;
    Boolean bABoolean = false;
    /**
     * While true, the preview starts by itself once prepared; saveVideo clears it so the preview
     * stays paused during export.
     */
    Boolean adsBoolean = false;
    public String SelectAudioPath = null;
    public String songname = null;
    public String startTime = null;
    ProgressFfmpegDialog2 progressFfmpegDialog;
    Boolean Progressboolean = true;
    boolean isnezweffect = false;
    int vidHeight = 0, vidWidth = 0;

    //-----------------------ffmpeg4android-------------------------------------------------------
    private final int STOP_TRANSCODING_MSG = -1;
    /**
     * The only message the worker thread sends; handleMessage checks for STOP_TRANSCODING_MSG,
     * which would also call fExit.
     */
    private final int FINISHED_TRANSCODING_MSG = 0;
    private LoadJNI vk;

    /**
     * Set by saveVideo to vk.log in the files folder; after a run it is copied next to the output
     * video.
     */
    private String vkLogPath = "";
    boolean randerFLAG = false;
    /**
     * True once a reward was earned or the purchase flag is set; createCommand then overlays
     * full_transprant.png instead of the cached watermark.png.
     */
    boolean isRewordAdded = false;
    /**
     * Debounce for the export dialog's ad button: cleared when no ad is ready and set again two
     * seconds later.
     */
    boolean callClickFlag = true;
    int countduration = 0;
    private RewardedAd rewardedAd;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so the first layout
        // already covers the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_image);
        Progressboolean = true;
        mVideoPreview = findViewById(R.id.mVideoPreview);
        cardview = findViewById(R.id.cardview132);
        clPreview = findViewById(R.id.clPreview);
        mPb = findViewById(R.id.progressBar_exoplayer);
        mRvSelectImg = findViewById(R.id.mRvSelectImg);
        mBtnDone = findViewById(R.id.mBtnDone);
        mFilePath = getIntent().getStringExtra("filepath");
        mVideoUrl = getIntent().getStringExtra("videoUrl");
        vidHeight = getIntent().getIntExtra("vidHeight", 0);
        vidWidth = getIntent().getIntExtra("vidWidth", 0);
        isnezweffect = getIntent().getBooleanExtra("nezweffect", false);
        folderPath = mFilePath;
        iv_play = findViewById(R.id.iv_play);
        lv_pauseView = findViewById(R.id.lv_pauseView);
        LinearLayout mAdViewLayout1 = findViewById(R.id.lv_google_banner);
        GoogleAds.bannerAdLoadGoogle(this, mAdViewLayout1);
        copyFile(getApplicationContext());
        adsBoolean = true;
        mRvSelectImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Output folder is the app folder under the public Downloads directory, created with
        // parents when missing.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.folder_name));
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
            mediaStorageDir.mkdir();
        }
        // Timestamped name, for example 1700000000000_video.mp4, so successive exports in the
        // folder do not overwrite each other.
        videoOutPath = new File(mediaStorageDir, System.currentTimeMillis() + "_video" + ".mp4").getPath();
        //----------------------------json
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        // ReadFile returns null on any IOException, for example when python.json is missing, and
        // that case only shows a toast and leaves model and imgList null.
        String filedata = ReadFile();
        Log.e("filedata", filedata + "filedata");

        // imgList is the model's own image list cast to ArrayList, so edits through notifyAdapter
        // are seen by createCommand via both imgList and model.getImages().
        if (filedata != null) {
            model = gson.fromJson(filedata, EffectJsonModel.class);
            imgList = (ArrayList<Image>) model.getImages();
            setSelectImageAdapter(imgList);
            Log.e("tag", String.valueOf(model.getImages().size()));
        } else {
            Toast.makeText(this, "Something went wrong....", Toast.LENGTH_SHORT).show();
        }
        // Gives the preview card the video's aspect ratio, for example "1080:1920" for a 1080 by
        // 1920 video; with missing extras it becomes "0:0".
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardview.getLayoutParams();
        layoutParams.dimensionRatio = "" + vidWidth + ":" + vidHeight;
        cardview.setLayoutParams(layoutParams);

        // Started after adsBoolean was set to true, so the preview plays on its own once prepared.
        playVideo();

        iv_play.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
        findViewById(R.id.mBtnback).setOnClickListener(v -> onBackPressed());

        mVideoPreview.setOnClickListener(view -> {
            if (mVideoPreview.isPlaying()) {
                mVideoPreview.pause();
                lv_pauseView.setVisibility(View.VISIBLE);
            }
        });

        // copy the native ffmpeg library for the device's ABI into the files dir if it is missing
        File nativeLib = new File(getApplicationInfo().nativeLibraryDir);
        File filesDir = getFilesDir();
        // Picks the ffmpeg build by ABI: a native library folder whose name contains "64", such as
        // arm64, gets the 64 zip, any other gets the 32 zip; either way it is unpacked only when
        // libvideokit.so is absent from the files folder.
        if (nativeLib.getName().contains("64")) {
            File libFile = new File(filesDir.getAbsolutePath(), "libvideokit.so");
            if (!libFile.exists()) {
                LoadJNI.copyFileFFmpeg(SetImageActivity.this, "64/libvideokit.zip", filesDir);
            }
        } else {
            File libFile = new File(filesDir.getAbsolutePath(), "libvideokit.so");
            if (!libFile.exists()) {
                LoadJNI.copyFileFFmpeg(SetImageActivity.this, "32/libvideokit.zip", filesDir);
            }
        }
        // Buyers never see the remove-watermark badge; everyone else gets it blinking forever via
        // a 600 ms fade that reverses on each repeat, and a tap opens PremiumActivity.
        if (getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false)) {
            findViewById(R.id.iv_remove_watermark).setVisibility(View.GONE);
        } else {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(600);
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            findViewById(R.id.iv_remove_watermark).startAnimation(anim);
            findViewById(R.id.iv_remove_watermark).setOnClickListener(
                    view -> startActivity(new Intent(getApplicationContext(), PremiumActivity.class)));
        }
    }

    /**
     * Shows the rewarded ad fetched in onClick, or returns quietly when none is loaded; the
     * preview is paused first so it does not play behind the ad.
     */
    private void showRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("GoogleAds ==>>> ", "The rewarded ad wasn't ready yet.");
            return;
        }
        try {
            if (mVideoPreview.isPlaying()) {
                try {
                    mVideoPreview.pause();
                    lv_pauseView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the failure and the dismissal clear the ad reference and GoogleAds' cached ad,
        // since a rewarded ad is shown only once.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MyApplications.sappOpenBackPress = true;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();
            }

            // Export continues from here only when the reward listener set isRewordAdded; closing
            // the ad without earning it leaves the user on this screen with no export.
            @SuppressLint("SetTextI18n")
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();
                if (isRewordAdded) {
                    findViewById(R.id.iv_remove_watermark).clearAnimation();
                    findViewById(R.id.iv_remove_watermark).setVisibility(View.GONE);
                    final Dialog dialog = new Dialog(SetImageActivity.this, R.style.MyProgressDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_reword_sucessfull);
                    TextView tvtitle = dialog.findViewById(R.id.tvtitle);
                    // Timeline from the dismissal: dialog appears at 200 ms, its title changes at
                    // 2000 ms, and at 3000 ms it is dismissed and saveVideo renders with the
                    // overlay picked for rewarded users.
                    new Handler().postDelayed(dialog::show, 200);
                    new Handler().postDelayed(() -> tvtitle.setText("Awesome, you did it!"), 2000);
                    new Handler().postDelayed(() -> {
                        findViewById(R.id.iv_remove_watermark).setVisibility(View.GONE);
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        saveVideo();
                    }, 3000);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });

        // The reward listener only sets the flag; the export itself waits for the dismissal
        // callback above.
        rewardedAd.show(this, rewardItem -> {
            // Handle the reward.
            isRewordAdded = true;
            Log.d("GoogleAds ==>>> ", "The user earned the reward.");
        });
    }

    /**
     * Reads the template's python.json as UTF-8 in one read sized by available(), which for a
     * local file is its remaining length.
     */
    private String ReadFile() {
        try {
            File f = new File(mFilePath + "/python.json");
            InputStream is = new FileInputStream(f);
            // For an empty file the size is 0 and the result is an empty string rather than null,
            // so onCreate's null check passes it on to Gson.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Loops the template's output.mp4 from the template folder, with the spinner shown until the
     * player is prepared or fails.
     */
    private void playVideo() {
        mPb.setVisibility(View.VISIBLE);
        mVideoPreview.setVisibility(View.VISIBLE);
        File file = new File(mFilePath +"/output.mp4");
        mVideoPreview.setVideoURI(Uri.fromFile(file));
        // Autostart depends on adsBoolean, so a preparation that happens after saveVideo keeps the
        // pause overlay up instead of playing.
        mVideoPreview.setOnPreparedListener(mp -> {
            mPb.setVisibility(View.GONE);
            if (adsBoolean) {
                lv_pauseView.setVisibility(View.GONE);
                mVideoPreview.start();
            }
        });
        // Returning false leaves the error to VideoView's own handling; only the spinner is hidden
        // here.
        mVideoPreview.setOnErrorListener((mp, what, extra) -> {
            mPb.setVisibility(View.GONE);
            return false;
        });
        // Restarting on completion makes the preview loop without a pause overlay.
        mVideoPreview.setOnCompletionListener(mp -> mVideoPreview.start());
    }

    /**
     * A new adapter is built on each change instead of notifying the old one, so every thumbnail
     * rebinds from the list.
     */
    private void setSelectImageAdapter(ArrayList<Image> mVideoList) {
        adapter = new SelectImageAdapter(this, mFilePath, mVideoList);
        mRvSelectImg.setAdapter(adapter);
    }

    /**
     * Called from the adapter's click listener; only the position is kept, and the replacement
     * arrives later in onActivityResult.
     */
    public void onSelectImageClick(Image image, int position) {
        curPos = position;
        selectImage();
    }

    private void selectImage() {
        Intent intent = new Intent(getApplicationContext(), MagicVideoOutSelectionActivity.class);
        intent.putExtra("check", true);
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * Chains the results: picked image path goes to the cropper, the crop result replaces the
     * image at curPos, and request 5000 stores or clears the chosen audio track.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Done button is made visible after any result of the picker request, including a
        // cancel.
        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path;
                    path = data.getStringExtra("ImagePath");
                    File file = new File(path);
                    Uri imageUri = Uri.fromFile(file);
                    // The file path from the "ImagePath" extra is turned into a file Uri because
                    // CropImage takes a Uri; its result comes back under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(imageUri).start(SetImageActivity.this);
                }
            }
            mBtnDone.setVisibility(View.VISIBLE);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A cancelled crop skips this branch, so the old image stays at curPos.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                if (resultUri.getPath() != null) {
                    Log.e("tag", String.valueOf(resultUri.getPath()));
                    notifyAdapter(resultUri.getPath());
                }
            }
        } else if (requestCode == 5000) {
            // Result code 551 carries a track, its name and an integer start time kept as a string
            // for "-ss"; 550 drops the track so createCommand adds no audio input.
            if (resultCode == 551) {
                SelectAudioPath = data.getStringExtra("AudioPath");
                songname = data.getStringExtra("songname");
                startTime = String.valueOf(data.getIntExtra("StartTime", 0));
            } else if (resultCode == 550) {
                SelectAudioPath = null;
                startTime = null;
            }
        }
    }

    /**
     * Marks the slot as an external absolute path so both the thumbnail binder and createCommand
     * use the name as is instead of joining it to the template folder.
     */
    private void notifyAdapter(String path) {
        bABoolean = true;
        // curPos is the slot tapped before the picker opened; imgList must be non-null here, which
        // holds only when python.json was parsed.
        Image image = imgList.get(curPos);
        image.setName(path);
        image.setIsInternalPath(false);
        imgList.set(curPos, image);
        setSelectImageAdapter(imgList);
    }

    /**
     * Done has three routes: buyers and users who already earned the reward render with
     * full_transprant.png at once, while others get a dialog offering a plain export with
     * watermark.png or a rewarded ad.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mBtnDone) {
            // Setting isRewordAdded here makes createCommand choose the overlay used for rewarded
            // users for buyers too.
            if (getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false)) {
                isRewordAdded = true;
                saveVideo();
                return;
            }
            if (isRewordAdded) {
                saveVideo();
            } else {
                // Non-cancelable dialog, so only its close, cancel or export buttons end it.
                final Dialog dialog = new Dialog(this, R.style.MyProgressDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_export_video);
                dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> dialog.dismiss());
                // The cancel button still exports, with isRewordAdded false, so createCommand
                // overlays watermark.png.
                dialog.findViewById(R.id.rl_cancel).setOnClickListener(v -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveVideo();
                });
                // When no ad is cached yet, a load is started and the button is locked for two
                // seconds so repeated taps do not queue more loads; with an ad ready the dialog
                // closes and the ad shows.
                dialog.findViewById(R.id.rl_export).setOnClickListener(v -> {
                    if (callClickFlag) {
                        rewardedAd = GoogleAds.getRewordVideoAds(this);
                        if (rewardedAd == null) {
                            GoogleAds.loadRewordVideoAds(this);
                            Toast.makeText(getApplicationContext(), "Loading Ads Please Wait.", Toast.LENGTH_SHORT).show();
                            callClickFlag = false;
                            new Handler().postDelayed(() -> callClickFlag = true, 2000);
                        } else {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showRewardedVideo();
                        }
                    }
                });
                dialog.show();
                // Starts loading an ad while the dialog is on screen so one may be ready by the
                // time the export button is tapped.
                GoogleAds.loadRewordVideoAds(this);
            }
        } else if (view.getId() == R.id.iv_play) {
            lv_pauseView.setVisibility(View.GONE);
            mVideoPreview.start();
        }
    }

    /**
     * Leaving the screen pauses the preview and shows the play overlay, which the iv_play click
     * later hides when restarting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mVideoPreview.isPlaying()) {
                try {
                    mVideoPreview.pause();
                    lv_pauseView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 200 opens the system image chooser with PICK_IMAGE, and request 201 goes straight to
     * saveVideo.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE_SAVE) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);

        } else if (requestCode == 201) {
            saveVideo();
        }
    }

    /**
     * Order matters: createCommand runs before the progress dialog because it sets videotime,
     * which becomes the dialog's timer; any exception while setting up is swallowed, so nothing
     * starts in that case.
     */
    private void saveVideo() {
        try {
            // Loads the next rewarded ad ahead of time, since the one just shown was cleared.
            GoogleAds.loadRewordVideoAds(this);
            // Clearing adsBoolean stops the prepared listener from restarting the preview while
            // ffmpeg runs.
            adsBoolean = false;
            Progressboolean = false;
            try {
                if (mVideoPreview.isPlaying()) {
                    try {
                        mVideoPreview.pause();
                        lv_pauseView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is copied into an array because vk.run takes the arguments as a String
            // array.
            ArrayList<String> commandsList = createCommand();
            final String[] command = commandsList.toArray(new String[]{});
            countduration = 0;

            progressFfmpegDialog = new ProgressFfmpegDialog2();
            progressFfmpegDialog.setCancelable(false);
            progressFfmpegDialog.show(getFragmentManager(), "");
            progressFfmpegDialog.settimerSeconds((long) videotime);
            vk = new LoadJNI();
            String workFolder = getFilesDir() + "/";
            vkLogPath = workFolder + "vk.log";
            // ffmpeg runs off the UI thread; randerFLAG is true while it runs, and the handler
            // sets it back to false.
            Thread th = new Thread() {
                @Override
                public void run() {
                    randerFLAG = true;
                    Log.d("ffmpeg4android", "Worker started");
                    try {
                        try {
                            // vk.run uses the files folder, where libvideokit.so was unpacked in
                            // onCreate, as its working folder, and the call blocks until ffmpeg
                            // ends.
                            vk.run(command, getFilesDir().getAbsolutePath() + "/", SetImageActivity.this);
                            // The vk.log of the run is copied into the output folder beside the
                            // video.
                            GeneralUtils.copyFileToFolder(vkLogPath, new File(videoOutPath).getParentFile().getAbsolutePath());
                        } catch (CommandValidationException e) {
                            e.printStackTrace();
                        }
                        // Sent even after a CommandValidationException, so the handler always gets
                        // a chance to dismiss the dialog and check the output; other exceptions
                        // skip it and are only logged.
                        handler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
                    } catch (Exception e) {
                        Log.e("threadmessage", "" + e.getMessage());
                    }
                }
            };
            th.start();
        } catch (Exception ignored) {

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and start activities.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Nothing happens unless the progress dialog is still attached, for example after
                // it was removed with the activity.
                if (progressFfmpegDialog != null && progressFfmpegDialog.isAdded()) {
                    progressFfmpegDialog.dismiss();
                    randerFLAG = false;
                    // File.length() is 0 both for a missing and an empty file, so either outcome
                    // of a failed render ends with a toast and this screen stays open.
                    if (new File(videoOutPath).length() == 0) {
                        Toast.makeText(getApplicationContext(), "Something went wrong....", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only STOP_TRANSCODING_MSG calls fExit; FINISHED_TRANSCODING_MSG goes
                    // straight on to the share screen.
                    if (msg.what == STOP_TRANSCODING_MSG) {
                        Log.i("ffmpeg4android", "Got cancel message, calling fexit");
                        try {
                            vk.fExit(SetImageActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The output path is also set as the activity result for a caller that
                        // started this screen for a result.
                        setResult(RESULT_OK, getIntent().putExtra("OutputPath", videoOutPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Earlier screens are finished through their static references when
                        // present, so Back from the share screen does not lead into the old
                        // editing flow.
                        if (VideoListActivity.mVideoList != null) {
                            VideoListActivity.mVideoList.finish();
                        }
                        if (GalleryActivity.mGallery != null) {
                            GalleryActivity.mGallery.finish();
                        }
                        if (DashboardActivity.mDashboard != null) {
                            DashboardActivity.mDashboard.finish();
                        }
                        // The share screen receives the rendered file path and a backCheck flag
                        // set to true.
                        Intent intent = new Intent(getApplicationContext(), ShareVideoActivity.class);
                        intent.putExtra("path", videoOutPath);
                        intent.putExtra("backCheck", true);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the ffmpeg arguments in input order: image inputs, the template's static inputs, the
     * overlay PNG, then the optional audio; the filter graph, maps, duration, bitrate and output
     * path follow.
     */
    private ArrayList<String> createCommand() {
        ArrayList<String> commandList = new ArrayList<>();
        // Also sets videotime from the model, which saveVideo relies on right after this call.
        ArrayList<StaticInput> staticInputs = (ArrayList<StaticInput>) model.getStaticInputs();
        videotime = model.getVideo().getDuration();

        StringBuilder cmd = new StringBuilder();
        List<String> i = model.getI();
        String[] s = i.get(0).split(";");

        // keep the filter graph up to and including the part that outputs [final_video]
        for (String value : s) {
            // Chains are rejoined with semicolons until the one ending in [final_video]; for
            // "a[x];b[final_video];c" the graph becomes "a[x];b[final_video]", and if no chain
            // ends that way every chain is kept with a trailing semicolon.
            cmd.append(value);
            if (!value.endsWith("[final_video]")) {
                cmd.append(";");
            } else {
                break;
            }
        }

        // "-y" lets ffmpeg overwrite the output file without asking.
        commandList.add("-y");
        // Each image adds its own prefix arguments, then its file: template images are joined to
        // folderPath and images replaced by the user are used as absolute paths.
        for (int k = 0; k < imgList.size(); k++) {
            commandList.addAll(imgList.get(k).getPrefix());
            if (imgList.get(k).isInternalPath()) {
                commandList.add(folderPath + "/" + imgList.get(k).getName());
            } else {
                commandList.add(imgList.get(k).getName());
            }
        }

        // Static inputs always live in the template folder, so their names are always joined to
        // folderPath.
        for (int k = 0; k < staticInputs.size(); k++) {
            commandList.addAll(staticInputs.get(k).getPrefix());
            commandList.add(folderPath + "/" + staticInputs.get(k).getName());
        }

        // The overlay PNG is the next input, and which file it is depends on isRewordAdded.
        commandList.add("-i");

        File file = new File(folderPath);
        File finalFile = null;

        // full_transprant.png comes from copyFile in the template's parent folder; watermark.png
        // is read from the cache folder and is not written anywhere in this class.
        if (isRewordAdded) {
            finalFile = new File(file.getParentFile().getAbsolutePath() + "/full_transprant.png");
            commandList.add(finalFile.getAbsolutePath());
        } else {
            finalFile = new File(getCacheDir().getAbsolutePath() + "/watermark.png");
            commandList.add(finalFile.getAbsolutePath());
        }

        // The audio input needs both a path and a start time; "-ss" before "-i" makes ffmpeg seek
        // that input to startTime seconds before reading it.
        if (SelectAudioPath != null && startTime != null) {
            commandList.add("-ss");
            commandList.add(startTime);
            commandList.add("-i");
            commandList.add(SelectAudioPath);
        }

        // Placeholder tokens in the graph are replaced with real filter names before it is passed
        // on.
        commandList.add("-filter_complex");
        commandList.add(replace(cmd.toString()));

        // The video output is the [final_video] label that ended the kept filter graph.
        commandList.add("-map");
        commandList.add("[final_video]");

        // The audio map uses the input index equal to the image count; if each image adds one
        // input, with 3 images it is "3:a", the first static input, or the overlay PNG when there
        // are no static inputs.
        commandList.add("-map");
        commandList.add(model.getImages().size() + ":a");

        // Output is cut to the template duration, for example "-t 15.0" for a 15 second template,
        // and video is encoded at 1600 kbit/s.
        commandList.add("-t");
        commandList.add("" + videotime);

        commandList.add("-b:v");
        commandList.add("1600k");

        commandList.add(videoOutPath);
        return commandList;
    }

    /**
     * Maps the template's placeholder tokens to ffmpeg filter names: {pythoncomplex} becomes
     * filter_complex, {pythonmerge} alphamerge, {pythono} overlay, {pythonz} zoom and {pythonf}
     * fade.
     */
    private String replace(String cmd) {
        return cmd.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }

    /**
     * Copies the full_transprant.png asset once, into the parent of the template folder, where
     * createCommand looks for it; failures are ignored, and a later run tries again if the file is
     * still missing.
     */
    private void copyFile(Context mContext) {
        File file = new File(folderPath);
        File finalFile = new File(file.getParentFile().getAbsolutePath() + "/full_transprant.png");
        // An existing file is kept as is, so the asset is written only on the first run for that
        // folder.
        if (!finalFile.exists()) {
            AssetManager assetManager = mContext.getAssets();
            try {
                InputStream in = assetManager.open("full_transprant.png");
                OutputStream out = new FileOutputStream(finalFile.getAbsolutePath());
                byte[] buffer = new byte[1024];
                int read = in.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = in.read(buffer);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Lists the template images as thumbnails; it keeps the list reference it was given, and
     * SetImageActivity builds a new adapter after each change.
     */
    class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.MyViewHolder> {
        private final LayoutInflater mLayoutInflater;
        private final List<Image> mVideoList;
        private final String folderPath;

        /**
         * folderPath here is the template folder passed in, shadowing the activity field of the
         * same name.
         */
        public SelectImageAdapter(Activity context, String folderPath, ArrayList<Image> mVideoList) {
            super();
            this.mLayoutInflater = LayoutInflater.from(context);
            this.mVideoList = mVideoList;
            this.folderPath = folderPath;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(mLayoutInflater.inflate(R.layout.cell_select_img, parent, false));
        }

        /**
         * Thumbnails load with Glide from the template folder for internal images or from the
         * absolute path for replaced ones; load errors are only logged.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                if (mVideoList.get(position).isInternalPath()) {
                    Glide.with(SetImageActivity.this).load(folderPath + "/" + mVideoList.get(position).getName()).into(holder.mImgThumb);
                } else {
                    Glide.with(SetImageActivity.this).load(mVideoList.get(position).getName()).into(holder.mImgThumb);
                }
            } catch (Exception e) {
                Log.e("Tag", e.getMessage());
            }
            // The position bound here is the one passed back, which is enough because the whole
            // adapter is rebuilt after any change.
            holder.view.setOnClickListener(v -> onSelectImageClick(mVideoList.get(position), position));

        }

        @Override
        public int getItemCount() {
            return mVideoList.size();
        }

        /**
         * Holds the thumbnail view and the row view that takes the click; mImgSelectBtn is looked
         * up but not used by this adapter.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView mImgThumb, mImgSelectBtn;
            View view;

            MyViewHolder(View itemView) {
                super(itemView);
                view = itemView;
                mImgThumb = view.findViewById(R.id.mImgThumb);
                mImgSelectBtn = view.findViewById(R.id.mImgSelectBtn);
            }
        }
    }
}
