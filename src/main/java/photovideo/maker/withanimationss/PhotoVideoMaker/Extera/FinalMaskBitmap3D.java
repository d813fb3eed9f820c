package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.graphics.Bitmap;

// TODO(#8)
public class FinalMaskBitmap3D {
    public static float ANIMATED_FRAME = 1.0f;

    public static void reintRect() {
    }

    public enum EFFECT {
        NONE;

        public void initBitmaps(Bitmap from, Bitmap to) {
        }

        public Bitmap getMask(Bitmap from, Bitmap to, int frame) {
            return null;
        }
    }
}
