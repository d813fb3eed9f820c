/*
 * Relative layout that sizes itself square by handing RelativeLayout one exact size for both
 * dimensions.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        int hSize;

        int wSize;

        int wMode = MeasureSpec.getMode(widthSpec);
        wSize = MeasureSpec.getSize(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        hSize = MeasureSpec.getSize(heightSpec);

        // An exact width takes priority over an exact height. Only when neither is exact and
        // positive does the smaller of the two sizes win.
        if (wMode == MeasureSpec.EXACTLY && wSize > 0){
            hSize = wSize;
        } else if (hMode == MeasureSpec.EXACTLY && hSize > 0){
            wSize = hSize;
        } else if (wSize < hSize) {
            hSize = wSize;
        }

        // The final size is hSize, because every branch leaves the chosen side there. An
        // unspecified width reported as 0 with height AT_MOST 400 falls to the last branch and
        // yields a 0 by 0 square.
        int finalSize = MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY);
        super.onMeasure(finalSize, finalSize);
    }
}
