/*
 * Icon action that mirrors the selected sticker once the finger lifts; dragging the icon does
 * nothing.
 */
package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
