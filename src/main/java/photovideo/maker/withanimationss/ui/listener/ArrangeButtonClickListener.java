package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;

/** The arrange button of the arrange screen: the pictures are chosen from the first slot on. */
public class ArrangeButtonClickListener extends ImageSlotClickListener {

    public ArrangeButtonClickListener(Activity activity) {
        super(activity, "1");
    }
}
