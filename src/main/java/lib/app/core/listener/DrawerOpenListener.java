/*
 * The click looks up the drawer layout by id in the given activity each time, so it works only in
 * an activity whose layout has R.id.drawerlayout. It opens the drawer at the start edge.
 */
package lib.app.core.listener;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import photovideo.maker.withanimationss.R;

/** The menu button of a template list opens the list's drawer. */
public class DrawerOpenListener implements View.OnClickListener {
    private final Activity activity;

    public DrawerOpenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((DrawerLayout) activity.findViewById(R.id.drawerlayout)).openDrawer(Gravity.START);
    }
}
