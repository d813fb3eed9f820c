/*
 * Fits a bitmap inside the padded view and keeps a crop frame in the bitmap's own pixels. It
 * shades the area outside the frame and outlines the frame, adding an oval for OVAL. Touches go
 * from view to bitmap pixels through scale, offsetX and offsetY. A down near a corner starts a
 * resize and a down inside the frame starts a move. Each move is computed from startFrame and the
 * down point. setImageBitmap and setAspectRatio reset the frame, and getCroppedImage cuts it at
 * full resolution.
 */
package photovideo.maker.withanimationss.MagicVideo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Shows a picture with a crop frame that is moved by dragging inside it and resized by dragging a corner. */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int CORNER = 2;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp in view pixels; touch code divides it by scale to get bitmap pixels.
     */
    private final float touchRadius;

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private int aspectRatioX;
    private int aspectRatioY;

    // the frame, in the bitmap's pixels
    private final RectF frame = new RectF();
    /**
     * startFrame, startX and startY are recorded at the down. Moves are measured from them, so the
     * frame never drifts over a long drag.
     */
    private final RectF startFrame = new RectF();
    private int dragMode = NONE;
    /**
     * dragLeft and dragTop say which corner is held; they are set only when a down starts CORNER
     * mode.
     */
    private boolean dragLeft;
    private boolean dragTop;
    private float startX;
    private float startY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        // A semi-transparent black laid over the parts of the picture outside the frame.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** Fixes the frame to aspectRatioX:aspectRatioY; 0 leaves it free. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetFrame();
    }

    private boolean locked() {
        // A ratio counts only when both parts are positive; 0 or a negative part leaves the frame
        // free.
        return aspectRatioX > 0 && aspectRatioY > 0;
    }

    /** The largest frame that fits the picture, centred. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Trims whichever side is too long for the ratio. Example: a 1200x800 bitmap at 1:1 has
        // 1.5 > 1, so w becomes 800 and the frame is (200, 0, 1000, 800). At 16:9, 1.5 < 1.78, so
        // h becomes 675 and the top is 62.5.
        if (locked()) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = (bitmap.getWidth() - w) / 2;
        float top = (bitmap.getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    private float scale() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scales to fit inside the padded area with the aspect kept. Example: a 1080x1500 area and
        // a 1200x800 bitmap give min(0.9, 1.875) = 0.9. A bitmap must be set before this is
        // called.
        return Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
    }

    private float offsetX() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the spare space. With the example above, x gets (1080 - 1080) / 2 = 0 past the
        // left padding, and offsetY gets (1500 - 720) / 2 = 390 past the top padding.
        return getPaddingLeft() + (w - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (h - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float s = scale();
        float ox = offsetX();
        float oy = offsetY();
        RectF image = new RectF(ox, oy, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);
        // The frame moved from bitmap pixels to view pixels.
        RectF f = new RectF(ox + frame.left * s, oy + frame.top * s, ox + frame.right * s, oy + frame.bottom * s);
        // Four strips: above and below span the full width, while left and right cover only the
        // frame's height, so no area is shaded twice.
        canvas.drawRect(image.left, image.top, image.right, f.top, shadePaint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
        if (cropShape == CropShape.OVAL) {
            // The oval is drawn inside the rectangle outline, and both are shown.
            canvas.drawOval(f, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = (event.getX() - offsetX()) / s;
                float y = (event.getY() - offsetY()) / s;
                // The radius is taken in bitmap pixels so the grab area stays 24 dp on screen at
                // any scale.
                float r = touchRadius / s;
                boolean nearLeft = Math.abs(x - frame.left) <= r;
                boolean nearRight = Math.abs(x - frame.right) <= r;
                boolean nearTop = Math.abs(y - frame.top) <= r;
                boolean nearBottom = Math.abs(y - frame.bottom) <= r;
                // A corner grab needs the touch to be near an x edge and a y edge at once.
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    dragMode = CORNER;
                    // When the frame is narrower or shorter than the grab area, both sides are in
                    // reach; the side is then picked by which half of the frame was touched.
                    dragLeft = nearLeft && (!nearRight || x < frame.centerX());
                    dragTop = nearTop && (!nearBottom || y < frame.centerY());
                } else if (frame.contains(x, y)) {
                    dragMode = MOVE;
                } else {
                    dragMode = NONE;
                    // Returning false on the down keeps the rest of this gesture away from this
                    // view.
                    return false;
                }
                startFrame.set(frame);
                startX = event.getX();
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offsets since the down, converted to bitmap pixels.
                float dx = (event.getX() - startX) / s;
                float dy = (event.getY() - startY) / s;
                if (dragMode == MOVE) {
                    move(dx, dy);
                } else if (dragMode == CORNER) {
                    // The minimum size is 2 * touchRadius in bitmap pixels, which is 48 dp on
                    // screen.
                    resize(dx, dy, 2 * touchRadius / s);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
        }
        // Other actions, such as extra pointers, are not consumed.
        return false;
    }

    private void move(float dx, float dy) {
        // Clamps the position so the frame stays inside the bitmap with its size unchanged.
        // Example: a bitmap 1000 wide and a frame 400 wide stop left at 600.
        float left = Math.max(0, Math.min(startFrame.left + dx, bitmap.getWidth() - startFrame.width()));
        float top = Math.max(0, Math.min(startFrame.top + dy, bitmap.getHeight() - startFrame.height()));
        frame.set(left, top, left + startFrame.width(), top + startFrame.height());
    }

    /** Moves the dragged corner while the opposite corner stays put. */
    private void resize(float dx, float dy, float minSize) {
        // The corner opposite the one being dragged stays fixed.
        float fixedX = dragLeft ? startFrame.right : startFrame.left;
        float fixedY = dragTop ? startFrame.bottom : startFrame.top;
        // Dragging the left or top edge moves it toward larger offsets, so a positive offset
        // shrinks that side.
        float w = dragLeft ? startFrame.width() - dx : startFrame.width() + dx;
        float h = dragTop ? startFrame.height() - dy : startFrame.height() + dy;
        // The room from the fixed corner to the bitmap edge on the dragged side.
        float maxW = dragLeft ? fixedX : bitmap.getWidth() - fixedX;
        float maxH = dragTop ? fixedY : bitmap.getHeight() - fixedY;
        if (locked()) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // Takes whichever axis asks for the larger frame, then applies the minimum size, then
            // fits both axes, then derives h from w. Example at ratio 2 with w = 300, h = 200,
            // maxW = 500 and maxH = 180: w becomes 400, is cut to min(500, 360) = 360, and h
            // becomes 180.
            w = Math.max(w, h * ratio);
            // w must be at least minSize for the width and at least minSize * ratio so that h = w
            // / ratio is at least minSize.
            w = Math.max(w, Math.max(minSize, minSize * ratio));
            w = Math.min(w, Math.min(maxW, maxH * ratio));
            h = w / ratio;
        } else {
            w = Math.min(Math.max(w, minSize), maxW);
            h = Math.min(Math.max(h, minSize), maxH);
        }
        // The frame is rebuilt outward from the fixed corner.
        float left = dragLeft ? fixedX - w : fixedX;
        float top = dragTop ? fixedY - h : fixedY;
        frame.set(left, top, left + w, top + h);
    }

    /** The framed part of the picture at the picture's own resolution; for OVAL the corners are transparent. */
    public Bitmap getCroppedImage() {
        // Rounds to whole pixels, and never below 1.
        int w = Math.max(1, Math.round(frame.width()));
        // With a fixed ratio, h is derived from w so rounding does not change the ratio. Example:
        // 3:4 with w = 301 gives h = round(401.3) = 401.
        int h = locked() ? Math.round(w * (float) aspectRatioY / aspectRatioX) : Math.round(frame.height());
        h = Math.max(1, Math.min(h, bitmap.getHeight()));
        // Clamps left and top so the rounded w by h rectangle lies inside the bitmap.
        int left = Math.max(0, Math.min(Math.round(frame.left), bitmap.getWidth() - w));
        int top = Math.max(0, Math.min(Math.round(frame.top), bitmap.getHeight() - h));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, w, h);
        if (cropShape != CropShape.OVAL) {
            return cropped;
        }
        // The opaque oval acts as a mask. SRC_IN keeps the cropped pixels only where the oval was
        // painted, and the corners stay transparent.
        Bitmap oval = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, w, h), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return oval;
    }
}
