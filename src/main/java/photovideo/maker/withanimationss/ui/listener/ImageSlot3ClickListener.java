package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 3 of the arrange screen. */
public class ImageSlot3ClickListener extends ImageSlotClickListener {

    public ImageSlot3ClickListener(Activity activity) {
        super(activity, "3");
    }
}
