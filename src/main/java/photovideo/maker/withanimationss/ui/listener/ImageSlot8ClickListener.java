package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 8 of the arrange screen. */
public class ImageSlot8ClickListener extends ImageSlotClickListener {

    public ImageSlot8ClickListener(Activity activity) {
        super(activity, "8");
    }
}
