package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the images of a task, one after the other on a background thread, into the task's
 * folder. The callback runs on the main thread: onSuccess gets the saved paths in the order of
 * the task's URLs, onFailure the first URL that could not be saved.
 */
public class ImageDownloadManager {

    public enum Task {
        DOWNLOAD
    }

    public interface Callback {
        void onSuccess(ImageDownloadTask task, ArrayList<String> savedPaths);

        void onFailure(ImageSaveFailureReason reason);
    }

    public static class ImageDownloadTask {
        private final Object owner;
        private final Task task;
        private final ArrayList<String> urls;
        private final String dirPath;
        private final Callback callback;

        public ImageDownloadTask(Object owner, Task task, ArrayList<String> urls, String dirPath, Callback callback) {
            this.owner = owner;
            this.task = task;
            this.urls = urls;
            this.dirPath = dirPath;
            this.callback = callback;
        }
    }

    public static class ImageSaveFailureReason {
        private final String url;
        private final Exception error;

        ImageSaveFailureReason(String url, Exception error) {
            this.url = url;
            this.error = error;
        }

        @Override
        public String toString() {
            return url + ": " + error;
        }
    }

    private static ImageDownloadManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageDownloadManager() {
    }

    public static synchronized ImageDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloadManager();
        }
        return instance;
    }

    public void addTask(ImageDownloadTask task) {
        executor.execute(() -> run(task));
    }

    private void run(ImageDownloadTask task) {
        File dir = new File(task.dirPath);
        dir.mkdirs();
        ArrayList<String> savedPaths = new ArrayList<>();
        for (int i = 0; i < task.urls.size(); i++) {
            String url = task.urls.get(i);
            try {
                savedPaths.add(download(url, new File(dir, fileName(i, url))));
            } catch (IOException e) {
                ImageSaveFailureReason reason = new ImageSaveFailureReason(url, e);
                mainHandler.post(() -> task.callback.onFailure(reason));
                return;
            }
        }
        mainHandler.post(() -> task.callback.onSuccess(task, savedPaths));
    }

    // The index keeps names unique and in order; the rest is the URL's last path segment made safe.
    private static String fileName(int index, String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return index + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            connection.disconnect();
        }
        return target.getAbsolutePath();
    }
}
