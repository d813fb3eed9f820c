// Stand-in for Fast Android Networking: requests run on OkHttp and their results arrive on the main thread.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Requests need no set-up; this is here for the Application's start-up call. */
    public static void initialize(Context context) {
    }

    /** A POST whose body is the form built from addBodyParameter. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** A GET whose answer is saved as dirPath/fileName. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
