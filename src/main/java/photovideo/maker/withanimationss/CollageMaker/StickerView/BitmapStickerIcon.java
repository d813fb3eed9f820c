package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.graphics.drawable.Drawable;

// TODO(#12)
public class BitmapStickerIcon {

    public BitmapStickerIcon(Drawable drawable, int gravity) {
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
    }
}
