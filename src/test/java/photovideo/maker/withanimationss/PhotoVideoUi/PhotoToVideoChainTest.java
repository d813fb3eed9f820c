/*
 * Runs the folder-based photo-to-video chain from end to end. Nine photos in two folders are
 * picked through the per-folder screens, with the running selection shown on the folder screen.
 * The arrange screen, reached after a back-and-retry, gets each photo once and swaps the first
 * two. The preview gets the arranged list, a generated tone and one second per photo, and Done
 * starts rendering. ProgressActivity then waits for the result and opens the saved-video screen
 * with a 9-second mp4.
 */
package photovideo.maker.withanimationss.PhotoVideoUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.PreviewActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.MusicData;
import photovideo.maker.withanimationss.PhotoVideoUi.activity.Get_Folder_Photo_to_Video_Activity;
import photovideo.maker.withanimationss.PhotoVideoUi.activity.ImageEditActivity;
import photovideo.maker.withanimationss.PhotoVideoUi.activity.ProgressActivity;
import photovideo.maker.withanimationss.PhotoVideoUi.activity.ShowPhotosPhotoActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.MyCreationActivity;

/** The other version's photo video: folders -> photos of each -> arrange -> main preview; its progress screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToVideoChainTest {

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void ninePhotosOfTwoFoldersAreArrangedAndMadeIntoAVideo() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        List<String> party = new ArrayList<>();
        List<String> trip = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each photo gets a different shade, so the nine files are distinct. Party gets five
            // reds and Trip four greens, giving two folders.
            party.add(AppHost.picture(new File(root, "DCIM/Party/p" + i + ".jpg"), 64, 64, Color.rgb(40 * i, 0, 0)).getPath());
        }
        for (int i = 0; i < 4; i++) {
            trip.add(AppHost.picture(new File(root, "Pictures/Trip/t" + i + ".jpg"), 64, 64, Color.rgb(0, 40 * i, 0)).getPath());
        }

        ActivityController<Get_Folder_Photo_to_Video_Activity> screen =
                Robolectric.buildActivity(Get_Folder_Photo_to_Video_Activity.class).setup();
        Activity folders = screen.get();
        // Advances the main looper by 300 ms so delayed folder-loading work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        GridView folderGrid = folders.findViewById(R.id.gv_folder);
        assertEquals(2, folderGrid.getAdapter().getCount());
        // too few photos: the screen stays
        folders.findViewById(R.id.clicka_lay).performClick();
        assertNull(shadowOf(folders).getNextStartedActivity());

        List<String> chosen = new ArrayList<>();
        for (int f = 0; f < 2; f++) {
            // Tapping folder f opens the photo screen for that folder.
            folderGrid.performItemClick(folderGrid.getChildAt(f), f, f);
            Activity photos = AppHost.startNext(folders);
            assertEquals(ShowPhotosPhotoActivity.class, photos.getClass());
            GridView photoGrid = photos.findViewById(R.id.gv_folder);
            for (int i = 0; i < photoGrid.getAdapter().getCount(); i++) {
                photoGrid.performItemClick(photoGrid.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                // Each pick is put first in chosen, making it the reverse of tap order. The later
                // checks on the arrange and preview screens compare against this order.
                chosen.add(0, (String) photoGrid.getAdapter().getItem(i));
            }
            if (f == 1) { // Next, back and Next again: the arrange screen has each chosen photo once
                photos.findViewById(R.id.clicka_lay).performClick();
                // Going back from the arrange screen and pressing Next again must not add the
                // photos twice.
                AppHost.startNext(photos).onBackPressed();
                photos.findViewById(R.id.clicka_lay).performClick();
                assertEquals(9, ((RecyclerView) AppHost.startNext(photos).findViewById(R.id.rvVideoAlbum)).getAdapter().getItemCount());
            }
            // Back finishes the photo screen, leaving the folder screen on top for the next
            // folder.
            photos.findViewById(R.id.back).performClick();
            assertTrue(photos.isFinishing());
        }
        assertEquals(9, chosen.size());
        assertTrue(chosen.containsAll(party) && chosen.containsAll(trip));
        // Pausing and resuming refreshes the folder screen, whose bottom strip must then hold nine
        // thumbnails and whose count text must read "(Images9)".
        screen.pause().resume();
        assertEquals(9, ((LinearLayout) folders.findViewById(R.id.addlay)).getChildCount());
        assertEquals("(Images9)", ((TextView) folders.findViewById(R.id.listtotal)).getText().toString());

        // Continue, back and Continue again
        folders.findViewById(R.id.clicka_lay).performClick();
        // Continue starts the next screen only after its own work, so the test waits. The first
        // arrange screen is closed with back to check that a retry does not duplicate the photos.
        AppHost.idleUntil(() -> shadowOf(folders).peekNextStartedActivity() != null);
        AppHost.startNext(folders).onBackPressed();
        folders.findViewById(R.id.clicka_lay).performClick();
        AppHost.idleUntil(() -> shadowOf(folders).peekNextStartedActivity() != null);
        Activity arrange = AppHost.startNext(folders);
        assertEquals(ImageEditActivity.class, arrange.getClass());
        RecyclerView album = arrange.findViewById(R.id.rvVideoAlbum);
        assertEquals(9, album.getAdapter().getItemCount());
        // Dragging item 0 to place 1 swaps the first two photos.
        AppHost.dragAlongRow(album, 0, 1);
        arrange.findViewById(R.id.menu_done).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
        // The back button also starts PreviewActivity; that second started activity is the one
        // that runs.
        arrange.findViewById(R.id.img_back).performClick();
        Activity preview = AppHost.startNext(arrange);
        assertEquals(PreviewActivity.class, preview.getClass());
        List<String> arranged = new ArrayList<>(chosen);
        // For chosen = [a, b, c, …], moving index 1 to the front gives [b, a, c, …], the same swap
        // the drag made.
        arranged.add(0, arranged.remove(1));
        assertEquals(arranged, preview.getIntent().getStringArrayListExtra("getSelectedImages"));

        // the render that the progress screen follows, started as a caller of it would
        File song = new File(root, "Music/tone.mp3");
        song.getParentFile().mkdirs();
        // ffmpeg writes a 4-second sine tone as an mp3, which then becomes the app's MusicData
        // with setSecond(1).
        AppHost.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=4", song.getPath());
        MusicData music = new MusicData();
        music.track_data = song.getPath();
        MyApplications.getInstance().setMusicData(music);
        MyApplications.getInstance().setSecond(1);
        preview.findViewById(R.id.tv_song).performClick();
        // The song request is answered OK with no data; the song is the one set on MyApplications
        // above.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        preview.findViewById(R.id.iv_done).performClick();
        Activity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // ProgressActivity is built on its own, as a caller of it would start it, and then the
        // started services are run.
        AppHost.startServices();
        AppHost.idleUntil(progress::isFinishing, 120);

        assertEquals("25 %", ((TextView) progress.findViewById(R.id.tvprogress)).getText().toString());
        Intent made = shadowOf(progress).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), made.getComponent().getClassName());
        File video = new File(made.getStringExtra("VideoPath"));
        assertTrue(video.getPath(), video.isFile() && video.getName().endsWith(".mp4"));
        String seconds = new String(AppHost.run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", video.getPath()), StandardCharsets.UTF_8).trim();
        // Nine photos at setSecond(1) give about 9 seconds; half a second either way is allowed
        // for encoding.
        assertEquals(9.0, Double.parseDouble(seconds), 0.5);
        // After the video is made, both the folder screen and the arrange screen have finished.
        assertTrue(folders.isFinishing() && arrange.isFinishing());
    }
}
