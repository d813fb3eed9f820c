package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.graphics.drawable.Drawable;

// TODO(#12)
public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
    }
}
