/*
 * Keeps an image view square by measuring normally and then forcing the height to equal the
 * measured width.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int dimension = w;
        // The width wins over the height spec: a view measured at 300 wide becomes 300×300,
        // whatever height its parent offered.
        setMeasuredDimension(dimension, dimension);

    }
}
