package photovideo.maker.withanimationss.StatusSaver;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import photovideo.maker.withanimationss.PhotoVideoMaker.utils.ScannerListener;

// Adds files to the media store and reports each scanned file and the end of the batch
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private final ScannerListener listener;
    private String[] paths = new String[0];
    private int scanned;

    public MediaScanner(Context context, ScannerListener listener) {
        this.listener = listener;
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    public void scan(String[] paths) {
        this.paths = paths;
        scanned = 0;
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        for (String path : paths) {
            connection.scanFile(path, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        listener.oneComplete(path, uri);
        scanned++;
        if (scanned == paths.length) {
            connection.disconnect();
            listener.allComplete(paths);
        }
    }
}
