package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;
import android.view.View;

/** The back button of a screen: goes back as the device's back key does. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
