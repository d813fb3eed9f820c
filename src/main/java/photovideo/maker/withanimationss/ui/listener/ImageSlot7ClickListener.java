package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 7 of the arrange screen. */
public class ImageSlot7ClickListener extends ImageSlotClickListener {

    public ImageSlot7ClickListener(Activity activity) {
        super(activity, "7");
    }
}
