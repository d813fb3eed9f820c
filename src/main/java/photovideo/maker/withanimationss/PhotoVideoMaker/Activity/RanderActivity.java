/*
 * Shows a full-screen render progress screen while a video is built elsewhere, then hands off to
 * the share screen. On creation it reads a tick interval and a reward flag from the launching
 * intent. It registers itself as the application's progress receiver and starts a handler loop
 * that raises a displayed percentage by one per tick up to 100. Progress callbacks from the
 * application can overwrite that text with rendering or exporting percentages. When
 * onProgressFinish arrives it stops CreateVideoService, opens ShareVideoActivity with the output
 * path and finishes.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;
import photovideo.maker.withanimationss.PhotoVideoMaker.service.CreateVideoService;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class RanderActivity extends AppCompatActivity implements OnProgressReceiver {


    /**
     * Static so it can be reached without an instance; both the simulated loop and the progress
     * callbacks write to it.
     */
    public static TextView tv_progress;
    TextView txtEffect;
    MyApplications mMyApplications;
    int progress = 0;
    /**
     * Milliseconds between simulated ticks; with the default of 26, the 100 ticks take about 2.6
     * seconds.
     */
    private int timer = 26;
    boolean isRewordAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rander);
        MyApplications.randerActivity = this;
        timer = getIntent().getIntExtra("timer", 26);
        isRewordAdded = getIntent().getBooleanExtra("isRewordAdded", false);
        mMyApplications = MyApplications.getInstance();
        tv_progress = findViewById(R.id.txtProgress);
        txtEffect = findViewById(R.id.txtEffect);
        try {
            tv_progress.setText("Please Wait Ready to Create Video");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered here and again in onResume, so coming back to this screen re-attaches it as
        // the receiver.
        mMyApplications.setOnProgressReceiver(this);
        GoogleAds.loadRewordVideoAds(this);

        // Simulated progress: one percent per tick until 100
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Once progress reaches 100 nothing is reposted, so the loop ends on its own,
                // whatever the real render state is.
                if (progress < 100) {
                    ++progress;
                    try {
                        runOnUiThread(() -> tv_progress.setText("Rendering Video (" + progress + "%)"));
                        handler.postDelayed(this, timer);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }, timer);


    }


    @Override
    protected void onResume() {
        super.onResume();
        mMyApplications.setOnProgressReceiver(this);
    }

    /**
     * Left empty so back presses are ignored and the user cannot leave while rendering runs.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onImageProgressFrameUpdate(float f) {

    }

    @Override
    public void onVideoProgressFrameUpdate(Float f) {
    }


    @Override
    public void onProgressFinish(String path) {
        // The service is stopped before moving on, since its output is already complete at this
        // point.
        stopService(new Intent(getApplicationContext(), CreateVideoService.class));

        Intent intent = new Intent(getApplicationContext(), ShareVideoActivity.class).putExtra("fragmentFLAG", 0).putExtra("returnflagClear", true);
        intent.putExtra("path", path);
        intent.putExtra("backCheck", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing removes this screen, so back from the share screen does not return to a
        // finished progress view.
        finish();

    }


    @Override
    public void onImageProgressUpdate(int i) {

    }

    @Override
    public void onImageProgressUpdate(int i, boolean isRendering) {

        // The flag picks the label: (40, true) shows "Rendering Video (40%)" and (40, false) shows
        // "Exporting Video (40%)".
        if (isRendering) {
            tv_progress.setText("Rendering Video (" + i + "%)");
            Log.e("Tag", "Log Rendering Video (" + i + "%)");
        } else {

            tv_progress.setText("Exporting Video (" + i + "%)");
            Log.e("Tag", "Log else Rendering Video (" + i + "%)");

        }
    }
}
