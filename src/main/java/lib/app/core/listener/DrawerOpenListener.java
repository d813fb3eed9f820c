package lib.app.core.listener;

import android.view.Gravity;
import android.view.View;

import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;

/** The menu button opens the list's drawer. */
public class DrawerOpenListener implements View.OnClickListener {
    private final LyricleVideoListActivity activity;

    public DrawerOpenListener(LyricleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
