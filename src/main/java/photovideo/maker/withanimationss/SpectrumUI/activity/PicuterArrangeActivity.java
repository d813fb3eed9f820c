/*
 * Plays a demo video and lets the user fill up to eight image slots with cropped pictures.
 * onCreate starts the video from the "demo_video" extra, hides slots 2 to 8 (both image and
 * container) and attaches a click listener to each slot and button, each given this activity.
 * Every onResume reloads the video, appends any non-empty SelectedImages.pendingImage to
 * SelectedImages.croppedImages, and shows the picture for the slot named by
 * SelectedImages.selectedSlot. Slot state lives in static SelectedImages fields, so it survives
 * this activity being recreated. Playback flags are saved to and restored from the instance
 * Bundle.
 */
package photovideo.maker.withanimationss.SpectrumUI.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.ui.listener.ArrangeButtonClickListener;
import com.videomaker.core.listener.BackClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot1ClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot2ClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot3ClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot4ClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot5ClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot6ClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot7ClickListener;
import photovideo.maker.withanimationss.ui.listener.ImageSlot8ClickListener;

public class PicuterArrangeActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener {

    public ImageView clickImage1;
    public ImageView clickImage2;
    public ImageView clickImage3;
    public ImageView clickImage4;
    public ImageView clickImage5;
    public ImageView clickImage6;
    public ImageView clickImage7;
    public ImageView clickImage8;
    /**
     * Static reference set to the most recently created instance in onCreate.
     */
    public static Activity activityInstance;

    public VideoView videoView;
    /**
     * Restored from the Bundle in onCreate and written back in onSaveInstanceState under
     * "play_when_ready", "window" and "position"; a fresh start uses true, 0 and 0.
     */
    public boolean playWhenReady;
    public int windowIndex;
    public long playbackPosition;
    public ImageView arrangeButton;
    public ImageView backButton;
    public static String overlayPath;
    public static String watermarkPath;
    /**
     * Static so that onResume can reload the same video after onCreate has read it from the
     * intent.
     */
    public  static String demoVideoPath;
    public RelativeLayout clickLayout2;
    public RelativeLayout clickLayout3;
    public RelativeLayout clickLayout4;
    public RelativeLayout clickLayout5;
    public RelativeLayout clickLayout6;
    public RelativeLayout clickLayout7;
    public RelativeLayout clickLayout8;
    public MyApplications app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen hides the status bar; the immersive-sticky flags below also hide the
        // navigation bar, letting it reappear briefly on a swipe.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_arrange_layout);

        ProgressBar progressBar = findViewById(R.id.progressBar);
        ImageView pauseImage = findViewById(R.id.img_pause);
        RelativeLayout relativeLayout = findViewById(R.id.rl_view);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        RelativeLayout removeBorderLayout = findViewById(R.id.rl_remove_border);
        demoVideoPath = getIntent().getStringExtra("demo_video");
        videoView = findViewById(R.id.video_view_medio);
        // The listener is attached before the URI is set, so onPrepared runs once preparation
        // finishes and starts playback.
        videoView.setOnPreparedListener(this);
        videoView.setVideoURI(Uri.parse(demoVideoPath));

        activityInstance = this;
        app = MyApplications.getInstance();
        clickImage1 = findViewById(R.id.img_click_1);
        clickImage2 = findViewById(R.id.img_click_2);
        clickImage3 = findViewById(R.id.img_click_3);
        clickImage4 = findViewById(R.id.img_click_4);
        clickImage5 = findViewById(R.id.img_click_5);
        clickImage6 = findViewById(R.id.img_click_6);
        clickImage7 = findViewById(R.id.img_click_7);
        clickImage8 = findViewById(R.id.img_click_8);

        // Only slot 1 is visible at first; slots 2 to 8 start hidden here and their containers are
        // hidden at the end of onCreate.
        clickImage2.setVisibility(View.GONE);
        clickImage3.setVisibility(View.GONE);
        clickImage4.setVisibility(View.GONE);
        clickImage5.setVisibility(View.GONE);
        clickImage6.setVisibility(View.GONE);
        clickImage7.setVisibility(View.GONE);
        clickImage8.setVisibility(View.GONE);

        arrangeButton = findViewById(R.id.clicka_lay);
        backButton = findViewById(R.id.back);
        arrangeButton.setOnClickListener(new ArrangeButtonClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        if (getIntent().getStringExtra("overlay_file") != null && getIntent().getStringExtra("watermarkfile") != null) {
            getIntent().getStringExtra("overlay_file");
            getIntent().getStringExtra("watermarkfile");
        }

        // Each slot gets its own listener class, built with this activity as its argument.
        clickImage1.setOnClickListener(new ImageSlot1ClickListener(this));
        clickImage2.setOnClickListener(new ImageSlot2ClickListener(this));
        clickImage3.setOnClickListener(new ImageSlot3ClickListener(this));
        clickImage4.setOnClickListener(new ImageSlot4ClickListener(this));
        clickImage5.setOnClickListener(new ImageSlot5ClickListener(this));
        clickImage6.setOnClickListener(new ImageSlot6ClickListener(this));
        clickImage7.setOnClickListener(new ImageSlot7ClickListener(this));
        clickImage8.setOnClickListener(new ImageSlot8ClickListener(this));

        // A null Bundle means a first launch, so playback starts at the beginning with
        // play-when-ready on.
        if (savedInstanceState == null) {
            playWhenReady = true;
            windowIndex = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            windowIndex = savedInstanceState.getInt("window");
            playbackPosition = savedInstanceState.getLong("position");
        }
        RelativeLayout clickLayout1 = findViewById(R.id.rl_click_1);
        clickLayout2 = findViewById(R.id.rl_click_2);
        clickLayout3 = findViewById(R.id.rl_click_3);
        clickLayout4 = findViewById(R.id.rl_click_4);
        clickLayout5 = findViewById(R.id.rl_click_5);
        clickLayout6 = findViewById(R.id.rl_click_6);
        clickLayout7 = findViewById(R.id.rl_click_7);
        clickLayout8 = findViewById(R.id.rl_click_8);
        clickLayout2.setVisibility(View.GONE);
        clickLayout3.setVisibility(View.GONE);
        clickLayout4.setVisibility(View.GONE);
        clickLayout5.setVisibility(View.GONE);
        clickLayout6.setVisibility(View.GONE);
        clickLayout7.setVisibility(View.GONE);
        clickLayout8.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops playback while the activity is hidden; onResume sets the URI again, which
        // prepares the video and restarts it from onPrepared.
        videoView.pause();
    }
    /**
     * Builds the folder SelectedImages.folderName + "/Images" under the external storage root, for
     * example "<root>/<folderName>/Images". mkdirs also creates any missing parent folders, and
     * the File is returned whatever mkdirs reports.
     */
    public static File getImageDirectory(Context context) {
        String root = Environment.getExternalStorageDirectory().toString();
        context.getString(R.string.app_name);
        File file = new File(root, SelectedImages.folderName + "/Images");
        file.mkdirs();
        file.exists();
        return file;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.videoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the URI again makes the VideoView prepare anew, and onPrepared then starts
        // playback.
        this.videoView.setOnPreparedListener(this);
        this.videoView.setVideoURI(Uri.parse(demoVideoPath));
        // A non-empty pending image is appended to the end of croppedImages each time this runs,
        // so list order follows the order of returns to this screen.
        if (!SelectedImages.pendingImage.equals("")) {
            SelectedImages.croppedImages.add(SelectedImages.pendingImage);
        }
        // Slot "n" shows croppedImages.get(n - 1), and only when the list already holds at least n
        // entries. For example, slot "3" with two entries shows nothing, while slot "3" with three
        // entries decodes index 2. A value outside "1" to "8" falls into the empty branch, and
        // nothing changes.
        if (SelectedImages.selectedSlot.equals("1")) {
            if (SelectedImages.croppedImages.size() > 0) {
                this.clickImage1.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(0)));
            }
        } else if (SelectedImages.selectedSlot.equals("2")) {
            if (SelectedImages.croppedImages.size() > 1) {
                this.clickImage2.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(1)));
            }
        } else if (SelectedImages.selectedSlot.equals("3")) {
            if (SelectedImages.croppedImages.size() > 2) {
                this.clickImage3.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(2)));
            }
        } else if (SelectedImages.selectedSlot.equals("4")) {
            if (SelectedImages.croppedImages.size() > 3) {
                this.clickImage4.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(3)));
            }
        } else if (SelectedImages.selectedSlot.equals("5")) {
            if (SelectedImages.croppedImages.size() > 4) {
                this.clickImage5.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(4)));
            }
        } else if (SelectedImages.selectedSlot.equals("6")) {
            if (SelectedImages.croppedImages.size() > 5) {
                this.clickImage6.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(5)));
            }
        } else if (SelectedImages.selectedSlot.equals("7")) {
            if (SelectedImages.croppedImages.size() > 6) {
                this.clickImage7.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(6)));
            }
        } else if (!SelectedImages.selectedSlot.equals("8")) {
        } else {
            // Slot 8 needs at least eight entries, since it reads index 7.
            if (SelectedImages.croppedImages.size() > 7) {
                this.clickImage8.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.croppedImages.get(7)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the three playback values under the same keys that onCreate reads back.
        outState.putBoolean("play_when_ready", this.playWhenReady);
        outState.putInt("window", this.windowIndex);
        outState.putLong("position", this.playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
