/*
 * Offers the filter names for the single image screen's list and builds the matching GPUImage
 * filter for a tapped position. The two methods agree only through position: index i of NAMES is
 * the filter applyFilter returns for i.
 */
package photovideo.maker.withanimationss.helper;

import android.app.Activity;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import photovideo.maker.withanimationss.model.BabyArtPhotoFilterUtilResponse;

/** The photo filters offered on the single image screen; position 0 leaves the photo as it is. */
public class DataBinderPhoto {

    /**
     * Order is the contract with applyFilter, so "Vivid" at index 3 maps to the saturation filter.
     * Adding or moving a name means changing the switch to match.
     */
    private static final String[] NAMES = {"Original", "Mono", "Sepia", "Vivid", "Contrast", "Vignette", "Haze",
            "Poster", "Sketch", "Toon", "Invert"};

    public static ArrayList<BabyArtPhotoFilterUtilResponse> fetchFilters(Activity activity) {
        ArrayList<BabyArtPhotoFilterUtilResponse> filters = new ArrayList<>();
        for (String name : NAMES) {
            filters.add(new BabyArtPhotoFilterUtilResponse(name));
        }
        return filters;
    }

    /**
     * Position 0 and any number outside 1 to 10, such as 11 or -1, give a plain GPUImageFilter,
     * which leaves the picture unchanged.
     */
    public static GPUImageFilter applyFilter(int position, Activity activity) {
        switch (position) {
            case 1:
                return new GPUImageGrayscaleFilter();
            case 2:
                return new GPUImageSepiaToneFilter();
            case 3:
                // GPUImage treats 1.0 as neutral for saturation and contrast, so 1.8 and 1.6
                // strengthen the colours.
                return new GPUImageSaturationFilter(1.8f);
            case 4:
                return new GPUImageContrastFilter(1.6f);
            case 5:
                return new GPUImageVignetteFilter();
            case 6:
                return new GPUImageHazeFilter();
            case 7:
                // Reduces each colour channel to 6 levels.
                return new GPUImagePosterizeFilter(6);
            case 8:
                return new GPUImageSketchFilter();
            case 9:
                return new GPUImageToonFilter();
            case 10:
                return new GPUImageColorInvertFilter();
            default:
                return new GPUImageFilter();
        }
    }
}
