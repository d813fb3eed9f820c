// Stand-in for PRDownloader: downloads run on OkHttp and their callbacks arrive on the main thread.
package com.downloader.request;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

/** One download, started by start(), made by the Fast Android Networking stand-in's download. */
public class DownloadRequest {

    private final ANRequest request;

    DownloadRequest(String url, String dirPath, String fileName) {
        request = AndroidNetworking.download(url, dirPath, fileName).build();
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        request.setDownloadProgressListener((bytes, total) -> listener.onProgress(new Progress(bytes, total)));
        return this;
    }

    public void start(OnDownloadListener listener) {
        request.startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                listener.onDownloadComplete();
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(new Error(anError.getMessage()));
            }
        });
    }
}
