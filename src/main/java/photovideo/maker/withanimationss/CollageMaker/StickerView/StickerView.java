/*
 * Draws its child, then each sticker through that sticker's own matrix, then a border and corner
 * icons around the selected sticker, held in handling. onInterceptTouchEvent claims only a down
 * that lands on an icon or a sticker. On that down, onTouchEvent records the point, matrix and
 * center, and each later move rebuilds the matrix from that recorded state. On lift it reports a
 * click, a double tap or the end of a drag, or hands the lift to the pressed icon's event. Icon
 * events call back into removeCurrentSticker, zoomAndRotateCurrentSticker, zoomFinished and
 * flipCurrentSticker, which rely on handling and the state recorded on the down.
 */
package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its child with stickers drawn over it. A sticker is dragged with one finger; the selected one has a border and
 * the corner icons (delete, zoom and turn, flip). Locked, it takes no touches and shows no border.
 */
public class StickerView extends FrameLayout {

    /** Which corner (as in Sticker.corners) each icon gravity means. */
    private static final int[] CORNER = {0, 1, 3, 2};
    /**
     * mode is NONE between gestures, DRAG while moving a sticker, and ICON while touch events go
     * to the pressed icon's event.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ICON = 2;

    /**
     * Drawn in list order, so the last sticker added is on top; stickerAt searches from the end
     * for the same reason.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * downMatrix, downX, downY and downCenter hold the state at ACTION_DOWN. Each move starts
     * again from them rather than adding small steps, so rounding does not pile up over a long
     * drag.
     */
    private final Matrix downMatrix = new Matrix();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    /**
     * The selected sticker. It stays selected after the finger lifts and becomes null only when
     * removeCurrentSticker runs.
     */
    private Sticker handling;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private boolean showBorder;
    private int mode = NONE;
    private float downX;
    private float downY;
    private float[] downCenter;
    /**
     * Event time of the last click on any sticker, used to spot a second click within 300 ms.
     */
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        // A 2 dp stroke whatever the screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Keeps a dragged sticker's center inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds the sticker in the middle, half as wide (or high) as the view, and selects it. */
    public void addSticker(Sticker sticker) {
        // Fits the longer side of the sticker to half the view's shorter side. Example: a 1000x600
        // view and a 200x100 sticker give 600 / 2 / 200 = 1.5, so the sticker becomes 300x150 and
        // is moved by (350, 225). Before layout both view sizes are 0, so the scale is 0.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handling = sticker;
        // The listener is called without a null check, so it must be set before stickers are
        // added.
        listener.onStickerAdded(sticker);
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** The view as it is shown: the child and the stickers. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Renders through draw, so the border and icons appear in the bitmap unless
        // hideBodersandIcons was called first or the view is locked.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void hideBodersandIcons() {
        showBorder = false;
        invalidate();
    }

    public void showBodersandIcons() {
        showBorder = true;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the stickers cover them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            // save and restore keep each sticker's matrix from carrying over to the next sticker
            // or to the border.
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (handling != null && showBorder && !locked) {
            float[] c = handling.corners();
            for (int k = 0; k < 4; k++) {
                // Joins corner k to corner k+1; % 8 wraps the last edge from left-bottom back to
                // left-top.
                canvas.drawLine(c[2 * k], c[2 * k + 1], c[(2 * k + 2) % 8], c[(2 * k + 3) % 8], borderPaint);
            }
            for (BitmapStickerIcon icon : icons) {
                // CORNER sends gravity 0, 1, 2, 3 to corners 0, 1, 3, 2, so gravity 2 sits at
                // left-bottom and gravity 3 at right-bottom. Any other gravity value throws.
                int k = CORNER[icon.gravity];
                icon.draw(canvas, c[2 * k], c[2 * k + 1], iconRadius());
            }
        }
    }

    private float iconRadius() {
        // The same 14 dp radius is used to draw the icons and to hit-test them.
        return 14 * getResources().getDisplayMetrics().density;
    }

    /** The shown icon under the point, or null. */
    private BitmapStickerIcon iconAt(float x, float y) {
        // locked is not checked here because both touch callers test it before calling.
        if (handling == null || !showBorder) {
            return null;
        }
        float[] c = handling.corners();
        for (BitmapStickerIcon icon : icons) {
            int k = CORNER[icon.gravity];
            // When icons overlap, the first one in the list wins.
            if (Math.hypot(x - c[2 * k], y - c[2 * k + 1]) <= iconRadius()) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down that misses every icon and sticker is left to the child, and so are later events
        // of a gesture this method did not claim.
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (iconAt(event.getX(), event.getY()) != null || stickerAt(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // When locked, touches get plain FrameLayout handling.
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons are checked before stickers, so a press on an icon acts on the selected
                // sticker even when another sticker lies beneath it.
                currentIcon = iconAt(x, y);
                if (currentIcon != null) {
                    mode = ICON;
                } else {
                    Sticker touched = stickerAt(x, y);
                    if (touched == null) {
                        // Returning false on a down keeps the rest of this gesture away from this
                        // view.
                        return false;
                    }
                    handling = touched;
                    mode = DRAG;
                    listener.onStickerTouchedDown(handling);
                }
                downX = x;
                downY = y;
                // In ICON mode handling is non-null, because iconAt returns null when nothing is
                // selected.
                downMatrix.set(handling.matrix);
                downCenter = handling.center();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The sticker follows the total finger offset since the down, applied to the
                    // matrix it had then.
                    handling.matrix.set(downMatrix);
                    handling.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        float[] center = handling.center();
                        // Pulls the center back inside the view. Example: a center at x = -30 in
                        // any view gets a +30 shift, landing it on the left edge.
                        handling.matrix.postTranslate(Math.max(0, Math.min(getWidth(), center[0])) - center[0],
                                Math.max(0, Math.min(getHeight(), center[1])) - center[1]);
                    }
                } else if (mode == ICON) {
                    currentIcon.iconEvent.onActionMove(this, event);
                }
                // Redraws for both modes, since an icon event can change the matrix.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON) {
                    currentIcon.iconEvent.onActionUp(this, event);
                } else if (mode == DRAG && Math.hypot(x - downX, y - downY) < 10) {
                    listener.onStickerClicked(handling);
                    if (event.getEventTime() - lastClickTime < 300) {
                        listener.onStickerDoubleTapped(handling);
                    }
                    lastClickTime = event.getEventTime();
                } else if (mode == DRAG) {
                    listener.onStickerDragFinished(handling);
                }
                // Clearing the mode stops later events of this gesture from acting on the old
                // mode.
                mode = NONE;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    void removeCurrentSticker() {
        if (handling != null) {
            // After removal handling is null, so no border or icons are drawn and iconAt finds
            // nothing.
            stickers.remove(handling);
            listener.onStickerDeleted(handling);
            handling = null;
        }
    }

    /** Scales and turns the selected sticker about its center, following the finger from where it went down. */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        float cx = downCenter[0];
        float cy = downCenter[1];
        // scale is the finger's distance from the down-time center now, divided by that distance
        // at the down; the angle is the change in the direction from that center. Example: 100 px
        // at the down and 150 px now give 1.5.
        float scale = (float) (Math.hypot(event.getX() - cx, event.getY() - cy) / Math.hypot(downX - cx, downY - cy));
        float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx)
                - Math.atan2(downY - cy, downX - cx));
        // Starting from downMatrix keeps each move absolute. The scale and the turn both pivot on
        // the center recorded at the down.
        handling.matrix.set(downMatrix);
        handling.matrix.postScale(scale, scale, cx, cy);
        handling.matrix.postRotate(degrees, cx, cy);
    }

    void zoomFinished() {
        listener.onStickerZoomFinished(handling);
    }

    void flipCurrentSticker() {
        // preScale works in the sticker's own coordinates about its middle, so it mirrors the
        // sticker in place whatever the current matrix is; two flips cancel out.
        handling.matrix.preScale(-1, 1, handling.getWidth() / 2f, handling.getHeight() / 2f);
        listener.onStickerFlipped(handling);
    }

    /**
     * StickerView calls these methods without a null check, so a listener must be set before
     * stickers are added or touched.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
