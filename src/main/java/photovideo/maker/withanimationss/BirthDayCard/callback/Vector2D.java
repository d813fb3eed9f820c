/*
 * PointF that can normalise itself in place and can give the signed angle between two vectors from
 * their atan2 headings.
 */
package photovideo.maker.withanimationss.BirthDayCard.callback;

import android.graphics.PointF;

public class Vector2D  extends PointF {
    public static float getAngle(Vector2D from, Vector2D to) {
        // Both arguments are normalised in place, so the caller's vectors change, and a zero
        // vector becomes NaN.
        from.normalize();
        to.normalize();
        return (float) ((Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x)) * 57.29577951308232d);
    }

    public void normalize() {
        float sqrt = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
        this.x /= sqrt;
        this.y /= sqrt;
    }

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }
}
