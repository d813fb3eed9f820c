// Stand-in for CrystalRangeSeekbar: a two-thumb range bar drawn and dragged by this class.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * A bar from a minimum to a maximum value with two thumbs that select a range. With a fixed gap
 * the thumbs keep that distance and dragging either one moves the whole range. The setters only
 * take effect on apply(). The selected values are reported as Long.
 */
public class CrystalRangeSeekbar extends View {

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private float minValue = 0;
    private float maxValue = 100;
    private float minStartValue = 0;
    private float maxStartValue = 100;
    private float fixGap = 0;

    private double absoluteMin = 0;
    private double absoluteMax = 100;
    private double gap = 0;
    private double selectedMin = 0;
    private double selectedMax = 100;
    private int pressedThumb = NO_THUMB;

    private final float thumbRadius;
    private final float barHeight;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    /**
     * This stub passes attrs only to View and reads none of the seekbar's own XML attributes, such
     * as its values or colors, unlike the library, which takes them from the layout. Here the
     * colors are always the two set below.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;
        barPaint.setColor(0xFFC5C5C5);
        rangePaint.setColor(0xFFFF4081);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    /** Takes the values given to the setters, places the thumbs and tells the change listener. */
    public void apply() {
        absoluteMin = minValue;
        absoluteMax = maxValue;
        gap = Math.min(fixGap, absoluteMax - absoluteMin);
        if (gap > 0) {
            placeWindow(minStartValue);
        } else {
            selectedMin = clamp(minStartValue, absoluteMin, absoluteMax);
            selectedMax = clamp(maxStartValue, selectedMin, absoluteMax);
        }
        invalidate();
        notifyChange();
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        this.finalValueListener = listener;
    }

    /** Puts the range [start, start + gap] inside the bar. */
    private void placeWindow(double start) {
        selectedMin = clamp(start, absoluteMin, absoluteMax - gap);
        selectedMax = selectedMin + gap;
    }

    private static double clamp(double value, double low, double high) {
        return Math.max(low, Math.min(high, value));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(double value) {
        double span = absoluteMax - absoluteMin;
        double fraction = span > 0 ? (value - absoluteMin) / span : 0;
        return (float) (barLeft() + fraction * (barRight() - barLeft()));
    }

    private double xToValue(float x) {
        float width = barRight() - barLeft();
        double fraction = width > 0 ? (x - barLeft()) / width : 0;
        return absoluteMin + clamp(fraction, 0, 1) * (absoluteMax - absoluteMin);
    }

    private void notifyChange() {
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), Math.round(selectedMax));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        rect.set(barLeft(), cy - barHeight / 2, barRight(), cy + barHeight / 2);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, barPaint);
        rect.set(minX, cy - barHeight / 2, maxX, cy + barHeight / 2);
        canvas.drawRect(rect, rangePaint);
        canvas.drawCircle(minX, cy, thumbRadius, rangePaint);
        canvas.drawCircle(maxX, cy, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(x);
                if (pressedThumb == NO_THUMB) {
                    return false;
                }
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(xToValue(x));
                    invalidate();
                    notifyChange();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    invalidate();
                    if (finalValueListener != null) {
                        finalValueListener.finalValue(getSelectedMinValue(), Math.round(selectedMax));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb under x (the nearer one when both are in reach), or NO_THUMB. */
    private int thumbAt(float x) {
        float reach = 2 * thumbRadius;
        float toMin = Math.abs(x - valueToX(selectedMin));
        float toMax = Math.abs(x - valueToX(selectedMax));
        if (toMin > reach && toMax > reach) {
            return NO_THUMB;
        }
        if (toMin == toMax) {
            return x < valueToX(selectedMin) ? MIN_THUMB : MAX_THUMB;
        }
        return toMin < toMax ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(double value) {
        if (gap > 0) {
            placeWindow(pressedThumb == MIN_THUMB ? value : value - gap);
        } else if (pressedThumb == MIN_THUMB) {
            selectedMin = clamp(value, absoluteMin, selectedMax);
        } else {
            selectedMax = clamp(value, selectedMin, absoluteMax);
        }
    }
}
