package photovideo.maker.withanimationss.PhotoVideoUi.view;

import android.annotation.SuppressLint;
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
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ScaleCardLayout);
        this.heightRatio = typedArrayObtainStyledAttributes.getInt(0, 720);
        this.widthRatio = typedArrayObtainStyledAttributes.getInt(1, 480);
        typedArrayObtainStyledAttributes.recycle();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.widthRatio == this.heightRatio) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int scaledHeight = (int) ((float) (this.widthRatio * width) / this.heightRatio);
        if (scaledHeight > height) {
            width = (int) ((float) (this.heightRatio * height) / this.widthRatio);
        } else {
            height = scaledHeight;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
    }
}
