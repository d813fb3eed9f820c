/*
 * Icon action that scales and turns the selected sticker while dragged, then reports a finished
 * zoom when the finger lifts.
 */
package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.zoomFinished();
    }
}
