package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 2 of the arrange screen. */
public class ImageSlot2ClickListener extends ImageSlotClickListener {

    public ImageSlot2ClickListener(Activity activity) {
        super(activity, "2");
    }
}
