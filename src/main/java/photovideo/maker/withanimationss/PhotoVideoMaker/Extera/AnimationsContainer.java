package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationsContainer {

    /** Grows the view a little and brings it back, to show that it was tapped. */
    public static void animationPopUp(View view) {
        ScaleAnimation pop = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(150);
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pop);
    }
}
