/*
 * Robolectric tests with native graphics walk the beat video chain from the template list to
 * rendering, then check the made file with ffprobe and ffmpeg. Other tests cover template
 * filtering, a missing overlay and a missing photo. The screens share picked photo paths through
 * the static SelectedImages.photos, while SelectedImages.effectType chooses which effect's
 * templates a list shows. Waits go through AppHost.idleUntil because the lists fill, and later
 * screens start, only after asynchronous work.
 */
package photovideo.maker.withanimationss.SpectrumUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.imageio.ImageIO;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.SpectrumUI.activity.DisplayPhotosActivity;
import photovideo.maker.withanimationss.SpectrumUI.activity.FolderImageActivity;
import photovideo.maker.withanimationss.SpectrumUI.activity.ImageCropActivity;
import photovideo.maker.withanimationss.SpectrumUI.activity.PicuterArrangeActivity;
import photovideo.maker.withanimationss.SpectrumUI.activity.PreviewActivity;
import photovideo.maker.withanimationss.SpectrumUI.activity.SpactumVideoRenderingActivity;
import photovideo.maker.withanimationss.SpectrumUI.activity.SpectrumVideoListActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.helper.Utility;

/** The beat video of the other version: template list -> preview -> arrange -> folder -> photo -> crop -> render. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpectrumChainTest {

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        // The photo list is static, so it is cleared here and in tearDown, which keeps one test's
        // leftovers from reaching another.
        SelectedImages.photos.clear();
    }

    @After
    public void tearDown() {
        SelectedImages.photos.clear();
    }

    /**
     * Waits until the template adapter is set after the screen starts, then runs 100 ms of
     * main-looper time so rows are laid out for findViewHolderForAdapterPosition.
     */
    private static RecyclerView templates(Activity list) throws InterruptedException {
        RecyclerView grid = list.findViewById(R.id.categoryVideoRecyclerview);
        AppHost.idleUntil(() -> grid.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return grid;
    }

    @Test
    public void aCroppedPictureIsMadeIntoABeatVideoWithTheTemplatesOverlayAndBeat() throws Exception {
        // Effect type "1" lists three templates and "2" lists one, as the counts below show.
        SelectedImages.effectType = "1";
        File root = Environment.getExternalStorageDirectory();
        // One 180 by 320 red picture under DCIM/Beat gives the folder picker one folder and one
        // photo; its red is looked for later in the rendered frame.
        AppHost.picture(new File(root, "DCIM/Beat/red.jpg"), 180, 320, 0xFF0000);

        Activity list = Robolectric.buildActivity(SpectrumVideoListActivity.class).setup().get();
        RecyclerView grid = templates(list);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity preview = AppHost.startNext(list);
        assertEquals(PreviewActivity.class, preview.getClass());

        // Create starts the arrange screen only after asynchronous work, hence the wait for a
        // started intent.
        preview.findViewById(R.id.img_create_video).performClick();
        AppHost.idleUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Activity arrange = AppHost.startNext(preview);
        assertEquals(PicuterArrangeActivity.class, arrange.getClass());
        // The first photo slot opens the folder picker.
        arrange.findViewById(R.id.img_click_1).performClick();
        Activity folders = AppHost.startNext(arrange);
        assertEquals(FolderImageActivity.class, folders.getClass());
        // 300 ms of looper time lets the folder scan fill the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        GridView folderGrid = folders.findViewById(R.id.gv_folder);
        assertEquals(1, folderGrid.getAdapter().getCount());
        // performItemClick with a null view at position 0 picks the first entry through the grid's
        // item listener.
        folderGrid.performItemClick(null, 0, 0);
        Activity photos = AppHost.startNext(folders);
        assertEquals(DisplayPhotosActivity.class, photos.getClass());
        GridView photoGrid = photos.findViewById(R.id.gv_folder);
        photoGrid.performItemClick(null, 0, 0);
        Activity crop = AppHost.startNext(photos);
        assertEquals(ImageCropActivity.class, crop.getClass());
        // Confirming the crop opens the rendering screen.
        crop.findViewById(R.id.tv_crop).performClick();
        Activity render = AppHost.startNext(crop);
        assertEquals(SpactumVideoRenderingActivity.class, render.getClass());
        // One second of looper time starts rendering; the wait below then allows a limit of 120
        // for the screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.idleUntil(render::isFinishing, 120);
        // When rendering is done it opens My Creation.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(render).getNextStartedActivity().getComponent().getClassName());

        // The output is named with a "video_" prefix in the app's folder under Downloads, and
        // exactly one such file must exist.
        File[] made = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                render.getString(R.string.folder_name)).listFiles((dir, name) -> name.startsWith("video_"));
        assertEquals(1, made.length);
        // compact=nk=1:p=0 prints each stream as bare values joined by '|', with no keys or
        // section name, so a 720 by 1280 video line begins "video|720|1280".
        String streams = new String(AppHost.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height,duration",
                "-of", "compact=nk=1:p=0", made[0].getPath()), StandardCharsets.UTF_8);
        // the beat of "Blue Waves" lasts 3 s
        assertTrue(streams, streams.contains("video|720|1280") && streams.contains("audio|3.0"));
        File still = new File(root, "still.png");
        // Grabs the frame at 0.1 s as a PNG for the pixel checks.
        AppHost.run("ffmpeg", "-v", "error", "-y", "-ss", "0.1", "-i", made[0].getPath(), "-frames:v", "1", still.getPath());
        BufferedImage frame = ImageIO.read(still);
        // This pixel near the top must come from the red picture: red above 200 and blue below 60.
        int picture = frame.getRGB(360, 100);
        // The centre pixel of the 720 by 1280 frame must come from the overlay: blue above 150 and
        // red below 100.
        int overlay = frame.getRGB(360, 640);
        // Shifting by 16 and masking with 0xff takes the red channel, and masking alone takes
        // blue; the hex string is the failure message.
        assertTrue(Integer.toHexString(picture), (picture >> 16 & 0xff) > 200 && (picture & 0xff) < 60);
        assertTrue(Integer.toHexString(overlay), (overlay & 0xff) > 150 && (overlay >> 16 & 0xff) < 100);
    }

    @Test
    public void theListsShowTheirEffectsTemplatesByCategoryAndFindThemByName() throws Exception {
        SelectedImages.effectType = "2";
        // Effect "2" has a single template, "Green Sparks".
        Activity particles = Robolectric.buildActivity(SpectrumVideoListActivity.class).setup().get();
        assertEquals(1, templates(particles).getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(particles).contains("Green Sparks"));

        SelectedImages.effectType = "1";
        Activity list = Robolectric.buildActivity(SpectrumVideoListActivity.class).setup().get();
        RecyclerView grid = templates(list);
        ((RecyclerView) list.findViewById(R.id.categoryRecyclerView)).getChildAt(1).performClick();
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AppHost.visibleTexts(list).contains("Gold Beat"));
        ((EditText) list.findViewById(R.id.serachEdt)).setText("gold");
        assertEquals(1, grid.getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.serachEdt)).setText("Blue");
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void anOverlayTheServerLacksKeepsThePreview() throws Exception {
        // The demo and overlay URLs are built on Utility.rtto, and 9_overlay.mp4 is absent on the
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("Demourl", Utility.rtto + "spactrum_effect_music_bit/1.mp4")
                .putExtra("videoUrl", Utility.rtto + "spactrum_effect_music_bit/9_overlay.mp4");
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.img_create_video).performClick();
        // Waits for either outcome, a toast or a started screen; the check below then requires
        // that no screen was started.
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(preview).peekNextStartedActivity() != null);
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void savingAPhotoThatIsGoneTellsTheUser() throws Exception {
        File photo = AppHost.picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Beat/red.jpg"), 90, 160, 0xFF0000);
        // Seven paths to a real photo plus one to a file never written give eight entries in
        // SelectedImages.photos.
        for (int i = 0; i < 7; i++) {
            SelectedImages.photos.add(photo.getPath());
        }
        SelectedImages.photos.add(new File(photo.getParent(), "gone.jpg").getPath());
        Activity folders = Robolectric.buildActivity(FolderImageActivity.class).setup().get();
        // Tapping clicka_lay with the missing file in the list must show the retry toast.
        folders.findViewById(R.id.clicka_lay).performClick();
        assertEquals("Please try again..", ShadowToast.getTextOfLatestToast());
    }
}
