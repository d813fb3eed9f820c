package lib.app.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;

/** The end of a lyrical video's render: the made video opens on the share screen; without one, the user is told. */
public class RenderCompleteCallback implements Runnable {
    private final Activity activity;
    private final String outputPath;

    public RenderCompleteCallback(Activity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        if (new File(outputPath).length() > 0) {
            Intent intent = new Intent(activity, ShareVideoActivity.class).putExtra("path", outputPath).putExtra("backCheck", true);
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            Toast.makeText(activity, "The video could not be made", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
