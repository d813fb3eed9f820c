// Stand-in for Fast Android Networking: requests run on OkHttp and their results arrive on the main thread.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {

    /** totalBytes is -1 when the server does not tell the length. */
    void onProgress(long bytesDownloaded, long totalBytes);
}
