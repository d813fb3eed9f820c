/*
 * Plays a finished video in a loop and shares it by passing a package name per button to
 * Utility.videoShare. The path comes from the path extra, or from CreateVideoService.strPath when
 * that extra is missing. The backCheck and returnflagClear extras decide where back and home lead.
 */
package photovideo.maker.withanimationss.MagicVideo.Activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import photovideo.maker.withanimationss.PhotoVideoMaker.service.CreateVideoService;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.Utility;

// Shows a made video and shares it; home opens My Creation on the page fragmentFLAG
public class ShareVideoActivity extends AppCompatActivity {

    VideoView view_video;
    String path;
    /**
     * When true, back opens DashboardActivity before this screen closes.
     */
    boolean backCheck;
    /**
     * When true, home clears the activities above MyCreationActivity and closes this screen.
     */
    boolean returnflagClear;
    /**
     * Sent on to MyCreationActivity so it opens on that page; 0 when the extra is missing.
     */
    int fragmentFLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_video_layout);
        LinearLayout lv_google_banner = findViewById(R.id.lv_google_banner);
        GoogleAds.bannerAdLoadGoogle(ShareVideoActivity.this, lv_google_banner);
        path = getIntent().getStringExtra("path");
        backCheck = getIntent().getBooleanExtra("backCheck", false);
        returnflagClear = getIntent().getBooleanExtra("returnflagClear", false);
        fragmentFLAG = getIntent().getIntExtra("fragmentFLAG", 0);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());
        ImageView iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), MyCreationActivity.class)
                    .putExtra("backboolena", false)
                    .putExtra("check", false)
                    .putExtra("fragmentFLAG", fragmentFLAG);
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing MyCreationActivity is brought forward and
            // the activities above it are removed. Without the flag this screen stays on the back
            // stack under the new one.
            if (returnflagClear) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            if (returnflagClear) {
                finish();
            }
        });

        if (path == null) {
            // A static field of the service, read when the intent carries no path.
            path = CreateVideoService.strPath;
        }

        view_video = findViewById(R.id.videoView1);

        // With no path from either source, no video is loaded and no scan is made.
        if (path != null) {
            view_video.setVideoURI(Uri.fromFile(new File(path)));
            view_video.setOnPreparedListener(mp -> {
                // Looping is set once the player is prepared, and playback starts from that same
                // callback.
                mp.setLooping(true);
                view_video.start();
            });
            // Scans the file so gallery apps list it; the MIME type and completion callback are
            // both null.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
        }

        findViewById(R.id.iv_wp).setOnClickListener(v -> shareVideo("com.whatsapp"));
        findViewById(R.id.iv_insta).setOnClickListener(v -> shareVideo("com.instagram.android"));
        findViewById(R.id.iv_fb).setOnClickListener(v -> shareVideo("com.facebook.katana"));
        // The more button passes "All" instead of a package name.
        findViewById(R.id.iv_more).setOnClickListener(v -> shareVideo("All"));
    }

    private void shareVideo(String packageName) {
        Utility.videoShare(ShareVideoActivity.this, path, "", packageName);
    }

    @Override
    public void onBackPressed() {
        if (backCheck) {
            // The dashboard is started before finish, so it replaces this screen instead of
            // returning to the screen below.
            startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
        }
        finish();
    }
}
