package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 4 of the arrange screen. */
public class ImageSlot4ClickListener extends ImageSlotClickListener {

    public ImageSlot4ClickListener(Activity activity) {
        super(activity, "4");
    }
}
