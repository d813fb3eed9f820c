package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.graphics.Bitmap;

// TODO(#8)
public class ScalingUtilities {

    public static Bitmap checkBitmap(String path) {
        return null;
    }

    public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
        return null;
    }

    public static Bitmap ConvetrSameSizeNew(Bitmap source, Bitmap cropped, int width, int height) {
        return null;
    }
}
