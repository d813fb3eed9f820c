package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.view.MotionEvent;

/** What a sticker icon does while it is dragged and when it is let go. */
public interface StickerIconEvent {

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
