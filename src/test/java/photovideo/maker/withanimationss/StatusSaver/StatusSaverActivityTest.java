/*
 * Robolectric tests of the status saver. Files placed in two status folders appear in the image
 * and video tabs, newest first and without .nomedia. Each viewer saves a byte-for-byte copy into a
 * Downloads folder and opens My Creation, which lists the copy, while a copy that fails is removed
 * and reported. The open helper checks the list and position handed to a viewer before starting
 * it.
 */
package photovideo.maker.withanimationss.StatusSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.activity.StatusSaverActivity;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverActivityTest {

    @Test
    public void tabsListTheStatusesAndTheViewersSaveCopies() throws Exception {
        AppHost.prepareDevice();
        File storage = Environment.getExternalStorageDirectory();
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The two status folder layouts; files in both must be listed together.
        File statuses = new File(storage, "WhatsApp/Media/.Statuses");
        File statuses11 = new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        File older = AppHost.picture(new File(statuses, "old.jpg"), 8, 8, 0xff0000);
        File newer = AppHost.picture(new File(statuses11, "new.png"), 8, 8, 0xff0000);
        // These modification times make the newer file list first, as the expected order below
        // shows.
        older.setLastModified(1_000_000_000L);
        newer.setLastModified(2_000_000_000L);
        File video = AppHost.video(new File(statuses, "clip.mp4"));
        // A .nomedia file must not appear: the image grid expects two entries and the video grid
        // one.
        new File(statuses, ".nomedia").createNewFile();

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard's status saver entry opens StatusSaverActivity.
        dashboard.findViewById(R.id.ll_status_saver).performClick();
        Activity saver = AppHost.startNext(dashboard);
        assertEquals(StatusSaverActivity.class, saver.getClass());

        // Opens the first cell of the image tab; the expected list has the newer file before the
        // older.
        Activity imageViewer = open(saver, (GridView) AppHost.fragmentView(saver, RecentImageFragment.class), 0,
                new String[]{newer.getPath(), older.getPath()});
        assertEquals(StatusOpenImageActivityDuplicate.class, imageViewer.getClass());
        // Save copies the file and tells the media scanner its path, as checked below.
        imageViewer.findViewById(R.id.lv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the copies go where My Creation, which the save opens, lists them
        File imageCopy = new File(download, "Birthday Video Maker Images/new.png");
        assertArrayEquals(Files.readAllBytes(newer.toPath()), Files.readAllBytes(imageCopy.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(imageCopy.getPath()));
        // The save opened My Creation, which lists the copy by its name without extension.
        Activity images = AppHost.startNext(imageViewer);
        assertEquals(MyCreationActivity.class, images.getClass());
        AppHost.idleUntil(() -> AppHost.visibleTexts(images).contains("new"));

        Activity videoViewer = open(saver, (GridView) AppHost.fragmentView(saver, RecentVideoFragment.class), 0,
                new String[]{video.getPath()});
        assertEquals(StatusOpenVideoActivity.class, videoViewer.getClass());
        videoViewer.findViewById(R.id.lv_setas).performClick();
        Intent setAs = shadowOf(videoViewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", setAs.getType());
        videoViewer.findViewById(R.id.lv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Video copies go to a different folder than image copies.
        File videoCopy = new File(download, "Birthday Video Maker/clip.mp4");
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(videoCopy.toPath()));
        Activity videos = AppHost.startNext(videoViewer);
        AppHost.idleUntil(() -> AppHost.visibleTexts(videos).contains("clip"));
    }

    @Test
    public void aCopyThatFailsIsDeletedAndNotReportedSaved() throws Exception {
        AppHost.prepareDevice();
        // a file that opens but cannot be read: the copy is begun, then fails
        ArrayList<StatusModel> items = new ArrayList<>(List.of(new StatusModel("/proc/self/mem")));
        Activity viewer = Robolectric.buildActivity(StatusOpenImageActivityDuplicate.class,
                new Intent().putParcelableArrayListExtra("images", items)).setup().get();

        viewer.findViewById(R.id.lv_save).performClick();
        // The failure is reported with the prompt_save_failed string.
        assertEquals(viewer.getString(R.string.prompt_save_failed), ShadowToast.getTextOfLatestToast());
        // No screen opens after a failed save.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // No partial copy named "mem" may remain.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Birthday Video Maker Images/mem").exists());
    }

    /** Taps a cell of the grid, checks the list handed to the viewer, and opens the viewer. */
    private static Activity open(Activity saver, GridView grid, int position, String[] listed) {
        // The grid's count must equal the number of expected paths.
        assertEquals(listed.length, grid.getAdapter().getCount());
        grid.getChildAt(position).performClick();
        // peek leaves the intent queued, so startNext can still open it.
        Intent next = shadowOf(saver).peekNextStartedActivity();
        List<StatusModel> items = next.getParcelableArrayListExtra("images");
        List<String> paths = new ArrayList<>();
        for (StatusModel item : items) {
            paths.add(item.getFilePath());
        }
        assertEquals(List.of(listed), paths);
        // "currentposition" must equal the tapped cell; the default of -1 fails the check if the
        // extra is missing.
        assertEquals(position, next.getIntExtra("currentposition", -1));
        return AppHost.startNext(saver);
    }
}
