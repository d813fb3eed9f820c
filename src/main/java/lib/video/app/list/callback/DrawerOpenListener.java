package lib.video.app.list.callback;

import android.view.View;

import androidx.core.view.GravityCompat;

import photovideo.maker.withanimationss.SpectrumUI.activity.SpectrumVideoListActivity;

/** The menu button of the template list: opens its drawer. */
public class DrawerOpenListener implements View.OnClickListener {
    private final SpectrumVideoListActivity activity;

    public DrawerOpenListener(SpectrumVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
