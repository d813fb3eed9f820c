/*
 * Runs the "create video" flow from the dashboard through to the share screen. A template is
 * downloaded into the private ZipData directory, the user's photo is picked for its first slot and
 * cropped, and the render is written to Downloads. The host's ffprobe and ffmpeg then check the
 * file's stream type, its duration against the template's python.json, and one pixel's colour.
 * Activities are built one at a time, and each started intent and result is handed on by hand. A
 * second test types two search queries quickly and expects only the last one's results, then opens
 * the matching template.
 */
package photovideo.maker.withanimationss.MagicVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MagicVideo.Activity.SearchActivity;
import photovideo.maker.withanimationss.MagicVideo.Activity.SetImageActivity;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;
import photovideo.maker.withanimationss.MagicVideo.Activity.VideoListActivity;
import photovideo.maker.withanimationss.MagicVideo.cropper.CropImageActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.activity.MagicVideoOutSelectionActivity;

/** "Create video": a server template with the user's photo in its first slot, rendered by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateVideoTest {

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        // The notification permission is granted before each test, so the flow runs with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void aTemplateWithMyPhotoIsRenderedAndShared() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The photo's colour 0xc8285a splits into red 200, green 40 and blue 90, the values
        // checked in the rendered frame.
        File photo = AppHost.picture(new File(pictures, "me.png"), 400, 300, 0xc8285a);
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_create_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity list = AppHost.startNext(dashboard);
        assertEquals(VideoListActivity.class, list.getClass());

        RecyclerView templates = list.findViewById(R.id.recycleview);
        AppHost.idleUntil(() -> templates.getChildCount() == 1);
        List<String> texts = AppHost.visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Birthday", "Love Wishes", "Balloons")));

        templates.getChildAt(0).performClick();
        // Clicking the template downloads and unpacks it before the next screen is started, so a
        // queued intent means the files are ready.
        AppHost.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        File folder = new File(list.getDir("ZipData", Context.MODE_PRIVATE), "balloons");
        assertTrue(new File(folder, "output.mp4").isFile());
        assertEquals(new File(folder, "output.mp4").getPath(), shadowOf(list).peekNextStartedActivity().getStringExtra("videoUrl"));
        // The template's own video.duration from python.json is the duration the rendered video
        // must have, to within 0.1 s.
        double duration = new JsonParser().parse(new String(Files.readAllBytes(new File(folder, "python.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("video").get("duration").getAsDouble();
        Activity setImage = AppHost.startNext(list);
        assertEquals(SetImageActivity.class, setImage.getClass());

        RecyclerView slots = setImage.findViewById(R.id.mRvSelectImg);
        assertEquals(2, slots.getChildCount());
        slots.getChildAt(0).performClick();
        // getNext… takes the pick request off the queue, so the later call returns the crop
        // request instead.
        ShadowActivity.IntentForResult pick = shadowOf(setImage).getNextStartedActivityForResult();
        Activity gallery = Robolectric.buildActivity(MagicVideoOutSelectionActivity.class, pick.intent).setup().get();
        RecyclerView images = gallery.findViewById(R.id.rvImage);
        AppHost.idleUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        gallery.findViewById(R.id.btnDone).performClick();
        assertEquals(photo.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("ImagePath"));
        // The gallery's result is passed to the set-image screen by hand, which then starts the
        // cropper.
        shadowOf(setImage).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(setImage).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.btn_crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(setImage).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        setImage.findViewById(R.id.mBtnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog after Done is closed by its rl_cancel view; the screen then finishes
        // once the render is complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel).performClick();
        AppHost.idleUntil(setImage::isFinishing);

        Intent share = shadowOf(setImage).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("path"));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The video is written to the folder_name resource folder under Downloads, in a file whose
        // name ends in "_video.mp4".
        assertEquals(new File(downloads, setImage.getString(R.string.folder_name)), video.getParentFile());
        assertTrue(video.getName().endsWith("_video.mp4"));
        // Prints the first video stream's codec_type and duration as one CSV line, for example
        // "video,12.000000".
        String probe = new String(AppHost.run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=codec_type,duration", "-of", "csv=p=0", video.getPath()), StandardCharsets.UTF_8).trim();
        assertEquals(probe, "video", probe.split(",")[0]);
        assertEquals(duration, Double.parseDouble(probe.split(",")[1]), 0.1);
        // the first slide shows my photo: the middle pixel at 1 s
        byte[] rgb = AppHost.run("ffmpeg", "-v", "error", "-ss", "1", "-i", video.getPath(), "-frames:v", "1",
                "-vf", "crop=2:2:160:160", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // 200, 40 and 90 are the photo's colour channels, allowed ±12 for encoding loss.
        assertEquals(200, rgb[0] & 0xff, 12);
        assertEquals(40, rgb[1] & 0xff, 12);
        assertEquals(90, rgb[2] & 0xff, 12);
        Activity shareScreen = Robolectric.buildActivity(ShareVideoActivity.class, share).setup().get();
        assertTrue(shareScreen.findViewById(R.id.videoView1).isShown());
    }

    @Test
    public void searchFindsATemplateByTitleAndOpensIt() throws Exception {
        Activity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        list.findViewById(R.id.iv_search).performClick();
        Activity search = AppHost.startNext(list);
        assertEquals(SearchActivity.class, search.getClass());

        // typed on before the first answer came: only the last query's templates are listed
        ((EditText) search.findViewById(R.id.ed_search)).setText("b");
        ((EditText) search.findViewById(R.id.ed_search)).setText("heart");
        RecyclerView results = search.findViewById(R.id.recycleview);
        // A one-element array lets the lambda count its calls; the wait ends on the 50th poll, a
        // fixed time for any late answer to the first query to arrive.
        int[] polls = {0};
        AppHost.idleUntil(() -> ++polls[0] == 50);
        // Exactly one result: the answer for "b" must not be added to or left in the list.
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(search).contains("Hearts"));

        results.getChildAt(0).performClick();
        AppHost.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SetImageActivity.class.getName(), next.getComponent().getClassName());
        File folder = new File(search.getDir("ZipData", Context.MODE_PRIVATE), "hearts");
        // The filepath extra is the template's unpacked folder, and python.json must already be
        // inside it.
        assertEquals(folder.getPath(), next.getStringExtra("filepath"));
        assertEquals(new File(folder, "output.mp4").getPath(), next.getStringExtra("videoUrl"));
        assertTrue(new File(folder, "python.json").isFile());
    }
}
