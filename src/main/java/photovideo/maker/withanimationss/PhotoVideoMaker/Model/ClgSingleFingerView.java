/*
 * Draws one drawable as a sticker under a matrix built from a centre, a scale and a rotation, and
 * turns single-finger touches into changes to those three values. setDrawable and onSizeChanged
 * both call place(), which runs only once a drawable and a non-zero size both exist, so the first
 * layout may come before or after the drawable is set. A touch checks the handle first, then the
 * sticker body, and the chosen mode steers every move until the finger lifts. select() walks a
 * shared sticker list so that only the touched sticker shows its outline and handle.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.Utils;

/**
 * A sticker laid over the whole picture. One finger on the sticker moves it; one finger on its push handle (the
 * circle at the bottom-right corner) scales and turns it around its centre. The handle and the sticker's outline
 * show while the sticker is selected.
 */
public class ClgSingleFingerView extends View {

    /**
     * Touch modes: NONE between gestures, MOVE drags the centre, and PUSH scales and rotates from
     * the handle.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int PUSH = 2;

    private Drawable drawable;
    /**
     * False until place() has given the sticker a centre and a scale; until then drawing and touch
     * do nothing.
     */
    private boolean placed;
    private float centerX, centerY, scale = 1f, rotation;
    private boolean pushShown = true;

    private int mode = NONE;
    /**
     * Gesture state taken on ACTION_DOWN. PUSH measures each move against these start values
     * rather than the previous event, so rounding errors do not build up.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    private final Matrix matrix = new Matrix();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    public ClgSingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels, so at density 3 the handle has a 36 px radius.
        handleRadius = 12 * density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Reset so that a new drawable is centred and sized afresh instead of keeping the old
        // one's transform.
        placed = false;
        place();
        invalidate();
    }

    public void showPushView() {
        pushShown = true;
        invalidate();
    }

    public void hidePushView() {
        pushShown = false;
        invalidate();
    }

    /** Centres the sticker, sized to fit within 60% of the view. */
    private void place() {
        if (placed || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        // Bounds are centred on the origin so the matrix's translation puts the sticker's middle
        // at the centre point; an odd width of 101 gives -50 to 51. Math.max turns a drawable with
        // no intrinsic size into 1x1.
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // Makes the longest side 60% of the shorter view side: a 500x250 drawable in a 1080x1920
        // view gets scale 0.6 * 1080 / 500 = 1.296, about 648 px wide.
        scale = 0.6f * Math.min(getWidth(), getHeight()) / Math.max(w, h);
        rotation = 0;
        placed = true;
    }

    private Matrix stickerMatrix() {
        // Scale and rotate around the origin, then move to the centre; any other order would turn
        // the sticker around a different point. The one Matrix instance is rebuilt on each call.
        matrix.setScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
        return matrix;
    }

    /** The sticker's corners on the view, clockwise from the top left: x0, y0, ... x3, y3. */
    private float[] corners() {
        float[] points = {drawable.getBounds().left, drawable.getBounds().top, drawable.getBounds().right,
                drawable.getBounds().top, drawable.getBounds().right, drawable.getBounds().bottom,
                drawable.getBounds().left, drawable.getBounds().bottom};
        // Corners come out as top-left, top-right, bottom-right, bottom-left, so indices 4 and 5
        // are the bottom-right corner where the handle sits.
        stickerMatrix().mapPoints(points);
        return points;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into the drawable's own unrotated, unscaled coordinates, where a
        // plain rectangle test works even for a turned sticker.
        stickerMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return drawable.getBounds().contains((int) point[0], (int) point[1]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (placed && oldw > 0 && oldh > 0) {
            // the picture was resized (a panel opened or closed): the sticker keeps its place and size on it
            centerX *= (float) w / oldw;
            centerY *= (float) h / oldh;
            // Scale follows the width ratio only, so the sticker keeps its aspect: a width going
            // from 1080 to 540 halves both centreX and the scale.
            scale *= (float) w / oldw;
        }
        // Also covers the first real size arriving after a drawable was set while the view was
        // still 0x0.
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!placed) {
            return;
        }
        canvas.save();
        // Drawing through the same matrix the hit tests use keeps what is seen and what is touched
        // in step.
        canvas.concat(stickerMatrix());
        drawable.draw(canvas);
        canvas.restore();
        if (pushShown) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // Wraps 3 back to 0, so the fourth edge closes the outline.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], outlinePaint);
            }
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!placed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The handle is tested first because it overlaps the sticker's corner. Its hit
                // area is 1.5 times the drawn radius, which is 18 dp from the corner.
                if (pushShown && Math.hypot(x - c[4], y - c[5]) <= 1.5f * handleRadius) {
                    mode = PUSH;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    startScale = scale;
                    startRotation = rotation;
                } else if (onSticker(x, y)) {
                    mode = MOVE;
                } else {
                    // Returning false leaves the gesture to views below, such as other stickers
                    // stacked under this one.
                    return false;
                }
                select();
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == PUSH && startDistance > 0) {
                    scale = Math.max(0.1f, startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    // Rotation changes by the change in the finger's angle around the centre, so
                    // moving from 45 to 90 degrees adds 45.
                    rotation = startRotation + angle - startAngle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode makes later moves without a fresh down do nothing.
                mode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Shows this sticker's handle and hides the others'. */
    private void select() {
        // Every other sticker in the shared list loses its handle, and this view shows its own
        // whether or not it is in the list.
        for (StickerData sticker : Utils.clgstickerviewsList) {
            if (sticker.singlefview != this) {
                sticker.singlefview.hidePushView();
            }
        }
        showPushView();
    }
}
