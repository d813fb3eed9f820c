/*
 * Robolectric tests of the two status clip screens, which load categories and clips from the
 * server at Utility.rtto. Tapping a category shows its clips, and tapping a clip downloads it into
 * the app's Downloads folder and tells the media scanner; on the first screen it then opens My
 * Creation. A clip absent on the server leaves no file, and a download screen destroyed at once
 * has a null apiBaseUrl. The helpers wait for titles and compare a saved clip byte for byte with
 * the server's copy.
 */
package photovideo.maker.withanimationss.VideoStatus;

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

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.VideoStatusUi.activity.VideoStatusDownloadActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.helper.Utility;

/** The status clip lists of the other versions: each lists the server's categories' clips and downloads one. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusTest {
    /**
     * Set in setUp for each test; downloaded clips are expected here.
     */
    private File folder;

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Birthday Video Maker");
    }

    @Test
    public void clipsOfEachCategoryAreListedAndOneIsDownloaded() throws Exception {
        Activity screen = Robolectric.buildActivity(VideoStatusActivity.class).setup().get();
        RecyclerView categories = screen.findViewById(R.id.rv_cate);
        RecyclerView clips = screen.findViewById(R.id.recycleview);
        // Waits for the first load: three clips and two categories.
        AppHost.idleUntil(() -> clips.getChildCount() == 3 && categories.getChildCount() == 2);
        // Category 1 shows one clip, then category 0 shows two.
        showsClips(screen, categories, 1, clips, List.of("Hearts"));
        showsClips(screen, categories, 0, clips, List.of("Party Night", "Cake Time"));

        // The second clip of category 0 is saved as 2.mp4, after which My Creation opens.
        clips.getChildAt(1).performClick();
        AppHost.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MyCreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        isTheServersClip(new File(folder, "2.mp4"));

        // A second tap on the saved clip opens a chooser whose wrapped view intent uses a content
        // URI.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        clips.getChildAt(1).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", viewer.getData().getScheme());
    }

    @Test
    public void aClipTheServerLacksIsNotShownAsSaved() throws Exception {
        VideoStatusActivity screen = Robolectric.buildActivity(VideoStatusActivity.class).setup().get();
        File clip = new File(folder, "9.mp4");
        // DownloadTask is an inner class, so it is created through the screen instance, with the
        // server URL and the target path.
        screen.new DownloadTask(Utility.rtto + "status_videos/9.mp4", clip.getPath()).execute();
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);
        // Neither a started screen nor a file may result.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(clip.exists());
    }

    @Test
    public void theDownloadScreenLeftAtOnceNoLongerListens() {
        // The screen runs its whole lifecycle before any load can finish; idling then runs
        // callbacks left pending.
        VideoStatusDownloadActivity screen = Robolectric.buildActivity(VideoStatusDownloadActivity.class).create().start().resume().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idle();
        // apiBaseUrl must be null once the screen is destroyed.
        assertNull(screen.apiBaseUrl);
    }

    @Test
    public void downloadScreenListsTheCategoriesClipsAndDownloadsOne() throws Exception {
        Activity screen = Robolectric.buildActivity(VideoStatusDownloadActivity.class).setup().get();
        RecyclerView categories = screen.findViewById(R.id.categoryRecyclerView);
        RecyclerView clips = screen.findViewById(R.id.categoryVideoRecyclerview);
        // This screen first shows two clips and two categories.
        AppHost.idleUntil(() -> clips.getChildCount() == 2 && categories.getChildCount() == 2);
        assertTrue(AppHost.visibleTexts(screen).containsAll(List.of("Birthday", "Love", "Party Night", "Cake Time")));
        showsClips(screen, categories, 1, clips, List.of("Hearts"));

        // The first clip is saved as 3.mp4; the wait ends when the media scanner has its path.
        clips.getChildAt(0).performClick();
        File clip = new File(folder, "3.mp4");
        AppHost.idleUntil(() -> ShadowMediaScannerConnection.getSavedPaths().contains(clip.getPath()));
        isTheServersClip(clip);
    }

    private static void showsClips(Activity screen, RecyclerView categories, int category, RecyclerView clips,
            List<String> titles) throws InterruptedException {
        categories.getChildAt(category).performClick();
        // Waits until the clip count and the visible titles both match.
        AppHost.idleUntil(() -> clips.getChildCount() == titles.size() && AppHost.visibleTexts(screen).containsAll(titles));
    }

    private static void isTheServersClip(File clip) throws Exception {
        // The saved path must have been given to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(clip.getPath()));
        // openStream fetches the server's copy so its bytes can be compared with the saved file.
        try (InputStream server = new URL(Utility.rtto + "status_videos/" + clip.getName()).openStream()) {
            assertArrayEquals(server.readAllBytes(), Files.readAllBytes(clip.toPath()));
        }
    }
}
