/*
 * Saves the clip under the URL's last path segment in the SelectedImages.folderName subfolder of
 * Download. It shows the progress dialog and downloads with Fast Android Networking, feeding
 * percentages to MyApplications.setTv_Nativeprogress. Success and failure both close the dialog
 * first; only on success is the file scanned and its location shown in a toast.
 */
package shared.app.core.videostatus.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;

import app.video.shared.data.api.model.VideoItem;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.VideoStatusUi.activity.VideoStatusDownloadActivity;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.util.ItemClickSupport;

/** Downloads a tapped clip into the app's folder in Download, where My Creation lists it, and has it scanned. */
public class VideoItemListener implements ItemClickSupport.OnItemClickListener {
    private final VideoStatusDownloadActivity activity;

    public VideoItemListener(VideoStatusDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        VideoItem video = (VideoItem) activity.videos.get(position);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), SelectedImages.folderName);
        // A URL ending in /clips/a.mp4?s=1 gives a.mp4, because the query is not part of the path.
        // A URL with no path gives null, and File(File, String) throws NullPointerException on a
        // null child.
        File file = new File(folder, Uri.parse(video.getVideoUrl()).getLastPathSegment());
        MyApplications.progressNativeDialogShow(activity, MyApplications::progressNativeDialogClose);
        // Both counts are long, so bytes * 100 cannot overflow before the division: 2,500,000 of
        // 10,000,000 bytes gives 25.
        AndroidNetworking.download(video.getVideoUrl(), folder.getPath(), file.getName()).build()
                .setDownloadProgressListener((bytes, total) -> MyApplications.setTv_Nativeprogress((int) (bytes * 100 / total)))
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        MyApplications.progressNativeDialogClose();
                        // Scanning adds the file to the media store so galleries list it. With
                        // null MIME types the type is taken from the file extension, and no
                        // callback is asked for.
                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getPath()}, null, null);
                        Toast.makeText(activity, "Saved in " + SelectedImages.folderName, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError anError) {
                        MyApplications.progressNativeDialogClose();
                        Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
