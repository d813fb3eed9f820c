/*
 * An image view whose height follows its measured width times a ratio, so a thumbnail keeps its
 * video's shape in a staggered grid; a ratio of 0 keeps the normal measured size.
 */
package photovideo.maker.withanimationss.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DynamicHeightImageView extends AppCompatImageView {
  public float ratio = 0.0f;

  public DynamicHeightImageView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (ratio != 0.0f) {
      int measuredWidth = getMeasuredWidth();
      // E.g. a measured width of 540 with ratio 1.5 gives a height of 810.
      setMeasuredDimension(measuredWidth, (int) (measuredWidth * ratio));
    }
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
  }
}
