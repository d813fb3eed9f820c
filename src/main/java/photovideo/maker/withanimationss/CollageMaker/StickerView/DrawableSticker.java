/*
 * Wraps a Drawable as a sticker whose size is the drawable's intrinsic size. StickerView applies
 * the placing matrix, so draw only paints the drawable at that size.
 */
package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are set on every draw so the drawable fills 0..width by 0..height in sticker
        // coordinates.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
