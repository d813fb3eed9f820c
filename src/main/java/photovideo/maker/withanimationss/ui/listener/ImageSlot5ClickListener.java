package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 5 of the arrange screen. */
public class ImageSlot5ClickListener extends ImageSlotClickListener {

    public ImageSlot5ClickListener(Activity activity) {
        super(activity, "5");
    }
}
