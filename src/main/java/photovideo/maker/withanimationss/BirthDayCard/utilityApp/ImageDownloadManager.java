package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the images of a task, one after the other, into the task's folder. The callback runs on the main
 * thread: onSuccess gets the saved paths in the order of the task's URLs, onFailure the first URL that could not be
 * saved.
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
        private final ArrayList<String> urls;
        private final String dirPath;
        private final Callback callback;

        public ImageDownloadTask(Object owner, Task task, ArrayList<String> urls, String dirPath, Callback callback) {
            this.urls = urls;
            this.dirPath = dirPath;
            this.callback = callback;
        }
    }

    public static class ImageSaveFailureReason {
        private final String message;

        ImageSaveFailureReason(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    public static ImageDownloadManager getInstance(Context context) {
        return new ImageDownloadManager();
    }

    public void addTask(ImageDownloadTask task) {
        next(task, new ArrayList<>());
    }

    private static void next(ImageDownloadTask task, ArrayList<String> savedPaths) {
        int index = savedPaths.size();
        if (index == task.urls.size()) {
            task.callback.onSuccess(task, savedPaths);
            return;
        }
        String url = task.urls.get(index);
        String name = fileName(index, url);
        AndroidNetworking.download(url, task.dirPath, name).build().startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                savedPaths.add(new File(task.dirPath, name).getAbsolutePath());
                next(task, savedPaths);
            }

            @Override
            public void onError(ANError anError) {
                task.callback.onFailure(new ImageSaveFailureReason(url + ": " + anError.getMessage()));
            }
        });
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
}
