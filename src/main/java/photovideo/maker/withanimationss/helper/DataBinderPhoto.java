package photovideo.maker.withanimationss.helper;

import android.app.Activity;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import photovideo.maker.withanimationss.model.BabyArtPhotoFilterUtilResponse;

// TODO(#7)
public class DataBinderPhoto {

    public static ArrayList<BabyArtPhotoFilterUtilResponse> fetchFilters(Activity activity) {
        return new ArrayList<>();
    }

    public static GPUImageFilter applyFilter(int position, Activity activity) {
        return new GPUImageFilter();
    }
}
