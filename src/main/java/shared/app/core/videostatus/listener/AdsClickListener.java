/*
 * Each tap starts AdsActivity from the activity given at construction, with an explicit intent
 * that carries no extras or flags.
 */
package shared.app.core.videostatus.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import photovideo.maker.withanimationss.activity.AdsActivity;

/** Opens the ads screen. */
public class AdsClickListener implements View.OnClickListener {
    private final Activity activity;

    public AdsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AdsActivity.class));
    }
}
