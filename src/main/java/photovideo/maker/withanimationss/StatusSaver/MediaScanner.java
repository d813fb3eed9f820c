package photovideo.maker.withanimationss.StatusSaver;

import android.content.Context;

import photovideo.maker.withanimationss.PhotoVideoMaker.utils.ScannerListener;

// The status viewers make one, but they hand saved copies to MediaScannerConnection themselves
public class MediaScanner {

    public MediaScanner(Context context, ScannerListener listener) {
    }
}
