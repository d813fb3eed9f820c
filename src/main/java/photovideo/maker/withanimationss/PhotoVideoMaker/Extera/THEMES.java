package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import java.util.Collections;
import java.util.List;

// TODO(#8)
public enum THEMES {
    Default;

    public List<FinalMaskBitmap3D.EFFECT> getTheme() {
        return Collections.singletonList(FinalMaskBitmap3D.EFFECT.NONE);
    }
}
