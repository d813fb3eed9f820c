// Stand-in for PRDownloader: downloads run on OkHttp and their callbacks arrive on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** One download, started by start(); a partly written file is deleted when the download fails. */
public class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void start(OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> listener.onError(new Error("Bad URL: " + url)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(new Error(e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        String message = "HTTP " + response.code() + " " + response.message();
                        MAIN.post(() -> listener.onError(new Error(message)));
                        return;
                    }
                    save(body);
                    MAIN.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    MAIN.post(() -> listener.onError(new Error(e.toString())));
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        long total = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                final Progress progress = new Progress(done, total);
                final OnProgressListener listener = progressListener;
                if (listener != null) {
                    MAIN.post(() -> listener.onProgress(progress));
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
