// Stand-in for PRDownloader: downloads run on OkHttp and their callbacks arrive on the main thread.
package com.downloader;

/** A failed download: the HTTP status line of a non-2xx answer, or the cause of a network failure. */
public class Error {

    private final String serverErrorMessage;

    public Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
