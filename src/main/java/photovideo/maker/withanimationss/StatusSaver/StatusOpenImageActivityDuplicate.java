/*
 * Shows status images received by intent in a swipeable, zoomable full-screen pager, with save,
 * share, repost and set-as actions for the page on screen. onCreate replaces itemData with the
 * intent's "images" list before it builds the adapter, so page count and binding always read that
 * list. Each action re-reads viewPager.getCurrentItem() when clicked, so it follows the page the
 * user has swiped to rather than the start position.
 */
package photovideo.maker.withanimationss.StatusSaver;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.utils.ScannerListener;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class StatusOpenImageActivityDuplicate extends AppCompatActivity {
    /**
     * Static, so one value is shared across instances; onCreate overwrites this default with the
     * cache path from getFolderName.
     */
    public static String WhatsAppSaveStatus = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Both the adapter's count and every menu action index into this list by pager position.
     */
    ArrayList<StatusModel> itemData = new ArrayList<>();
    /**
     * Start page from the "currentposition" extra, default 0; read only for the first
     * setCurrentItem.
     */
    int currentposition = 0;
    MediaScanner mediaScanner;
    private ArrayList<String> updatedFiles = new ArrayList<>();
    boolean type = true;
    ImageView iv_play, iv_back;
    LinearLayout lv_menus, lv_save, lv_share, lv_repost, lv_setas;

    /**
     * Recycles a pool of GestureImageView holders rather than building a view per page; a page
     * coming back into view gets a pooled holder and is rebound through Glide.
     */
    class ViewPagerAdapter extends RecyclePagerAdapter<ViewPagerAdapter.ViewHolder> {
        @Override
        public int getCount() {
            return itemData.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            ViewHolder holder = new ViewHolder(parent);
            // Allows zoom up to 6x and 3x on double tap, with rotation switched on but restricted
            // by the gesture library.
            holder.image.getController().getSettings()
                    .setMaxZoom(6f)
                    .setRestrictRotation(true)
                    .setRotationEnabled(true)
                    .setDoubleTapZoom(3f);
            // Lets the pager still take horizontal swipes while this view handles zoom and pan.
            holder.image.getController().enableScrollInViewPager(viewPager);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Loads asynchronously by file path; Glide.with(activity) ties the request to this
            // activity's lifecycle.
            Glide.with(StatusOpenImageActivityDuplicate.this)
                    .load(itemData.get(position).getFilePath())
                    .into(holder.image);
        }

        @Override
        public void onRecycleViewHolder(ViewHolder holder) {
            // Clears a holder leaving the screen so a reused holder never shows the previous
            // page's image.
            clear(holder.image);
        }

        public void clear(ImageView iv) {
            // Cancels any pending load and releases its bitmap; nulling the drawable keeps the
            // view blank until the next bind.
            Glide.with(iv).clear(iv);
            iv.setImageDrawable(null);
        }

        class ViewHolder extends RecyclePagerAdapter.ViewHolder {
            final GestureImageView image;

            ViewHolder(ViewGroup parent) {
                // The page view is the GestureImageView itself with no inflated layout, so the
                // cast below always holds.
                super(new GestureImageView(parent.getContext()));
                image = (GestureImageView) itemView;
            }
        }
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window opens full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_viewr);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        WhatsAppSaveStatus = getFolderName();

        GoogleAds.bannerAdLoadGoogle(StatusOpenImageActivityDuplicate.this, findViewById(R.id.ll_banner));

        RelativeLayout ll_video_play = (RelativeLayout) findViewById(R.id.ll_video_play);
        // The shared layout has a video overlay that this image-only screen hides.
        ll_video_play.setVisibility(View.GONE);
        itemData = getIntent().getParcelableArrayListExtra("images");
        currentposition = getIntent().getIntExtra("currentposition", 0);
        type = getIntent().getBooleanExtra("type", false);

        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // Called after setAdapter, since before it the pager has no pages to select.
        viewPager.setCurrentItem(currentposition);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_menus = (LinearLayout) findViewById(R.id.lv_menus);
        lv_save = (LinearLayout) findViewById(R.id.lv_save);
        lv_share = (LinearLayout) findViewById(R.id.lv_share);
        lv_repost = (LinearLayout) findViewById(R.id.lv_repost);
        lv_setas = (LinearLayout) findViewById(R.id.lv_setas);
        // The listener logs each scanned path and, once all are done, empties updatedFiles.
        mediaScanner = new MediaScanner(this, new ScannerListener() {
            @Override
            public void oneComplete(String s, Uri uri) {
                System.out.println("====>>>> MediaScan ===>>> "+s);
            }

            @Override
            public void allComplete(String[] strings) {
                System.out.println("====>>>> MediaScan ===>>> All ");
                updatedFiles.clear();
                updatedFiles = new ArrayList<>();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // Any page change hides the play button.
                iv_play.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        iv_play.setOnClickListener(view -> {

        });
        iv_back.setOnClickListener(view -> finish());
        lv_save.setOnClickListener(view -> {
            setResult(RESULT_OK);
            // For a source named "a.jpg", cor stays "a.jpg" unless that name already exists in
            // Images, in which case it becomes "<current millis>_a.jpg". The copy itself is made
            // by Utils.download, which returns the saved path or null.
            File file = new File(itemData.get(viewPager.getCurrentItem()).getFilePath());
            File watsimages = new File(FileUtils.APP_DIRECTORY, "Images");
            // mkdirs also creates any missing parent folders.
            if (!watsimages.exists()) {
                watsimages.mkdirs();
                watsimages.mkdir();
            }
            File cor = new File(watsimages, file.getName());
            if (cor.exists()) {
                cor = new File(watsimages, (new Date().getTime()) + "_" + file.getName());
            }
            File updateddest = new File(watsimages, cor.getName());
            String saved = Utils.download(StatusOpenImageActivityDuplicate.this, itemData.get(viewPager.getCurrentItem()).getFilePath());
            // On a null result the handler stops before scanning, the toast and navigation.
            if (saved == null) return;
            // Registers the saved copy as an image with the media store so gallery apps list it.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saved}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            // Opens MyCreationActivity with fragmentFLAG 2 through GoogleAds.callFullScreenIntent.
            GoogleAds.callFullScreenIntent(StatusOpenImageActivityDuplicate.this, new Intent(getApplicationContext(),
                    MyCreationActivity.class).putExtra("fragmentFLAG", 2), true);
        });
        lv_share.setOnClickListener(view -> {
            // The boolean passed is false here and true in the video viewer.
            Utils.shareFile(getApplicationContext(), false, itemData.get(viewPager.getCurrentItem()).getFilePath());
            closemenus();
        });
        lv_repost.setOnClickListener(view -> {
            try {
                // Any exception from the repost is shown as a WhatsApp-not-installed toast; the
                // menu closes either way.
                Utils.repostWhatsApp(getApplicationContext(), false, itemData.get(viewPager.getCurrentItem()).getFilePath());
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

                    wallpaperIntent.setDataAndType(Uri.fromFile(new File(itemData.get(viewPager.getCurrentItem()).getFilePath())), "image/jpeg");
                } else {
                    wallpaperIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", new File(itemData.get(viewPager.getCurrentItem()).getFilePath())), "image/jpeg");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                wallpaperIntent.putExtra("mimeType", "image/jpeg");
                // The chooser lets the user pick the target app; any exception, for example a path
                // FileProvider cannot map, is printed and swallowed.
                startActivity(Intent.createChooser(wallpaperIntent, "Set as:"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            closemenus();
        });

    }

    /**
     * Plays the scale-down animation on the menu bar, then sets it VISIBLE after 295 ms.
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

    /**
     * Builds cache/<app_name>/<app_name>, joining parts with Utils.ZIP_FILE_SEPARATOR and creating
     * each missing level, and returns the inner path; File drops the trailing "/", so the result
     * has none.
     */
    private String getFolderName() {
        File res = new File(getCacheDir().getPath() + Utils.ZIP_FILE_SEPARATOR + getString(R.string.app_name));
        if (!res.exists()) {
            res.mkdirs();
        }
        res = new File(res.getPath() + Utils.ZIP_FILE_SEPARATOR + getString(R.string.app_name) + "/");
        if (!res.exists()) {
            res.mkdirs();
        }
        return res.getPath();
    }

}
