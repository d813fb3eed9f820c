/*
 * Each constant holds a fixed list of transition effects: Mix lists fade, wipe and circle, and
 * each other constant lists one effect.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import java.util.Arrays;
import java.util.List;

import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FinalMaskBitmap3D.EFFECT;

/** Slideshow themes: the transitions used in turn between the photos. */
public enum THEMES {
    Mix(EFFECT.FADE, EFFECT.WIPE, EFFECT.CIRCLE),
    Fade(EFFECT.FADE),
    Wipe(EFFECT.WIPE),
    Circle(EFFECT.CIRCLE);

    private final List<EFFECT> effects;

    THEMES(EFFECT... effects) {
        // Arrays.asList gives a fixed-size list backed by the array, so calling add or remove on
        // the list getTheme returns throws.
        this.effects = Arrays.asList(effects);
    }

    public List<EFFECT> getTheme() {
        return effects;
    }
}
