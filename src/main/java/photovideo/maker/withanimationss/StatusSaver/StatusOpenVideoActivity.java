/*
 * Shows status videos from an intent list as a pager of preview images, with a play button that
 * opens a looping full-screen player for the current page. The same menu of save, share, repost
 * and set-as acts on the page at viewPager.getCurrentItem() at click time. The player overlay
 * ll_video_play is shown only by play() and hidden by iv_back_ply or the back key, which also stop
 * playback, so one back press closes the player and a second leaves the screen.
 */
package photovideo.maker.withanimationss.StatusSaver;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.utils.ScannerListener;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class StatusOpenVideoActivity extends AppCompatActivity {
    /**
     * Static and shared across instances; onCreate replaces this default with the cache path from
     * getFolderName.
     */
    public static String WhatsAppSaveStatus = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    ArrayList<StatusModel> itemData = new ArrayList<>();
    int currentposition = 0;
    MediaScanner mediaScanner;
    RelativeLayout ll_video_play;
    ImageView iv_back_ply;
    private ArrayList<String> updatedFiles = new ArrayList<>();
    boolean type = true;
    VideoView vv_video;
    ImageView iv_play, iv_back;
    LinearLayout lv_menus, lv_save, lv_share, lv_repost, lv_setas;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_viewr);
        WhatsAppSaveStatus = getFolderName();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ll_video_play = (RelativeLayout) findViewById(R.id.ll_video_play);
        iv_back_ply = (ImageView) findViewById(R.id.iv_back_ply);
        vv_video = (VideoView) findViewById(R.id.vv_video);
        // The overlay starts hidden, and play() is the only call that shows it.
        ll_video_play.setVisibility(View.GONE);

        iv_back_ply.setOnClickListener(view -> {
            // Acts only while the player is showing; it hides the overlay and stops playback.
            if (ll_video_play.getVisibility() == View.VISIBLE) {
                ll_video_play.setVisibility(View.GONE);
                pausevideo();
            }
        });

        // Replaced before the adapter is built, so getCount and every action index into the
        // intent's list.
        itemData = getIntent().getParcelableArrayListExtra("images");
        currentposition = getIntent().getIntExtra("currentposition", 0);
        type = getIntent().getBooleanExtra("type", false);

        viewPagerAdapter = new ViewPagerAdapter(getApplicationContext());
        viewPager.setAdapter(viewPagerAdapter);
        // After setAdapter, so the requested start page exists.
        viewPager.setCurrentItem(currentposition);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_menus = (LinearLayout) findViewById(R.id.lv_menus);
        lv_save = (LinearLayout) findViewById(R.id.lv_save);
        lv_share = (LinearLayout) findViewById(R.id.lv_share);
        lv_repost = (LinearLayout) findViewById(R.id.lv_repost);
        lv_setas = (LinearLayout) findViewById(R.id.lv_setas);
        // Always visible here, unlike the image viewer, because each page is a video to start.
        iv_play.setVisibility(View.VISIBLE);
        // The listener clears updatedFiles once a scan batch finishes.
        mediaScanner = new MediaScanner(this, new ScannerListener() {
            @Override
            public void oneComplete(String s, Uri uri) {
            }

            @Override
            public void allComplete(String[] strings) {
                updatedFiles.clear();
                updatedFiles = new ArrayList<>();
            }
        });
        iv_play.setOnClickListener(view -> {
            // Plays the page currently selected, not the start position.
            loadVideo(itemData.get(viewPager.getCurrentItem()).getFilePath());
        });
        iv_back.setOnClickListener(view -> finish());
        lv_save.setOnClickListener(view -> {
            setResult(RESULT_OK);

            // mkdirs creates the Videos folder and any missing parents.
            File watsimages = new File(FileUtils.APP_DIRECTORY, "Videos");
            if (!watsimages.exists()) {
                watsimages.mkdirs();
                watsimages.mkdir();
            }
            String path = Utils.download(StatusOpenVideoActivity.this, itemData.get(viewPager.getCurrentItem()).getFilePath());
            // Utils.download returns the saved copy's path or null; on null nothing is scanned, no
            // toast is shown and no screen opens.
            if (path == null) return;
            // Registers the copy as video with the media store so gallery apps list it.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, new String[]{"video/*"}, (scannedPath, uri) -> {
            });
            closemenus();
            Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            // Opens MyCreationActivity through GoogleAds.callFullScreenIntent, without the
            // fragmentFLAG extra the image viewer adds.
            GoogleAds.callFullScreenIntent(StatusOpenVideoActivity.this, new Intent(getApplicationContext(),
                    MyCreationActivity.class), true);
        });
        lv_share.setOnClickListener(view -> {
            // Passes true where the image viewer passes false.
            Utils.shareFile(getApplicationContext(), true, itemData.get(viewPager.getCurrentItem()).getFilePath());
            closemenus();
        });
        lv_repost.setOnClickListener(view -> {
            try {
                // Any exception shows the WhatsApp-not-installed toast; the menu closes either
                // way.
                Utils.repostWhatsApp(getApplicationContext(), true, itemData.get(viewPager.getCurrentItem()).getFilePath());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Whatsapp not installed in your device", Toast.LENGTH_SHORT).show();
            }
            closemenus();
        });

        lv_setas.setOnClickListener(view -> {
            try {
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);

                wallpaperIntent.addCategory(Intent.CATEGORY_DEFAULT);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                    wallpaperIntent.setDataAndType(Uri.fromFile(new File(itemData.get(viewPager.getCurrentItem()).getFilePath())), "video/*");
                } else {
                    wallpaperIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", new File(itemData.get(viewPager.getCurrentItem()).getFilePath())), "video/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                wallpaperIntent.putExtra("mimeType", "video/*");
                // Exceptions, such as a path FileProvider cannot map, are printed and swallowed
                // before the menu closes.
                startActivity(Intent.createChooser(wallpaperIntent, "Set as:"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            closemenus();

        });

    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open player and stops it; only with the player hidden
        // does back finish the activity.
        if (ll_video_play.getVisibility() == View.VISIBLE) {
            ll_video_play.setVisibility(View.GONE);
            pausevideo();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Scales the menu bar down, then sets it VISIBLE again after 295 ms.
     */
    void closemenus() {
        Animation scaleDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_scale_down);
        lv_menus.startAnimation(scaleDown);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                lv_menus.setVisibility(View.VISIBLE);
            }
        }, 295);

    }

    public void pausevideo() {
        // stopPlayback releases the player, so a later play must set a URI again, as play() does.
        vv_video.stopPlayback();
    }

    public void play(String path) {
        // Sets the source, takes focus and starts, then reveals the overlay that holds the
        // VideoView.
        vv_video.setVideoURI(Uri.parse(path));
        vv_video.requestFocus();
        vv_video.start();
        ll_video_play.setVisibility(View.VISIBLE);
    }

    private void loadVideo(String videoUrl) {
        // Pauses any running video, stops it and rewinds before the new source is set, so one
        // player never carries state from the previous clip.
        if (vv_video != null && vv_video.isPlaying()) {
            vv_video.pause();
        }
        pausevideo();
        vv_video.seekTo(0);
        // Once the new source is prepared, playback starts and loops until the overlay is closed.
        vv_video.setOnPreparedListener(mp -> {
            mp.start();
            mp.setLooping(true);
        });
        play(videoUrl);
    }

    private String getFolderName() {
        // Builds cache/<app_name>/<app_name> joined by Utils.ZIP_FILE_SEPARATOR, creating missing
        // levels; File drops the trailing "/", so the returned path has none.
        File res = new File(getCacheDir().getPath() + Utils.ZIP_FILE_SEPARATOR + getString(R.string.app_name));
        if (!res.exists()) {
            res.mkdirs();
            res.mkdir();
        }
        res = new File(res.getPath() + Utils.ZIP_FILE_SEPARATOR + getString(R.string.app_name) + "/");
        if (!res.exists()) {
            res.mkdirs();
            res.mkdir();
        }
        return res.getPath();
    }

    /**
     * Inflates viewpager_item for each page and shows the video's file loaded by Glide as a still
     * preview; playback happens in the separate overlay, not inside pages.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Context context;
        RelativeLayout play;
        LayoutInflater inflater;

        public ViewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return itemData.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // finds it.
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, final int position) {
            // The inflater comes from the application context passed to the constructor.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item_view = inflater.inflate(R.layout.viewpager_item, container, false);

            ImageView vw_play = (ImageView) item_view.findViewById(R.id.vw_play);
            Glide.with(StatusOpenVideoActivity.this)
                    .load(itemData.get(position).getFilePath())
                    .into(vw_play);
            container.addView(item_view);
            return item_view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts to RelativeLayout, so the root of viewpager_item must be one or this throws
            // ClassCastException.
            container.removeView((RelativeLayout) object);
        }
    }
}
