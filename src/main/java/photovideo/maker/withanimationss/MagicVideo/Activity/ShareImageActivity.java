/*
 * Shows a finished image, makes it known to the media scanner, and offers share buttons. The image
 * path comes from the launching intent, or else from CreateVideoService.strPath. Each share button
 * passes that path and a package name, or "All", to Utility.multipleshareImageDialog. An in-app
 * review is requested on create and launched as soon as the request succeeds.
 */
package photovideo.maker.withanimationss.MagicVideo.Activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import photovideo.maker.withanimationss.PhotoVideoMaker.service.CreateVideoService;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.Utility;

public class ShareImageActivity extends AppCompatActivity {

    ImageView view_video;
    String path;
    /**
     * When true, leaving this screen returns to the dashboard instead of just closing it.
     */
    boolean backCheck;

    /*Google In App Review*/
    ReviewManager reviewManager;
    ReviewInfo reviewInfo = null;
    /*Google In App Review*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_image_layout);
        LinearLayout lv_google_banner = findViewById(R.id.lv_google_banner);
        GoogleAds.bannerAdLoadGoogle(ShareImageActivity.this, lv_google_banner);
        // May be null when the launcher set no path; the fallback below covers that case.
        path = getIntent().getStringExtra("path");
        backCheck = getIntent().getBooleanExtra("backCheck", false);
        Log.e("Tag", "backCheck " + backCheck);
        Log.e("Tag", "path " + path);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());
        ImageView iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class)
                    .putExtra("backboolena", false)
                    .putExtra("check", false));
        });

        if (path == null) {
            path = CreateVideoService.strPath;
        }

        view_video = findViewById(R.id.imageView1);

        // If both sources are null, nothing is loaded or scanned, and share buttons pass a null
        // path.
        if (path != null) {
            Glide.with(getApplicationContext()).load(path).into(view_video);
            // Scanning adds the file to the media store so gallery apps can list it; the callback
            // only logs the resulting uri.
            MediaScannerConnection.scanFile(this, new String[]{path}, null,
                    (path, uri) -> {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    });
        }

        ImageView iv_wp = findViewById(R.id.iv_wp);
        ImageView iv_insta = findViewById(R.id.iv_insta);
        ImageView iv_fb = findViewById(R.id.iv_fb);
        ImageView iv_more = findViewById(R.id.iv_more);

        // Each of the first three buttons targets one app by its package name, and the fourth
        // passes "All" for no specific app.
        iv_wp.setOnClickListener(v -> {
            shareImage("com.whatsapp");
        });

        iv_insta.setOnClickListener(v -> {
            shareImage("com.instagram.android");
        });

        iv_fb.setOnClickListener(v -> {
            shareImage("com.facebook.katana");
        });


        iv_more.setOnClickListener(v -> {
            shareImage("All");
        });

        /*Get Google InApp Review*/
        getReviewInfo();
        /*Get Google InApp Review*/
    }

    private void shareImage(String packageName) {
        Utility.multipleshareImageDialog(ShareImageActivity.this, path, "", packageName);
    }

    @Override
    public void onBackPressed() {
        // Both branches finish this screen; only backCheck decides whether the dashboard is
        // started first.
        if (backCheck) {
            startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /*Google In App Review*/
    private void getReviewInfo() {
        // Asks Play for review info asynchronously; a failed request is only logged.
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                        // Launches the review flow right after the info arrives, so the prompt can
                        // appear as soon as the screen opens.
                        startReviewFlow();
                    } else {
                        System.out.println("reviewManager ====>>>>  In App ReviewFlow failed to start");
                    }
                }
        );
    }

    public void startReviewFlow() {
        // reviewInfo is null until a request succeeds, so calling this earlier only logs a
        // failure.
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> System.out.println("reviewManager ====>>>>  In App Rating complete"));
        } else {
            System.out.println("reviewManager ====>>>>  In App Rating failed");
        }
    }
    /*Google In App Review*/
}
