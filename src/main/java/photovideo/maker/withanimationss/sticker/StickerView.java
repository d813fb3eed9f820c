package photovideo.maker.withanimationss.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// TODO(#22): a movable picture on the edited photo; until then it only lets the photo editor compile.
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setOperationListener(OperationListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public interface OperationListener {
        void onRemove();

        void onSelect(StickerView view);
    }
}
