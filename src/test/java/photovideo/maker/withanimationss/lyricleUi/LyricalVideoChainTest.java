/*
 * Walks the lyrical-video chain under Robolectric. It loads the template list from the test
 * server, then a folder screen and a photo screen per folder fill SelectedImages.photos. A crop
 * screen follows for each photo, then the render screen, whose services are pumped until it
 * finishes and starts the share screen. The video is checked for its size and audio length with
 * ffprobe, and with ffmpeg for the colour under the template's clip at its first and last moments.
 * SelectedImages.photos is static and shared across screens and tests, so it is emptied before and
 * after each test.
 */
package photovideo.maker.withanimationss.lyricleUi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.SelectedImages;

/** Lyrical video: a template of the server -> a photo of each of two folders -> each cropped -> the made video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LyricalVideoChainTest {

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SelectedImages.photos.clear();
    }

    @After
    public void tearDown() {
        SelectedImages.photos.clear();
    }

    @Test
    public void photosOfTwoFoldersBecomeTheTemplatesVideo() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Puts one picture in each of two folders, a red portrait and a blue landscape, so the
        // folder grid shows two entries.
        AppHost.picture(new File(root, "DCIM/Party/red.jpg"), 90, 200, 0xFF0000);
        AppHost.picture(new File(root, "Pictures/Trip/blue.jpg"), 200, 90, 0x0000FF);

        Activity list = Robolectric.buildActivity(LyricleVideoListActivity.class).setup().get();
        RecyclerView templates = list.findViewById(R.id.categoryVideoRecyclerview);
        // Waits for three templates; the next line expects two categories.
        AppHost.idleUntil(() -> templates.getChildCount() == 3);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.categoryRecyclerView)).getAdapter().getItemCount());
        // the first template's clip is black: the colour key shows the photos through it
        templates.getChildAt(0).performClick();
        // Waits for the template click to start its next screen.
        AppHost.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity folders = AppHost.startNext(list);
        // Gives the folder screen 300 ms of looper time to fill its grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        GridView folderGrid = folders.findViewById(R.id.gv_folder);
        assertEquals(2, folderGrid.getAdapter().getCount());

        Activity photos = null;
        // For each folder, opens it and picks its first photo. photos keeps the last photo screen,
        // whose done button starts cropping.
        for (int f = 0; f < 2; f++) {
            folderGrid.performItemClick(folderGrid.getChildAt(f), f, f);
            photos = AppHost.startNext(folders);
            GridView photoGrid = photos.findViewById(R.id.gv_folder);
            photoGrid.performItemClick(photoGrid.getChildAt(0), 0, 0);
        }
        assertEquals(2, SelectedImages.photos.size());
        // The order in SelectedImages decides which colour the video starts with.
        int first = SelectedImages.photos.get(0).endsWith("red.jpg") ? 0xFF0000 : 0x0000FF;
        photos.findViewById(R.id.clicka_lay).performClick();
        Activity finalPhotos = photos;
        AppHost.idleUntil(() -> shadowOf(finalPhotos).peekNextStartedActivity() != null);
        Activity crop = AppHost.startNext(photos);
        assertEquals("Image(1 of 2)", ((TextView) crop.findViewById(R.id.txt_number_of_image)).getText().toString());
        crop.findViewById(R.id.tv_crop).performClick();
        // Each crop's done opens the next crop screen, counting 1 of 2 and then 2 of 2; after the
        // last one comes the render screen.
        crop = AppHost.startNext(crop);
        assertEquals("Image(2 of 2)", ((TextView) crop.findViewById(R.id.txt_number_of_image)).getText().toString());
        crop.findViewById(R.id.tv_crop).performClick();

        Activity render = AppHost.startNext(crop);
        // Up to 3000 rounds of 40 ms, about 120 s. Each round runs started services, sleeps so
        // background work can advance, and drains the main looper.
        for (int i = 0; i < 3000 && !render.isFinishing(); i++) {
            AppHost.startServices();
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent share = shadowOf(render).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        String video = share.getStringExtra("path");
        // alone where My Creation lists videos, away from the scratch folder of the same name
        File kept = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Birthday Video Maker");
        // The kept folder must contain only the made video.
        assertArrayEquals(new String[]{new File(video).getName()}, kept.list());
        // 9:16, the template's 3 s tone over the turn from the first photo to the second, in the strip's order
        assertEquals("720x1280", new String(AppHost.run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=width,height", "-of", "csv=s=x:p=0", video), StandardCharsets.UTF_8).trim());
        // The audio is the template's 3 s tone, within 0.2 s.
        assertEquals(3.0, seconds(video, "a"), 0.2);
        assertColour(video, 0, first);
        // XOR with 0xFF00FF swaps the colours: 0xFF0000 ^ 0xFF00FF = 0x0000FF. The last moment
        // therefore shows the other photo.
        assertColour(video, seconds(video, "v") - 0.1, first ^ 0xFF00FF);
    }

    @Test
    public void aCategoryAndTheSearchNarrowTheTemplates() throws Exception {
        Activity list = Robolectric.buildActivity(LyricleVideoListActivity.class).setup().get();
        RecyclerView templates = list.findViewById(R.id.categoryVideoRecyclerview);
        RecyclerView categories = list.findViewById(R.id.categoryRecyclerView);
        AppHost.idleUntil(() -> templates.getChildCount() == 3 && categories.getChildCount() == 2);
        // Picking the second category leaves one template; picking the first leaves two.
        categories.getChildAt(1).performClick();
        AppHost.idleUntil(() -> templates.getChildCount() == 1);
        assertTrue(AppHost.visibleTexts(list).contains("Hearts"));
        categories.getChildAt(0).performClick();
        AppHost.idleUntil(() -> templates.getChildCount() == 2);
        ((TextView) list.findViewById(R.id.serachEdt)).setText("ca");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, templates.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(list).contains("Cake Time"));
        ((TextView) list.findViewById(R.id.serachEdt)).setText("Ca");
        assertEquals(1, templates.getAdapter().getItemCount());
    }

    @Test
    public void photosThatCannotBeSavedAreReported() throws Exception {
        File photo = AppHost.picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Party/red.jpg"), 90, 200, 0xFF0000);
        // Seven real copies plus one missing file make eight entries; the missing one makes saving
        // fail with the toast.
        for (int i = 0; i < 7; i++) {
            SelectedImages.photos.add(photo.getPath());
        }
        SelectedImages.photos.add(new File(photo.getParent(), "gone.jpg").getPath());
        Activity folders = Robolectric.buildActivity(DisplayFolderActivity.class).setup().get();
        folders.findViewById(R.id.clicka_lay).performClick();
        assertEquals("Please try again..", ShadowToast.getTextOfLatestToast());

        // the Images folder cannot be made: a file of that name is in the way
        ShadowToast.reset();
        // Replaces the missing entry with a real path, so this time only the blocked Images folder
        // can cause the failure.
        SelectedImages.photos.set(7, photo.getPath());
        File images = new File(Environment.getExternalStorageDirectory(), SelectedImages.folderName + "/Images");
        DisplayFolderActivity.deleteRecursively(images);
        images.createNewFile();
        folders.findViewById(R.id.clicka_lay).performClick();
        assertEquals("Please try again..", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the Images path still blocked by a file, the crop screen's done button must show
        // the toast and start nothing.
        Activity crop = Robolectric.buildActivity(LyricalCropActivity.class).setup().get();
        crop.findViewById(R.id.tv_crop).performClick();
        assertEquals("Please try again..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    private static double seconds(String video, String stream) throws Exception {
        // Returns the duration of the selected stream ("a" or "v") as a bare number.
        return Double.parseDouble(new String(AppHost.run("ffprobe", "-v", "error", "-select_streams", stream,
                "-show_entries", "stream=duration", "-of", "default=nw=1:nk=1", video), StandardCharsets.UTF_8).trim());
    }

    /** A point under the template's clip, at the given second, is near the colour. */
    private static void assertColour(String video, double second, int rgb) throws Exception {
        // Crops a 2 × 2 block at (160, 300) and writes it as raw rgb24 bytes to stdout.
        byte[] pixel = AppHost.run("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", video, "-frames:v", "1",
                "-vf", "crop=2:2:160:300", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        for (int c = 0; c < 3; c++) {
            // Channel c is read with a shift of 16, 8 and then 0 bits. Each channel of the first
            // pixel must be within 40 of it.
            assertEquals("colour " + c + " at " + second + " s", (rgb >> (16 - 8 * c)) & 0xFF, pixel[c] & 0xFF, 40);
        }
    }
}
