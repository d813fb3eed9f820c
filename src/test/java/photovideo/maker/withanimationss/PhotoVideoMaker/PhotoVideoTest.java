/*
 * Drives the dashboard's photo-to-video chain under a German locale. Three coloured photos are
 * picked in a grid, reordered by a drag, and passed to the preview. There the test picks a theme,
 * a duration and a frame, and takes a song from a list, downloads it and trims it. Done starts the
 * render screen and CreateVideoService. The test checks that the service stays up during the work
 * and stops itself at the end, and that the share screen gets a timestamp-named mp4 in Downloads.
 * ffmpeg and ffprobe then check the mp4's frame counts, audio stream and per-photo colours. The
 * helpers tap a labelled choice, sample frame colours, and count frames per stream.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.OnlineAudioActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.PreviewActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.RanderActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FinalMaskBitmap3D;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.OnlineAudiosListFragment;
import photovideo.maker.withanimationss.PhotoVideoMaker.service.CreateVideoService;
import photovideo.maker.withanimationss.PhotoVideoMaker.utils.Utils;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.activity.MultipleImageSelectionActivity;
import photovideo.maker.withanimationss.activity.SwapPhotoActivity;

/** Dashboard "photo video": three photos, reordered, a theme, a frame and a server song become an mp4 slideshow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a comma-decimal locale: ffmpeg's frame rate must still be written with a point
@Config(qualifiers = "de-rDE")
public class PhotoVideoTest {

    @Before
    public void setUp() {
        // The notification permission is granted to the application before each test.
        AppHost.prepareDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void threePhotosBecomeASlideshowWithMusic() throws Exception {
        List<String> photos = new ArrayList<>();
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Party");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            // Each photo is 64x64 in a single colour, so every frame of the video can later be
            // traced back to its photo. The paths are kept in tap order.
            photos.add(AppHost.picture(new File(album, "photo" + i + ".jpg"), 64, 64, colors[i]).getPath());
        }

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_photo_video).performClick();
        Activity gallery = AppHost.startNext(dashboard);
        assertEquals(MultipleImageSelectionActivity.class, gallery.getClass());
        RecyclerView grid = gallery.findViewById(R.id.rvImage);
        // The grid fills asynchronously. Each tap is followed by an idle so the selection settles
        // before the next one.
        AppHost.idleUntil(() -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        gallery.findViewById(R.id.btnDone).performClick();
        // Done may work before it launches the next screen, so the test waits for the started
        // intent instead of reading it at once.
        AppHost.idleUntil(() -> shadowOf(gallery).peekNextStartedActivity() != null);

        // drag the first photo onto the last place
        Activity swap = AppHost.startNext(gallery);
        assertEquals(SwapPhotoActivity.class, swap.getClass());
        RecyclerView arranged = swap.findViewById(R.id.rv_birthday);
        // Dragging item 0 to place 2 turns [red, green, blue] into [green, blue, red], the order
        // checked on the preview's extra below.
        AppHost.dragAlongRow(arranged, 0, 2);

        swap.findViewById(R.id.iv_done).performClick();
        AppHost.idleUntil(() -> shadowOf(swap).peekNextStartedActivity() != null);
        Activity preview = AppHost.startNext(swap);
        assertEquals(PreviewActivity.class, preview.getClass());
        assertEquals(Arrays.asList(photos.get(1), photos.get(2), photos.get(0)),
                preview.getIntent().getStringArrayListExtra("getSelectedImages"));

        choose(preview, R.id.ll_theme, "Circle");
        choose(preview, R.id.ll_seconds, "3 s");
        choose(preview, R.id.ll_frame, "frame1"); // the server's frame: a green border around the photos

        // the song: the server's list, a tap downloads it, Done cuts it
        preview.findViewById(R.id.tv_song).performClick();
        ShadowActivity.IntentForResult songRequest = shadowOf(preview).getNextStartedActivityForResult();
        // Built from the request intent so the song screen gets the preview's extras.
        Activity music = Robolectric.buildActivity(OnlineAudioActivity.class, songRequest.intent).setup().get();
        // the list's view made again, as a pager does, lists each song once
        FragmentManager fragments = ((FragmentActivity) music).getSupportFragmentManager();
        // The fragment is found by type, because the manager can hold other fragments.
        Fragment online = fragments.getFragments().stream().filter(OnlineAudiosListFragment.class::isInstance).findFirst().get();
        // Utils.checkDialogLoded() must be false before the detach and again after the reattach,
        // so each load of the list finishes. The detach and attach use commitNow, which runs them
        // at once, and a duplicated load would show up in the item count of 3.
        AppHost.idleUntil(() -> !Utils.checkDialogLoded());
        fragments.beginTransaction().detach(online).commitNow();
        fragments.beginTransaction().attach(online).commitNow();
        AppHost.idleUntil(() -> !Utils.checkDialogLoded());
        RecyclerView songs = online.getView().findViewById(R.id.rv_online_audio);
        AppHost.idleUntil(() -> songs.getChildCount() > 0);
        assertEquals(3, songs.getAdapter().getItemCount());
        assertEquals("Happy Birthday", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_songname)).getText().toString());
        songs.getChildAt(0).performClick();
        TextView end = music.findViewById(R.id.tv_totletime);
        // The trim screen's end time reads 00:08 once the tapped song is ready, so the test waits
        // for that text before pressing Done.
        AppHost.idleUntil(() -> end.getText().toString().equals("00:08"));
        music.findViewById(R.id.img_done).performClick();
        AppHost.idleUntil(music::isFinishing);
        // The song screen's own result code and data are delivered under the original request
        // intent.
        shadowOf(preview).receiveResult(songRequest.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());

        preview.findViewById(R.id.iv_done).performClick();
        Activity render = AppHost.startNext(preview);
        assertEquals(RanderActivity.class, render.getClass());
        // Of the services started so far, only the CreateVideoService is kept, to check how it
        // stops.
        Service service = AppHost.startServices().stream().filter(CreateVideoService.class::isInstance).findFirst().get();
        // the render service stays up while its threads make the video
        Thread.sleep(300);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Rendering is slow, so this wait uses a longer limit than the default.
        AppHost.idleUntil(render::isFinishing, 120);
        assertTrue(shadowOf(service).isStoppedBySelf());

        Activity share = AppHost.startNext(render);
        assertEquals(ShareVideoActivity.class, share.getClass());
        File video = new File(share.getIntent().getStringExtra("path"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Birthday Video Maker");
        assertEquals(folder, video.getParentFile());
        // The name must be "birthday_video", 8 digits, an underscore, 6 digits, then ".mp4".
        assertTrue(video.getName(), video.getName().matches("birthday_video\\d{8}_\\d{6}\\.mp4"));
        assertTrue(video.getPath(), video.isFile());
        Map<String, Integer> frames = streams(video);
        // The video needs at least ANIMATED_FRAME frames for each of the three photos, and it must
        // have an audio stream.
        assertTrue(frames.toString(), frames.get("video") >= 3 * FinalMaskBitmap3D.ANIMATED_FRAME);
        assertNotNull(frames.toString(), frames.get("audio"));
        // green, blue, red in turn: the reordered photos, each transition ending on the next photo
        int perPhoto = (int) FinalMaskBitmap3D.ANIMATED_FRAME;
        // With p = ANIMATED_FRAME, frame 0 is the first photo, and frames 2p - 1 and 3p - 1 are
        // the last frames of the second and third transitions.
        assertEquals(Arrays.asList(Color.GREEN, Color.BLUE, Color.RED), strongest(video, 0, 2 * perPhoto - 1, 3 * perPhoto - 1));
    }

    /** Taps the choice with the given text in a row of choices. */
    private static void choose(Activity screen, int row, String label) {
        // The children are cast to TextView, so a row holding any other kind of view fails on the
        // cast. The first exact text match is tapped.
        ViewGroup choices = screen.findViewById(row);
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView choice = (TextView) choices.getChildAt(i);
            if (choice.getText().toString().equals(label)) {
                choice.performClick();
                return;
            }
        }
        throw new AssertionError("No choice " + label);
    }

    /** The strongest colour (Color.RED, GREEN or BLUE) of each of the given frames of the video, on average. */
    private static List<Integer> strongest(File video, int... frames) throws IOException, InterruptedException {
        // For frames 0, 5 and 9 the filter becomes "eq(n,0)+eq(n,5)+eq(n,9)", true only for those
        // frame indices.
        StringBuilder select = new StringBuilder();
        for (int frame : frames) {
            select.append(select.length() == 0 ? "" : "+").append("eq(n,").append(frame).append(")");
        }
        // scale=1:1 averages each selected frame into a single pixel. -vsync 0 keeps only the
        // selected frames, without duplicates, and rgb24 output gives exactly three bytes per
        // frame.
        byte[] rgb = AppHost.run("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf",
                "select='" + select + "',scale=1:1", "-vsync", "0", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i + 2 < rgb.length; i += 3) {
            int r = rgb[i] & 0xff;
            int g = rgb[i + 1] & 0xff;
            int b = rgb[i + 2] & 0xff;
            // Ties fall through to the later choices. For example, (10, 200, 30) gives GREEN,
            // while (10, 50, 50) gives BLUE because g > b is false.
            colors.add(r > g && r > b ? Color.RED : g > b ? Color.GREEN : Color.BLUE);
        }
        return colors;
    }

    /** Frames read by ffprobe in each stream of the file, by stream type. */
    private static Map<String, Integer> streams(File file) throws IOException, InterruptedException {
        // -count_frames makes ffprobe decode every stream, and csv=p=0 prints one line per stream,
        // such as "video,66".
        String out = new String(AppHost.run("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=codec_type,nb_read_frames", "-of", "csv=p=0", file.getPath()), StandardCharsets.UTF_8);
        Map<String, Integer> frames = new HashMap<>();
        for (String line : out.trim().split("\n")) {
            String[] fields = line.split(",");
            // Two streams of the same type share a key, so the later line's count replaces the
            // earlier one.
            frames.put(fields[0], Integer.parseInt(fields[1].trim()));
        }
        return frames;
    }
}
