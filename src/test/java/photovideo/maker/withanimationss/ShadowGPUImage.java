package photovideo.maker.withanimationss;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * GPUImage's off-screen rendering needs the device's OpenGL, which Robolectric lacks. Only the plain filter, which
 * leaves the picture as it is, can be answered without it. Use with
 * {@code @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")}.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
                                                      GPUImage.ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            // Compares exact classes, so any subclass of GPUImageFilter is refused, even one that
            // changes nothing.
            if (filter.getClass() != GPUImageFilter.class) {
                throw new UnsupportedOperationException(filter.getClass().getSimpleName() + " needs OpenGL");
            }
            // Answers once per filter, each time with the untouched bitmap. An empty list never
            // calls the listener.
            listener.response(bitmap);
        }
    }
}
