/*
 * Card view that sizes itself square by passing one exact size to CardView for both width and
 * height.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SquareCardView extends CardView {
	
	
	public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	
	public SquareCardView(Context context) {
        super(context);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int hSize;
		int wSize;
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		hSize = MeasureSpec.getSize(heightMeasureSpec);
		// An exact positive width sets the height. Failing that, an exact positive height sets the
		// width. Otherwise the smaller size wins: width AT_MOST 300 and height AT_MOST 500 give
		// 300 by 300.
		if (wMode == MeasureSpec.EXACTLY && wSize > 0) {
			hSize = wSize;
		} else if (hMode == MeasureSpec.EXACTLY && hSize > 0) {
			wSize = hSize;
		} else if (wSize < hSize) {
			hSize = wSize;
		}
		int finalSize = MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY);
		super.onMeasure(finalSize, finalSize);
	}

}
