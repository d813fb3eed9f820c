/*
 * Extends the collage sticker view with one placed picture and a two-call listener. The
 * constructor gives the base view exactly two icons, wired to its delete and zoom events. Of the
 * base events it forwards only two: a deleted sticker becomes onRemove, and a touched-down one
 * becomes onSelect with this view. Every other event is dropped. A picture handed to setBitmap
 * waits in pending until the view has a size, so it may be given before layout.
 */
package photovideo.maker.withanimationss.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import photovideo.maker.withanimationss.CollageMaker.StickerView.BitmapStickerIcon;
import photovideo.maker.withanimationss.CollageMaker.StickerView.DeleteIconEvent;
import photovideo.maker.withanimationss.CollageMaker.StickerView.DrawableSticker;
import photovideo.maker.withanimationss.CollageMaker.StickerView.Sticker;
import photovideo.maker.withanimationss.CollageMaker.StickerView.ZoomIconEvent;
import photovideo.maker.withanimationss.R;

/**
 * One picture (e.g. a text) laid over the edited photo, drawn as the collage's stickers are: dragged with a finger,
 * scaled and turned by its bottom-right handle, removed by its top-left one. In edit it shows its frame and handles.
 */
public class StickerView extends photovideo.maker.withanimationss.CollageMaker.StickerView.StickerView {

    private Bitmap pending;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        BitmapStickerIcon delete = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp), 0);
        delete.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoom = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoom.setIconEvent(new ZoomIconEvent());
        setIcons(Arrays.asList(delete, zoom));
        // Events that arrive before setOperationListener, or after it is set to null, are ignored
        // by the null checks.
        setOnStickerOperationListener(new OnStickerOperationListener() {
            @Override
            public void onStickerDeleted(Sticker sticker) {
                if (operationListener != null) {
                    operationListener.onRemove();
                }
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                if (operationListener != null) {
                    operationListener.onSelect(StickerView.this);
                }
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }
        });
    }

    /** The picture goes in the middle once the view has its size. */
    public void setBitmap(Bitmap bitmap) {
        pending = bitmap;
        place();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Width and height are 0 until the first layout, so a picture given earlier stays pending and
     * onSizeChanged calls this again. Pending is cleared once the picture is added, so a later
     * resize does not add the same picture a second time.
     */
    private void place() {
        if (pending != null && getWidth() > 0 && getHeight() > 0) {
            addSticker(new DrawableSticker(new BitmapDrawable(getResources(), pending)));
            pending = null;
        }
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    /**
     * Shows or hides the frame and handles through the base view's methods and changes nothing
     * else.
     */
    public void setInEdit(boolean inEdit) {
        if (inEdit) {
            showBodersandIcons();
        } else {
            hideBodersandIcons();
        }
    }

    public interface OperationListener {
        void onRemove();

        void onSelect(StickerView view);
    }
}
