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
  public void onMeasure(int i, int i2) {
    super.onMeasure(i, i2);
    if (ratio != 0.0f) {
      int measuredWidth = getMeasuredWidth();
      setMeasuredDimension(measuredWidth, (int) (((float) measuredWidth) * ratio));
    }
  }

  public void setRatio(float f) {
    ratio = f;
  }
}
