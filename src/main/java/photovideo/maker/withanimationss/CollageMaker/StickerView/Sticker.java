package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Something drawn over a StickerView's content; its matrix places it (move, zoom, turn, flip). */
public abstract class Sticker {

    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates, from (0, 0) to (width, height). */
    public abstract void draw(Canvas canvas);

    /** The corners on the view: left-top, right-top, right-bottom, left-bottom (x, y each). */
    float[] corners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    float[] center() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
