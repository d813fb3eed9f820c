package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.view.View;

// TODO(#7)
public class AnimationsContainer {

    public static void animationPopUp(View view) {
    }
}
