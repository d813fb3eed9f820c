// Stand-in for PRDownloader: downloads run on OkHttp and their callbacks arrive on the main thread.
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
