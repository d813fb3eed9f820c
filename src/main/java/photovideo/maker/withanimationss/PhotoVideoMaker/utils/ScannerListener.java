/*
 * Reports each completed path with its Uri, then an array of paths.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.utils;

import android.net.Uri;

public interface ScannerListener {

    void oneComplete(String path, Uri uri);

    void allComplete(String[] paths);

}
