package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** Picture slot 1 of the arrange screen. */
public class ImageSlot1ClickListener extends ImageSlotClickListener {

    public ImageSlot1ClickListener(Activity activity) {
        super(activity, "1");
    }
}
