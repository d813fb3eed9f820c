/*
 * Draws a corner button as a filled dark grey circle with its drawable centred inside. The gravity
 * and the event set through setIconEvent are kept in package-visible fields.
 */
package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** A round button at one corner of the selected sticker: gravity 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
public class BitmapStickerIcon {

    /**
     * One paint shared by every icon, coloured once in the static block.
     */
    private static final Paint BACKGROUND = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        BACKGROUND.setColor(Color.DKGRAY);
    }

    private final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, float x, float y, float radius) {
        canvas.drawCircle(x, y, radius, BACKGROUND);
        // The drawable fills a square whose side equals the radius, centred on the point. Example:
        // radius 30 at (100, 100) gives bounds from 85 to 115 on each axis.
        drawable.setBounds((int) (x - radius / 2), (int) (y - radius / 2), (int) (x + radius / 2), (int) (y + radius / 2));
        drawable.draw(canvas);
    }
}
