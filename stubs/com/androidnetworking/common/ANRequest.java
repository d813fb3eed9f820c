// Stand-in for Fast Android Networking: requests run on OkHttp and their results arrive on the main thread.
package com.androidnetworking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request, sent when one of getAsString, getAsObject, getAsBitmap or startDownload is called.
 * A non-2xx answer, a network failure, a bad URL or an unreadable answer ends in the listener's onError.
 */
public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final String url;
    private final FormBody formBody;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener progressListener;

    private ANRequest(String url, FormBody formBody, String dirPath, String fileName) {
        this.url = url;
        this.formBody = formBody;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public void getAsString(StringRequestListener listener) {
        execute(body -> {
            String text = body.string();
            MAIN.post(() -> listener.onResponse(text));
        }, listener::onError);
    }

    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        execute(body -> {
            T object = GSON.fromJson(body.string(), objectClass);
            MAIN.post(() -> listener.onResponse(object));
        }, listener::onError);
    }

    public void getAsBitmap(BitmapRequestListener listener) {
        execute(body -> {
            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
            if (bitmap == null) {
                throw new IOException("The answer is not an image");
            }
            MAIN.post(() -> listener.onResponse(bitmap));
        }, listener::onError);
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        execute(body -> {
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
                    final long bytes = done;
                    final DownloadProgressListener progress = progressListener;
                    if (progress != null) {
                        MAIN.post(() -> progress.onProgress(bytes, total));
                    }
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            MAIN.post(listener::onDownloadComplete);
        }, listener::onError);
    }

    private interface BodyHandler {
        void handle(ResponseBody body) throws IOException;
    }

    private interface ErrorHandler {
        void onError(ANError error);
    }

    private void execute(BodyHandler handler, ErrorHandler errorHandler) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (formBody != null) {
                builder.post(formBody);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> errorHandler.onError(new ANError("Bad URL: " + url, e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> errorHandler.onError(new ANError(e.toString(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Only the status line survives here, as the error's message; the real
                        // library's ANError also carries the HTTP code and the answer body, which
                        // this stub drops.
                        ANError error = new ANError("HTTP " + response.code() + " " + response.message(), null);
                        MAIN.post(() -> errorHandler.onError(error));
                        return;
                    }
                    handler.handle(body);
                } catch (IOException | RuntimeException e) {
                    MAIN.post(() -> errorHandler.onError(new ANError(e.toString(), e)));
                }
            }
        });
    }

    /** Collects the form fields of a POST. */
    public static class PostRequestBuilder {

        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        /** Requests are sent at once; the tag names nothing here. */
        public PostRequestBuilder setTag(Object tag) {
            return this;
        }

        /** Requests are sent at once; the priority changes nothing here. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, form.build(), null, null);
        }
    }

    /** A GET saved to dirPath/fileName. */
    public static class DownloadBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Requests are sent at once; the tag names nothing here. */
        public DownloadBuilder setTag(Object tag) {
            return this;
        }

        /** Requests are sent at once; the priority changes nothing here. */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, null, dirPath, fileName);
        }
    }
}
