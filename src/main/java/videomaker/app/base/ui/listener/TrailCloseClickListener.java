package videomaker.app.base.ui.listener;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.SelectedImages;

/** The cross on a chosen photo of the strip: the photo is no longer chosen and leaves the strip. */
public class TrailCloseClickListener implements View.OnClickListener {
    private final Activity activity;
    private final View trail;

    public TrailCloseClickListener(Activity activity, View trail) {
        this.activity = activity;
        this.trail = trail;
    }

    @Override
    public void onClick(View v) {
        LinearLayout strip = activity.findViewById(R.id.addlay);
        SelectedImages.photos.remove(strip.indexOfChild(trail));
        strip.removeView(trail);
        ((TextView) activity.findViewById(R.id.listtotal)).setText("(Images" + SelectedImages.photos.size() + ")");
    }
}
