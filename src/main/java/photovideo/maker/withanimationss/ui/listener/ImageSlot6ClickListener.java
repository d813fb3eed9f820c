package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 6 of the arrange screen. */
public class ImageSlot6ClickListener extends ImageSlotClickListener {

    public ImageSlot6ClickListener(Activity activity) {
        super(activity, "6");
    }
}
