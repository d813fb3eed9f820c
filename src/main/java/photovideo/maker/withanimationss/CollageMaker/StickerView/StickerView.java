package photovideo.maker.withanimationss.CollageMaker.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

// TODO(#12)
public class StickerView extends FrameLayout {

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
    }

    public void setLocked(boolean locked) {
    }

    public void setConstrained(boolean constrained) {
    }

    public void addSticker(Sticker sticker) {
    }

    public int getStickerCount() {
        return 0;
    }

    public Bitmap createBitmap() {
        return null;
    }

    public boolean isShowBorder() {
        return false;
    }

    public void hideBodersandIcons() {
    }

    public void showBodersandIcons() {
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
