/*
 * An ImageView that forces its measured size to a fixed proportion set by two static ratio fields.
 * It fills the offered width unless that would exceed the offered height, in which case the height
 * is used instead.
 */
package photovideo.maker.withanimationss.PhotoVideoUi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint({"AppCompatCustomView"})
public class PreviewImageView extends ImageView {
    // These are static, so every instance shares them. Each constructor overwrites them with 720
    // and 480, so the initializer values only hold before the first view is built.
    public static int heightRatio = 640;
    public static int widthRatio = 360;

    public PreviewImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setDefaultRatio();
    }

    public final void setDefaultRatio() {
        heightRatio = 720;
        widthRatio = 480;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example with the 720/480 ratios: width 1080 gives 480*1080/720 = 720. If only 600 is
        // offered, width becomes 720*600/480 = 900 and height 600.
        int scaledHeight = (int) ((float) (widthRatio * width) / heightRatio);
        if (scaledHeight > height) {
            width = (int) ((float) (heightRatio * height) / widthRatio);
            scaledHeight = height;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(scaledHeight, View.MeasureSpec.EXACTLY));
    }
}
