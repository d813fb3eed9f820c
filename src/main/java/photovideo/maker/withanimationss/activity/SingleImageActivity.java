/*
 * Lets the user edit one photo and export it as a video with a music track. The photo path arrives
 * in the "path" extra, and crop, filter, frame, sticker and text tools all draw into
 * gesture_image_view inside ll_screenshort. Music comes back from OnlineAudioActivity through
 * MyApplications and sets checkMusic, which the next button requires before export. videoExport
 * saves ll_screenshort as a PNG and builds an ffmpeg command that loops that PNG over the audio.
 * It runs LoadJNI on a worker thread, and handler then opens ShareVideoActivity. Users who have
 * not purchased get a rewarded-ad dialog, and isRewordAdded decides whether the watermark image is
 * baked into the snapshot.
 */
package photovideo.maker.withanimationss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import photovideo.maker.withanimationss.Adapter.MyFileAdapterFilter;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;
import photovideo.maker.withanimationss.MagicVideo.cropper.CropImage;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.OnlineAudioActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.TextNewActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Adepter.FrameAdapter;
import photovideo.maker.withanimationss.PhotoVideoMaker.Adepter.GalleryAdapter;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.AnimationsContainer;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.ClgTagView;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.MusicData;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.Utils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Model.ClgSingleFingerView;
import photovideo.maker.withanimationss.PhotoVideoMaker.Model.StickerData;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.DataBinderPhoto;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.OnDownloadLinteners;
import photovideo.maker.withanimationss.helper.Utility;
import photovideo.maker.withanimationss.helper.utils;
import photovideo.maker.withanimationss.model.BabyArtPhotoFilterUtilResponse;

/**
 * Acts as the click listener for the seven tool buttons, the FrameAdapter callback (FrameClick)
 * and the filter adapter callback (FilterMethod), so those adapters report back into this screen.
 */
public class SingleImageActivity extends AppCompatActivity implements View.OnClickListener, FrameAdapter.FrameCallback, MyFileAdapterFilter.FilterCallback {
    /**
     * gesture_image_view shows the composed photo; iv_watermark_image is the overlay that is left
     * visible or hidden depending on isRewordAdded when the snapshot is taken.
     */
    ImageView gesture_image_view, iv_remove_watermark, iv_back, iv_play, ibAddText, ibAddStrickers, ibAddPhoto, ibAddMusic, ivFramerecycle, ivFilter, ivCrop, iv_watermark_image;
    RelativeLayout ll_screenshort;
    LayoutInflater inflater;
    MyApplications application;
    /**
     * True while the preview music is paused and false while it plays; playMusic and pauseMusic
     * keep it in step with the player.
     */
    boolean checkPlayPause = true;
    MediaPlayer mPlayer;
    LottieAnimationView rotate_loading;
    /**
     * Becomes true only in reinitMusic; the next button refuses to export while it is false.
     */
    boolean checkMusic = false;
    /**
     * path is the current source photo and is replaced by a crop result or a newly picked photo;
     * selectefFilepath is the audio track handed to ffmpeg as the second input.
     */
    String path, selectefFilepath;
    LinearLayout ll_ibAddPhoto_click, stickerLayout, ll_ibAddStrickers;
    RecyclerView rvselect;
    FrameLayout llContainer;
    String stickerPath;
    GalleryAdapter galleryAdapter;
    /**
     * Copied from MusicData in reinitMusic.
     */
    long selectedstartValue;
    /**
     * sfv holds the most recent image sticker and sfv2 the most recent text sticker; videoExport
     * hides the handles of both before the snapshot.
     */
    ClgSingleFingerView sfv, sfv2;
    SeekBar mSeekBar;
    LinearLayout ll_music_visible;
    /**
     * Absolute path of the exported mp4, set in videoExport and passed to the share screen and to
     * setResult.
     */
    String outputFile1;
    /**
     * Native ffmpeg runner; videoExport creates a new one for each export before the worker thread
     * starts.
     */
    private LoadJNI vk;
    /**
     * The "what" value the worker sends on completion; handler treats -1 as a cancel request
     * instead.
     */
    private final int FINISHED_TRANSCODING_MSG = 0;
    /**
     * Log file written by the ffmpeg run, copied next to the output video afterwards.
     */
    private String vkLogPath = "";
    /**
     * Absolute path of the PNG snapshot that ffmpeg uses as its looped image input.
     */
    String mFilePath;
    Dialog dialog;
    LinearLayout ll_ivCrop, ll_ivFilter, ll_ibAddMusic_click, ll_ivAddText, frameLayout, ll_ivFramerecycle_click;
    /**
     * Built on the main thread in videoExport and then read by the worker thread, so it has to be
     * filled in before the worker starts.
     */
    String[] ffmpegCommand;
    TextView mTxtWaitingMsg;
    /**
     * newbmp_framee keeps the last frame passed to setFrame; newbitmap is the frame bitmap last
     * reported by FrameClick.
     */
    Bitmap newbmp_framee, newbitmap;
    /**
     * True while the ffmpeg worker runs; handler clears it when the finish message arrives.
     */
    boolean randerFLAG = false;
    /**
     * Fetched from GoogleAds when the user asks for the reward, and set to null when the ad fails
     * or is dismissed so a fresh one is fetched next time.
     */
    private RewardedAd rewardedAd;

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is requested before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.signle_image_layout);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());

        findViewById(R.id.ivClose).setOnClickListener(v -> onBackPressed());
        // Has to run before initView, because initView loads watermark.png from the cache
        // directory through Glide.
        copyFile(SingleImageActivity.this);
        initView();
        iv_play = findViewById(R.id.iv_play);
        // Does nothing until a track has been chosen, because mPlayer stays null until reinitMusic
        // creates it.
        iv_play.setOnClickListener(v -> {
            if (mPlayer != null && mPlayer.isPlaying()) {
                pauseMusic();
            } else {
                if (mPlayer != null) {
                    playMusic();
                }
            }
        });
        ll_music_visible = findViewById(R.id.ll_music_visible);
        rotate_loading = findViewById(R.id.rotate_loading);
        // The music bar stays hidden until reinitMusic shows it after a track is chosen.
        ll_music_visible.setVisibility(View.GONE);
    }

    /**
     * Read by FrameClick and the sticker tap handler, which reset it to false.
     */
    private boolean mFulladsTimerBoolean = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops preview music when the screen loses focus; videoExport also calls onPause directly
        // so the music is paused before encoding starts.
        pauseMusic();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each branch first calls comman_color to reset every tool icon, label and panel, then
        // highlights its own tool, so one tool at a time appears selected.
        try {
            int id = v.getId();
            if (id == R.id.ll_ivCrop) {
                comman_color();
                ivCrop.setImageResource(R.drawable.crop_hover_selected);
                txtCrop.setTextColor(getResources().getColor(R.color.blue));
                // Crops the current path; the result returns through onActivityResult under
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(new File(path))).start(SingleImageActivity.this);
            } else if (id == R.id.ll_ivFilter) {
                comman_color();
                ivFilter.setImageResource(R.drawable.filter_hover_selected);
                txtFilter.setTextColor(getResources().getColor(R.color.blue));
                filterLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.ll_ibAddMusic_click) {
                comman_color();
                ibAddMusic.setImageResource(R.drawable.music_color_selected);
                txtMusic.setTextColor(getResources().getColor(R.color.blue));
                // Stops the old track before opening the picker; reinitMusic builds a new player
                // when request 101 comes back OK.
                if (mPlayer != null) mPlayer.stop();
                Intent intent = new Intent(this, OnlineAudioActivity.class);
                startActivityForResult(intent, 101);
            } else if (id == R.id.ll_ibAddPhoto_click) {
                comman_color();
                ibAddPhoto.setImageResource(R.drawable.addphoto_selected);
                txtPhoto.setTextColor(getResources().getColor(R.color.blue));
                // Request 4444 expects the picker to return the chosen file in the "path" extra.
                startActivityForResult(new Intent(SingleImageActivity.this, MultipleImageSelectionActivity.class).putExtra("onActivity", true).putExtra("ArrangeActivity", true).putExtra("check", getIntent().getBooleanExtra("check", false)), 4444);
            } else if (id == R.id.ll_ibAddStrickers) {
                comman_color();
                ibAddStrickers.setImageResource(R.drawable.sticker_hover_selected);
                txtSticker.setTextColor(getResources().getColor(R.color.blue));
                loadSticker();
            } else if (id == R.id.ll_ivAddText) {
                comman_color();
                ibAddText.setImageResource(R.drawable.font_hover_selected);
                txtText.setTextColor(getResources().getColor(R.color.blue));
                // Request 5555; the rendered text bitmap is read from the static
                // TextNewActivity.bmap_text_new once this returns OK.
                startActivityForResult(new Intent(SingleImageActivity.this, TextNewActivity.class), 5555);
            } else if (id == R.id.ll_ivFramerecycle_click) {
                comman_color();
                ivFramerecycle.setImageResource(R.drawable.frame_color_selected);
                txtFrame.setTextColor(getResources().getColor(R.color.blue));
                frameLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GPUImageView mGpuImageView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code: 101 is music, the CropImage code is crop, 4444 is a new
        // photo and 5555 is text; results other than OK are ignored.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Marks the audio source on the shared application object and resets
                    // musicIndex before reinitMusic reads the selection from it.
                    application.isFromSdCardAudio = true;
                    musicIndex = 0;
                    reinitMusic();
                    comman_color();
                    txtMusic.setTextColor(getResources().getColor(R.color.blue));
                    ibAddMusic.setImageResource(R.drawable.music_color_selected);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    CropImage.ActivityResult result = CropImage.getActivityResult((data));
                    Uri resultUri = result.getUri();
                    // path now points at the cropped file, so later filters, frames and the export
                    // work from it; the unfiltered cropped bitmap is shown and no earlier filter
                    // or frame is reapplied.
                    if (resultUri.getPath() != null) {
                        Log.e("tag", "" + resultUri.getPath());
                        path = resultUri.getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        gesture_image_view.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 4444) {
            if (resultCode == RESULT_OK) {
                try {
                    // With a null data Intent this throws, and the empty catch leaves the photo
                    // unchanged.
                    path = data.getStringExtra("path");
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    gesture_image_view.setImageBitmap(bitmap);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 5555) {
            if (resultCode == RESULT_OK) {
                try {
                    // inflate with a root attaches the new view and returns that root, so the last
                    // child of llContainer is the view just inflated.
                    FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.raw_image_sticker, llContainer);
                    sfv2 = (ClgSingleFingerView) layout.getChildAt(layout.getChildCount() - 1);
                    // The tag index is the list size before the add, so it matches the new entry's
                    // list position; with two stickers already present the tag, StickerData index
                    // and selectedPos are all 2.
                    sfv2.setTag(new ClgTagView(Utils.clgstickerviewsList.size(), ""));
                    Utils.clgstickerviewsList.add(new StickerData(sfv2, Utils.clgstickerviewsList.size()));
                    Utils.selectedPos = Utils.clgstickerviewsList.size() - 1;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), TextNewActivity.bmap_text_new);
                    sfv2.setDrawable(bitmapDrawable);
                    sfv2.showPushView();
                    // The loop also covers the entry just shown, so every sticker, the new one
                    // included, ends with its handle hidden.
                    for (int i = 0; i < Utils.clgstickerviewsList.size(); i++) {
                        Utils.clgstickerviewsList.get(i).singlefview.hidePushView();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Drives the once-per-second seek bar refresh in loadSeekbarValue.
     */
    private final Handler mHandler = new Handler();

    // Runs when the ffmpeg worker is done and opens the share screen
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            randerFLAG = false;
            if (msg.what == -1) {
                Log.i("ffmpeg4android", "Got cancel message, calling fexit");
                // After fExit the cancel path still falls through to the same result, scan and
                // share-screen steps as a normal finish.
                vk.fExit(SingleImageActivity.this);
            }
            // Returns the output path to whichever activity started this screen, then hands it on
            // to ShareVideoActivity.
            setResult(RESULT_OK, getIntent().putExtra("OutputPath", outputFile1));
            mTxtWaitingMsg.setText("Video Preparing (100%)");
            // Scans the new mp4 so media apps can list it.
            utils.mediaScanFile(getApplicationContext(), outputFile1);
            Intent intent = new Intent(getApplicationContext(), ShareVideoActivity.class);
            intent.putExtra("path", outputFile1);
            intent.putExtra("backCheck", true);
            // CLEAR_TOP plus finish leaves the share screen in place of this editor.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            SingleImageActivity.this.finish();
        }
    };

    RecyclerView recyclerFrameEffect, recyclerViewFilter;

    /**
     * Logged in reinitMusic.
     */
    int videotime = 180;
    LinearLayoutManager linearLayoutManager;
    MyFileAdapterFilter filterAdapter;
    /**
     * Index of the frame last chosen in FrameClick; 0 means no frame.
     */
    int newposition;
    ArrayList<BabyArtPhotoFilterUtilResponse> filter_ArrayList = new ArrayList<>();
    /**
     * Binds views, wires the next button and the tool listeners, sizes the preview to the photo,
     * builds the frame and filter lists, then shows the photo with filter 0.
     */
    private void initView() {
        try {
            mSeekBar = findViewById(R.id.mSeekBar);
            Log.d("mobile-ffmpeg", "onCreate service called");
            ll_screenshort = findViewById(R.id.ll_screenshort);
            iv_remove_watermark = findViewById(R.id.iv_remove_watermark);
            iv_watermark_image = findViewById(R.id.iv_watermark_image);

            findViewById(R.id.iv_next).setOnClickListener(v -> {
                try {
                    // Three outcomes: no track gives a toast; a purchase or an earned reward
                    // exports at once; otherwise a dialog offers export with watermark or a
                    // rewarded ad.
                    if (checkMusic) {
                        // The purchase flag lives in SharedPreferences
                        // "photovideo.maker.withanimationss" under MyApplications.PERCHESSPACK;
                        // purchasers are treated as rewarded, so the watermark image is hidden at
                        // export.
                        if (getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false)) {
                            isRewordAdded = true;
                            videoExport();

                        } else {
                            if (isRewordAdded) {
                                videoExport();
                            } else {
                                Dialog dialog = new Dialog(SingleImageActivity.this, R.style.MyProgressDialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_export_video);
                                dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v1 -> dialog.dismiss());
                                RelativeLayout rl_cancel = dialog.findViewById(R.id.rl_cancel);
                                // Exports at once; isRewordAdded is still false, so videoExport
                                // leaves the watermark image visible in the snapshot.
                                rl_cancel.setOnClickListener(v12 -> {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    videoExport();
                                });
                                RelativeLayout rl_export = dialog.findViewById(R.id.rl_export);
                                rl_export.setOnClickListener(v13 -> {
                                    // callClickFlag turns taps on and off while an ad loads: a tap
                                    // with no ad ready shows a toast, starts loading and ignores
                                    // further taps for 2000 ms.
                                    if (callClickFlag) {
                                        rewardedAd = GoogleAds.getRewordVideoAds(SingleImageActivity.this);
                                        if (rewardedAd != null) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // false tells showRewardedVideo to start the export
                                            // itself once the reward dialog closes.
                                            showRewardedVideo(false);
                                        } else {
                                            GoogleAds.loadRewordVideoAds(SingleImageActivity.this);
                                            Toast.makeText(getApplicationContext(), "Loading Ads Please Wait.", Toast.LENGTH_SHORT).show();
                                            callClickFlag = false;
                                            new Handler().postDelayed(() -> callClickFlag = true, 2000);
                                        }
                                    }
                                });
                                dialog.show();
                                // Starts loading a rewarded ad as soon as the dialog opens, so one
                                // may be ready by the time the user taps rl_export.
                                GoogleAds.loadRewordVideoAds(SingleImageActivity.this);
                            }
                        }
                    } else {
                        Toast.makeText(SingleImageActivity.this, "Please select song..", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mGpuImageView = findViewById(R.id.GPUImageView);
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // These options do not set inJustDecodeBounds, so the full bitmap is decoded; the
                // GPUImageView then holds the filter that FilterMethod renders with.
                Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"), bounds);
                mGpuImageView.setImage(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            application = MyApplications.getInstance();
            inflater = LayoutInflater.from(SingleImageActivity.this);
            ll_ivCrop = findViewById(R.id.ll_ivCrop);
            stickerLayout = findViewById(R.id.stickerLayout);
            frameLayout = findViewById(R.id.frameLayout);
            ll_ivFilter = findViewById(R.id.ll_ivFilter);
            ll_ibAddMusic_click = findViewById(R.id.ll_ibAddMusic_click);
            ll_ibAddPhoto_click = findViewById(R.id.ll_ibAddPhoto_click);
            ll_ibAddStrickers = findViewById(R.id.ll_ibAddStrickers);
            ll_ivAddText = findViewById(R.id.ll_ivAddText);
            ll_ivFramerecycle_click = findViewById(R.id.ll_ivFramerecycle_click);
            llContainer = findViewById(R.id.llContainer);
            filterLayout = findViewById(R.id.filterLayout);
            rvselect = findViewById(R.id.rv_sticker);
            recyclerFrameEffect = findViewById(R.id.rv_frame);
            rvselect.setLayoutManager(new GridLayoutManager(this, 5));
            ivFramerecycle = findViewById(R.id.ivFramerecycle);
            ibAddText = findViewById(R.id.ibAddText);
            ibAddStrickers = findViewById(R.id.ibAddStrickers);
            ibAddPhoto = findViewById(R.id.ibAddPhoto);
            ibAddMusic = findViewById(R.id.ibAddMusic);
            ivFilter = findViewById(R.id.ivFilter);
            ivCrop = findViewById(R.id.ivCrop);
            txtFrame = findViewById(R.id.txtFrame);
            txtText = findViewById(R.id.txtText);
            txtSticker = findViewById(R.id.txtSticker);
            txtPhoto = findViewById(R.id.txtPhoto);
            txtMusic = findViewById(R.id.txtMusic);
            txtFilter = findViewById(R.id.txtFilter);
            txtCrop = findViewById(R.id.txtCrop);
            path = getIntent().getStringExtra("path");
            gesture_image_view = findViewById(R.id.gesture_image_view);
            try {
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
                // returns no pixels, so the bitmap set below is null until the filter-0 render
                // further down replaces it.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                Bitmap bimap = BitmapFactory.decodeFile(path, bounds);
                int height = bounds.outHeight;
                int width = bounds.outWidth;
                gesture_image_view.setImageBitmap(bimap);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ll_screenshort.getLayoutParams();
                // Gives ll_screenshort the photo's aspect ratio, so a 4000x3000 photo yields
                // "4000:3000" and the snapshot keeps the photo's proportions.
                params.dimensionRatio = width + ":" + height;
                ll_screenshort.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ll_ivCrop.setOnClickListener(this);
            ll_ivFilter.setOnClickListener(this);
            ll_ibAddMusic_click.setOnClickListener(this);
            ll_ibAddPhoto_click.setOnClickListener(this);
            ll_ibAddStrickers.setOnClickListener(this);
            ll_ivAddText.setOnClickListener(this);
            ll_ivFramerecycle_click.setOnClickListener(this);
            recyclerFrameEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // Frame thumbnails are the decoded files from the assets "Border" folder; taps come
            // back through FrameClick.
            FrameAdapter frameAdapter = new FrameAdapter(this, borderArrayList(this));
            recyclerFrameEffect.setAdapter(frameAdapter);
            recyclerFrameEffect.setItemAnimator(new DefaultItemAnimator());
            loadFilter();

            // Purchasers never see the remove-watermark button; others get it blinking from alpha
            // 0 to 1 every 600 ms, reversing forever, and a tap opens PremiumActivity.
            if (getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false)) {
                iv_remove_watermark.clearAnimation();
                iv_remove_watermark.setVisibility(View.GONE);
            } else {
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(600);
                animation.setStartOffset(20);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                iv_remove_watermark.startAnimation(animation);
                iv_remove_watermark.setOnClickListener(v -> {
                    startActivity(new Intent(getApplicationContext(), PremiumActivity.class));
                });
            }
        } catch (Exception e) {
        }
        try {
            // Renders the photo at path through filter 0 and shows the result, replacing the empty
            // image left by the bounds-only decode above.
            mGpuImageView.setFilter(DataBinderPhoto.applyFilter(0, SingleImageActivity.this));
            Bitmap bitmapmain = BitmapFactory.decodeFile(path);
            GPUImage.getBitmapForMultipleFilters(bitmapmain, Collections.singletonList(mGpuImageView.getFilter()), bitmap -> {
                try {
                    gesture_image_view.setImageBitmap(bitmap);
                } catch (Exception r) {
                    r.printStackTrace();
                }
            });
        } catch (Exception u) {
            u.printStackTrace();
        }
        // Loads the watermark copy that copyFile placed in the cache directory.
        Glide.with(getApplicationContext()).load(new File(getCacheDir().getAbsolutePath() + "/" + "watermark.png").getAbsolutePath()).into(iv_watermark_image);
    }

    /**
     * Hides the remove-watermark button, sets watermark visibility, then after 200 ms on the main
     * thread hides sticker handles, saves the snapshot, shows the waiting dialog and builds the
     * command; 1000 ms later a worker thread runs ffmpeg.
     */
    void videoExport() {
        iv_remove_watermark.clearAnimation();
        iv_remove_watermark.setVisibility(View.GONE);
        // The watermark image is shown only when no reward or purchase was recorded, so it becomes
        // part of the saved snapshot.
        if (isRewordAdded) {
            iv_watermark_image.setVisibility(View.GONE);
        } else {
            iv_watermark_image.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sticker handles are hidden before the capture so they are not drawn into the
                    // PNG.
                    for (int i = 0; i < Utils.clgstickerviewsList.size(); i++) {
                        try {
                            Utils.clgstickerviewsList.get(i).singlefview.hidePushView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sfv2 != null) {
                    sfv2.hidePushView();
                }
                if (sfv != null) {
                    sfv.hidePushView();
                }

                try {
                    File dir1 = new File(getCacheDir() + "/Temps/");
                    if (!dir1.exists()) {
                        dir1.mkdirs();
                        dir1.mkdir();
                    }
                    // The millisecond timestamp in the name keeps each snapshot file separate.
                    String filePath = getCacheDir() + "/Temps/temp_screen_" + new Date().getTime() + ".png";
                    // Drawing cache is switched on just long enough to capture the current
                    // rendering of ll_screenshort.
                    ll_screenshort.setDrawingCacheEnabled(true);
                    Bitmap bmpScreenShort = Bitmap.createBitmap(ll_screenshort.getDrawingCache());
                    ll_screenshort.setDrawingCacheEnabled(false);

                    File file_Path = new File(filePath);
                    FileOutputStream fos;
                    fos = new FileOutputStream(file_Path);
                    // PNG is lossless, so the quality value 90 has no effect here.
                    bmpScreenShort.compress(Bitmap.CompressFormat.PNG, 90, fos);

                    fos.flush();
                    fos.close();
                    mFilePath = file_Path.getAbsolutePath();
                    utils.mediaScanFile(getApplicationContext(), mFilePath);
                    Log.e("Tag", "mFilePath " + mFilePath);

                    // Full-screen, non-cancelable wait dialog; handler later writes the 100%
                    // message into mTxtWaitingMsg.
                    dialog = new Dialog(SingleImageActivity.this, R.style.AppTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_waiting);
                    dialog.setCancelable(false);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.show();
                    mTxtWaitingMsg = dialog.findViewById(R.id.mTxtWaitingMsg);


                    // Output goes to a folder named by R.string.folder_name inside the public
                    // Downloads directory, created if missing.
                    File output_folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.folder_name));
                    if (!output_folder.exists()) {
                        output_folder.mkdirs();
                        output_folder.mkdir();
                    }
                    // yyyyMMdd_HHmmss gives one name per second, so "Birthday_video" plus that
                    // stamp plus ".mp4" is the file ffmpeg writes, and -y overwrites a same-second
                    // clash.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String outputName = "Birthday_video" + timeStamp + ".mp4";
                    outputFile1 = output_folder.getAbsolutePath() + "/" + outputName;
                    // Called for its pauseMusic step, so the preview track stops before encoding.
                    onPause();
                    // -loop 1 repeats the still PNG endlessly and -shortest ends output when the
                    // audio ends, so video length equals track length: a 30 s track gives a 30 s
                    // mp4 encoded as mpeg4.
                    ffmpegCommand = new String[]{
                            "ffmpeg",
                            "-y",
                            "-loop", "1",
                            "-i",
                            mFilePath,
                            "-i",
                            selectefFilepath,
                            "-vcodec",
                            "mpeg4",
                            "-shortest",
                            outputFile1
                    };

                    int len = ffmpegCommand.length;
                    for (int i = 0; i < len; i++) {
                        String val = ffmpegCommand[i];
                        System.out.println("FFMPEG ==== >>>>>> " + val);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vk = new LoadJNI();
                        // vk.run blocks this background thread until ffmpeg finishes, using the
                        // app files directory as its working folder.
                        Thread one = new Thread() {
                            public void run() {
                                randerFLAG = true;
                                Log.d("ffmpeg4android", "Worker started");
                                try {

                                    vkLogPath = getFilesDir() + "/" + "vk.log";
                                    System.out.println("=======>>>>>>>>>>> " + vkLogPath);
                                    try {
                                        vk.run(ffmpegCommand, getFilesDir().getAbsolutePath() + "/", SingleImageActivity.this);

                                        String parentFolder = new File(outputFile1).getParentFile().getAbsolutePath();
                                        // Copies the ffmpeg log into the same folder as the output
                                        // video.
                                        GeneralUtils.copyFileToFolder(vkLogPath, parentFolder);

                                    } catch (CommandValidationException e) {
                                        e.printStackTrace();
                                    }

                                    // Sent after a normal run and also after a
                                    // CommandValidationException, so the share screen opens in
                                    // both cases.
                                    handler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);


                                } catch (Exception e) {
                                    // Other exceptions are logged here and the finish message is
                                    // not sent.
                                    Log.e("threadmessage", e.getMessage());
                                }

                            }
                        };
                        one.start();
                    }
                }, 1000);


            }
        }, 200);
    }

    @Override
    public void FrameClick(int position, Bitmap newbitmap) {
        this.newposition = position;
        this.newbitmap = newbitmap;
        if (mFulladsTimerBoolean) {
            if (newposition == 0) {
                setFrame(BitmapFactory.decodeResource(getResources(), R.drawable.transprantframe));
            } else {
                setFrame(newbitmap);
            }
            mFulladsTimerBoolean = false;
        } else {
            if (newposition == 0) {
                setFrame(BitmapFactory.decodeResource(getResources(), R.drawable.transprantframe));
            } else {
                setFrame(newbitmap);
            }
        }
    }

    private void setFrame(Bitmap frames) {
        // A null frame, such as an asset that failed to decode, is replaced by the transparent
        // frame drawable.
        if (frames == null) {
            setFrame(BitmapFactory.decodeResource(getResources(), R.drawable.transprantframe));
        } else {
            newbmp_framee = frames;
            setbitmap_method(newbmp_framee);
        }
    }

    /**
     * Reloads the photo from path, scales the frame to its exact size without filtering and
     * overlays it; a 1080x1350 photo with a 600x600 frame gets the frame stretched to 1080x1350,
     * and any earlier filter is not in the result.
     */
    private void setbitmap_method(Bitmap frames) {
        if (frames == null) {
            return;
        }
        Bitmap bitmap1 = BitmapFactory.decodeFile(path);
        int original_witdh = bitmap1.getWidth();
        int original_height = bitmap1.getHeight();
        Bitmap newbitmap1 = Bitmap.createScaledBitmap(frames, original_witdh, original_height, false);
        Bitmap result = overlay(BitmapFactory.decodeFile(path), newbitmap1);
        gesture_image_view.setImageBitmap(result);
    }

    /**
     * The output takes bmp1's size and config; both bitmaps are drawn from the top-left corner,
     * and bmp2's pixels outside that size are clipped.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    /**
     * Decodes every file listed under assets "Border" in listing order; an entry that throws
     * IOException is skipped, and one that decodes to null is added as null and later becomes the
     * transparent frame in setFrame.
     */
    public static ArrayList<Bitmap> borderArrayList(Activity context) {
        String[] array;
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        AssetManager assetEffect;
        try {
            assetEffect = context.getAssets();
            array = assetEffect.list("Border");
            for (String s : array) {
                try {
                    InputStream inputstream = context.getAssets().open("Border" + File.separator + s);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                    arrayList.add(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Tag", "Exception " + e.getMessage());
        }
        return arrayList;
    }

    /**
     * The first call downloads the "Animals" pack; its callback lists that cache folder into
     * stickerArrayList and refreshes the adapter, which holds the same list object; later calls
     * reuse the filled list.
     */
    private void loadSticker() {
        AnimationsContainer.animationPopUp(ibAddStrickers);
        rvselect.setVisibility(View.VISIBLE);
        stickerLayout.setVisibility(View.VISIBLE);
        if (stickerArrayList.size() == 0) {
            stickerArrayList = new ArrayList<>();

            Utility.loadDownloadDetect(this, "Animals", new OnDownloadLinteners() {
                @Override
                public void ondownloadComplate(boolean status) {
                    String path_url = getCacheDir().getAbsolutePath() + "/" + "Animals";
                    try {
                        // listFiles returns null when the folder is missing; the catch then leaves
                        // the list empty, and the next call tries the download again.
                        File[] stickerFiles = new File(path_url).listFiles();
                        for (int i = 0; i < stickerFiles.length; i++) {
                            stickerArrayList.add(stickerFiles[i].getAbsolutePath());
                        }
                        galleryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // A new adapter is built on each call, and setClick then reattaches the tap handler to it.
        galleryAdapter = new GalleryAdapter(stickerArrayList, this);
        rvselect.setAdapter(galleryAdapter);
        setClick();
    }

    /**
     * Resets all seven tool icons and labels to their unselected look and hides the sticker, frame
     * and filter panels.
     */
    private void comman_color() {
        ivCrop.setImageResource(R.drawable.crop_hover);
        ibAddPhoto.setImageResource(R.drawable.addphoto);
        ibAddMusic.setImageResource(R.drawable.music_color);
        ibAddStrickers.setImageResource(R.drawable.sticker_hover);
        ibAddText.setImageResource(R.drawable.font_hover);
        ivFramerecycle.setImageResource(R.drawable.frame_color);
        ivFilter.setImageResource(R.drawable.filter_hover);
        stickerLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        txtMusic.setTextColor(getResources().getColor(R.color.white));
        txtFrame.setTextColor(getResources().getColor(R.color.white));
        txtPhoto.setTextColor(getResources().getColor(R.color.white));
        txtCrop.setTextColor(getResources().getColor(R.color.white));
        txtFilter.setTextColor(getResources().getColor(R.color.white));
        txtSticker.setTextColor(getResources().getColor(R.color.white));
        txtText.setTextColor(getResources().getColor(R.color.white));
    }

    private void setClick() {
        // Each tap adds a new sticker view to llContainer in the same way as the text result in
        // onActivityResult, with the same tag and index numbering.
        galleryAdapter.setOnItemClickListener((view, tappedPath) -> {
            stickerPath = tappedPath;
            if (mFulladsTimerBoolean) {
                Bitmap myBitmap = BitmapFactory.decodeFile(new File(stickerPath).getAbsolutePath());
                FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.raw_image_sticker, llContainer);
                sfv = (ClgSingleFingerView) layout.getChildAt(layout.getChildCount() - 1);
                sfv.setTag(new ClgTagView(Utils.clgstickerviewsList.size(), ""));
                Utils.clgstickerviewsList.add(new StickerData(sfv, Utils.clgstickerviewsList.size()));
                Utils.selectedPos = Utils.clgstickerviewsList.size() - 1;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), myBitmap);
                sfv.setDrawable(bitmapDrawable);
                sfv.showPushView();
                for (int i = 0; i < Utils.clgstickerviewsList.size(); i++) {
                    Utils.clgstickerviewsList.get(i).singlefview.hidePushView();
                }
                mFulladsTimerBoolean = false;
            } else {

                Bitmap myBitmap = BitmapFactory.decodeFile(new File(stickerPath).getAbsolutePath());
                FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.raw_image_sticker, llContainer);
                sfv = (ClgSingleFingerView) layout.getChildAt(layout.getChildCount() - 1);
                sfv.setTag(new ClgTagView(Utils.clgstickerviewsList.size(), ""));
                Utils.clgstickerviewsList.add(new StickerData(sfv, Utils.clgstickerviewsList.size()));
                Utils.selectedPos = Utils.clgstickerviewsList.size() - 1;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), myBitmap);
                sfv.setDrawable(bitmapDrawable);
                sfv.showPushView();
                for (int i = 0; i < Utils.clgstickerviewsList.size(); i++) {
                    Utils.clgstickerviewsList.get(i).singlefview.hidePushView();
                }
            }

        });
    }

    /**
     * The reward is recorded in onUserEarnedReward; on dismiss with a reward, a success dialog
     * appears at 200 ms, its title changes at 2000 ms, and at 3000 ms it closes and, when
     * isWatermarkClick is false, the export starts.
     */
    private void showRewardedVideo(boolean isWatermarkClick) {
        if (rewardedAd == null) {
            Log.d("GoogleAds ==>>> ", "The rewarded ad wasn't ready yet.");
            return;
        }
        pauseMusic();
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Sets a flag on the shared application object when the ad is clicked.
                MyApplications.sappOpenBackPress = true;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Clears the local ad and the cached one in GoogleAds so the next attempt fetches
                // a new ad.
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                GoogleAds.getClearRewordVideoAds();
                // Closing the ad without earning the reward does nothing more; the export dialog
                // is already gone, so the user has to tap next again.
                if (isRewordAdded) {
                    iv_remove_watermark.clearAnimation();
                    iv_remove_watermark.setVisibility(View.GONE);
                    Dialog dialog = new Dialog(SingleImageActivity.this, R.style.MyProgressDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_reword_sucessfull);
                    TextView tvtitle = dialog.findViewById(R.id.tvtitle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                        }
                    }, 200);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvtitle.setText("Awesome, you did it!");
                        }
                    }, 2000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.iv_remove_watermark).setVisibility(View.GONE);
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!isWatermarkClick) {
                                videoExport();
                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                isRewordAdded = true;
                Log.d("GoogleAds ==>>> ", "The user earned the reward.");
            }
        });
    }

    /**
     * Shared with GalleryAdapter; the download callback in loadSticker fills it.
     */
    ArrayList<String> stickerArrayList = new ArrayList<>();
    LinearLayout filterLayout;
    TextView txtFrame, txtText, txtSticker, txtPhoto, txtMusic, txtFilter, txtCrop;
    /**
     * Reset to 0 when a new track arrives from the picker.
     */
    int musicIndex = 0;

    /**
     * Starts only an existing, paused player and keeps the play icon and Lottie animation in step
     * with it.
     */
    private void playMusic() {

        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
            checkPlayPause = false;
            rotate_loading.playAnimation();
            iv_play.setImageResource(R.drawable.ic_pause_24);
        }
    }

    /**
     * Pauses only a playing player; onPause and showRewardedVideo both call this, so music stops
     * while the screen is hidden or an ad plays.
     */
    private void pauseMusic() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            checkPlayPause = true;

            iv_play.setImageResource(R.drawable.ic_play);
            rotate_loading.pauseAnimation();
        }
    }

    /**
     * Reads the chosen track from MyApplications, marks music as chosen, and starts a looping
     * player; the seek bar max is set in seconds, so a 215000 ms track gives 215.
     */
    private void reinitMusic() {
        try {

            MusicData musicData = application.getMusicData();

            selectedstartValue = musicData.selectedstartValue;
            selectefFilepath = musicData.track_data;
            checkMusic = true;

            mPlayer = MediaPlayer.create(this, Uri.parse(musicData.track_data));
            if (mPlayer != null) {
                mPlayer.start();
                mPlayer.setLooping(true);
                ll_music_visible.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.GONE);

                mSeekBar.setMax(mPlayer.getDuration() / 1000);
                loadSeekbarValue();
                mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                    int total = (int) (mp.getDuration() * (percent / 100.0));
                    mSeekBar.setSecondaryProgress(total);
                });
            }

            Log.e("Tag", "videotime " + videotime);
            try {
                // Failures here are caught and only logged.
                mPlayer.prepare();
            } catch (IllegalStateException e) {
                Log.e("Tag", "IllegalStateException " + e.getMessage());
            } catch (IOException e) {
                Log.e("Tag", "IOException " + e.getMessage());
            }

        } catch (Exception e) {
        }
    }

    /**
     * Removing pending callbacks first stops a second call from stacking another update loop; the
     * runnable runs at once, then reposts itself every 1000 ms until the activity is destroyed,
     * setting progress in whole seconds to match the max.
     */
    private void loadSeekbarValue() {
        mHandler.removeCallbacksAndMessages(null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int mCurrentPosition = mPlayer.getCurrentPosition() / 1000;
                    mSeekBar.setProgress(mCurrentPosition);
                }
                if (!isDestroyed()) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * The filter list comes from DataBinderPhoto.fetchFilters; taps on a filter come back through
     * FilterMethod.
     */
    private void loadFilter() {
        recyclerViewFilter = findViewById(R.id.rv_filter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFilter.setLayoutManager(linearLayoutManager);
        filter_ArrayList.clear();
        filter_ArrayList = DataBinderPhoto.fetchFilters(SingleImageActivity.this);
        filterAdapter = new MyFileAdapterFilter(SingleImageActivity.this, filter_ArrayList);
        recyclerViewFilter.setAdapter(filterAdapter);
    }

    @Override
    public void FilterMethod(int position) {
        try {
            mGpuImageView.setFilter(DataBinderPhoto.applyFilter(position, SingleImageActivity.this));
            Bitmap bitmapmain = BitmapFactory.decodeFile(path);
            GPUImage.getBitmapForMultipleFilters(bitmapmain, Collections.singletonList(mGpuImageView.getFilter()), bitmap -> {
                try {
                    gesture_image_view.setImageBitmap(bitmap);
                } catch (Exception r) {
                    r.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies assets watermark.png to the cache directory once, in 1024-byte chunks until read
     * returns -1; an existing copy is kept and exceptions are dropped.
     */
    private void copyFile(final Context mContext) {
        try {
            File file = new File(getCacheDir().getAbsolutePath() + "/" + "watermark.png");
            if (!file.exists()) {

                AssetManager assetManager = mContext.getAssets();

                InputStream in = assetManager.open("watermark.png");
                OutputStream out = new FileOutputStream(file.getAbsolutePath());

                byte[] buffer = new byte[1024];

                int read = in.read(buffer);

                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = in.read(buffer);

                }

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Set by an earned reward or by a purchase; while true the next button skips the ad dialog and
     * the watermark image is hidden from the snapshot.
     */
    boolean isRewordAdded = false;

    /**
     * Cleared for 2000 ms after a tap finds no rewarded ad ready, so repeated taps do not keep
     * triggering loads.
     */
    boolean callClickFlag = true;
}
