package photovideo.maker.withanimationss.PhotoVideoMaker.Model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

// TODO(#7)
public class ClgSingleFingerView extends View {

    public ClgSingleFingerView(Context context) {
        super(context);
    }

    public ClgSingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClgSingleFingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(Drawable drawable) {
    }

    public void showPushView() {
    }

    public void hidePushView() {
    }
}
