// Stand-in for PRDownloader: downloads run on OkHttp and their callbacks arrive on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    private PRDownloader() {
    }

    /** Downloads need no set-up; this is here for the Application's start-up call. */
    public static void initialize(Context context) {
    }

    /** A download of url saved as dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
