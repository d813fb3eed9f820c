/*
 * A CardView that sizes itself to a width/height proportion read per instance from XML attributes,
 * with defaults of 720 and 480. During measuring it fills the offered width, or falls back to the
 * offered height when the scaled height would not fit.
 */
package photovideo.maker.withanimationss.PhotoVideoUi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import photovideo.maker.withanimationss.R;

public class ScaleCardLayout extends CardView {
    public int heightRatio = 640;
    public int widthRatio = 360;

    public ScaleCardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ScaleCardLayout);
        this.heightRatio = attributes.getInt(R.styleable.ScaleCardLayout_heightRatio, 720);
        this.widthRatio = attributes.getInt(R.styleable.ScaleCardLayout_widthRatio, 480);
        // Returns the TypedArray for reuse; the ratios are already copied into fields by this
        // point.
        attributes.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For equal ratios the width spec is passed for both dimensions. The code below still runs
        // afterwards, and its super.onMeasure call sets the final size.
        if (this.widthRatio == this.heightRatio) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example with 720/480: width 1000 and height 800 give 666, which fits, so the card is
        // 1000x666. If the height is 500, width becomes 720*500/480 = 750 and the height stays
        // 500.
        int scaledHeight = (int) ((float) (this.widthRatio * width) / this.heightRatio);
        if (scaledHeight > height) {
            width = (int) ((float) (this.heightRatio * height) / this.widthRatio);
        } else {
            height = scaledHeight;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
