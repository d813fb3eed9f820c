/*
 * Creates or returns a private app directory by name, and asks the media scanner to index one file
 * path, printing the path when the scan finishes.
 */
package photovideo.maker.withanimationss.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class utils {
    public static File getFolder(Context context, String folderName) {
        File dir = context.getDir(folderName, Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void mediaScanFile(Context context, String filePath) {
        // A null MIME type array lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onScanCompleted(String path, Uri uri) {
                System.out.println("====>>>>" + path);
            }

            public void onMediaScannerConnected() {
            }
        });
    }
}
