/*
 * Drives the single-image flow under Robolectric, with native graphics and a shadowed GPU image
 * library. It goes from the dashboard through photo selection, the asset download and the cropper,
 * then song choice and trimming, a sticker, a frame and a text, and ends with export. The mp4 is
 * then inspected with ffprobe stream durations and one ffmpeg frame grab. Smaller tests cover the
 * cropper opening without the asset pack, a device song kept whole, and the screen's posted ticks.
 * Every test first calls AppHost.prepareDevice; the helpers pull pending starts from Robolectric's
 * shadows, send touch drags and map song milliseconds to seek bar pixels.
 */
package photovideo.maker.withanimationss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;
import photovideo.maker.withanimationss.MagicVideo.cropper.CropImageActivity;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.OnlineAudioActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.TextNewActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.MusicData;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.InternalAudiosFragment;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.OnlineAudiosListFragment;
import photovideo.maker.withanimationss.PhotoVideoMaker.Model.ClgSingleFingerView;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.ShadowGPUImage;

/** Dashboard "single image": a photo, a trimmed server song, a sticker, a frame and a text become an mp4 in Download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class SingleImageTest {

    /**
     * A fresh directory for each test. It is the empty server root in the missing-asset test and
     * holds the generated song in the tick test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aPhotoWithATrimmedSongAndATextIsExportedAsAVideo() throws Exception {
        AppHost.prepareDevice();
        // Exactly one picture is placed, so the selection grid is expected to show one child.
        photo();

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_single_image).performClick();
        // Drains the main looper so the start posted by the click is recorded before
        // AppHost.startNext reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity selection = AppHost.startNext(dashboard);
        assertEquals(MultipleImageSelectionActivity.class, selection.getClass());
        // The dashboard must open the selection screen with check=true; the missing-asset test
        // builds the same screen with that extra by hand.
        assertTrue(selection.getIntent().getBooleanExtra("check", false));
        RecyclerView grid = selection.findViewById(R.id.rvImage);
        AppHost.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        selection.findViewById(R.id.btnDone).performClick();

        // birthday_assets comes from the server, then the cropper opens
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Assigning inside the condition both tests for a start and keeps it. The one-element
        // array is needed because a lambda can only capture effectively final locals.
        AppHost.idleUntil(() -> (started[0] = forResult(selection)) != null);
        ShadowActivity.IntentForResult crop = started[0];
        // The asset pack must already be unpacked into the cache before the cropper is requested.
        assertTrue(new File(selection.getCacheDir(), "birthday_assets/frame1.png").isFile());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.btn_crop_done).performClick();
        // The cropper ran as a separate activity, so its result code and data are handed back to
        // the selection screen by hand, under the original request intent.
        shadowOf(selection).receiveResult(crop.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        Activity single = AppHost.startNext(selection);
        assertEquals(SingleImageActivity.class, single.getClass());

        // music: the 40 s server song, its 24.6 s window dragged to start at 10.5 s
        single.findViewById(R.id.ll_ibAddMusic_click).performClick();
        ShadowActivity.IntentForResult music = forResult(single);
        OnlineAudioActivity audio = Robolectric.buildActivity(OnlineAudioActivity.class, music.intent).setup().get();
        RecyclerView songs = AppHost.fragmentView(audio, OnlineAudiosListFragment.class)
                .findViewById(R.id.rv_online_audio);
        // The server's song list has three entries; the third one is the song checked by name.
        AppHost.idleUntil(() -> songs.getChildCount() == 3);
        TextView third = songs.getChildAt(2).findViewById(R.id.tv_songname);
        assertEquals("Birthday Party", third.getText().toString());
        songs.getChildAt(2).performClick();
        TextView start = audio.findViewById(R.id.tv_currenttime);
        TextView end = audio.findViewById(R.id.tv_totletime);
        // The default window of 24.6 s shows as 00:24, because the times are truncated to whole
        // seconds.
        AppHost.idleUntil(() -> "00:24".equals(end.getText().toString()));
        float middle = audio.mSeekBar.getHeight() / 2f;
        // Moves the left thumb from 0 ms to 10,500 ms along the bar's vertical middle. The labels
        // then read 00:10 and 00:35, since 10.5 + 24.6 = 35.1 s.
        drag(audio.mSeekBar, at(audio.mSeekBar, 0), middle, at(audio.mSeekBar, 10_500), middle);
        assertEquals("00:10", start.getText().toString());
        assertEquals("00:35", end.getText().toString());
        audio.findViewById(R.id.img_done).performClick();
        // Done does not finish the screen at once, so the test polls until the activity finishes
        // and then checks its result code.
        AppHost.idleUntil(audio::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());
        // No result data is passed. The chosen song travels through MyApplications' music data,
        // which the device-song test reads and the tick test sets directly.
        shadowOf(single).receiveResult(music.intent, Activity.RESULT_OK, null);

        // a server sticker, picked while its panel makes the picture smaller
        single.findViewById(R.id.ll_ibAddStrickers).performClick();
        RecyclerView animals = single.findViewById(R.id.rv_sticker);
        // Waits until the server's three stickers are listed; the first one is picked.
        AppHost.idleUntil(() -> animals.getChildCount() == 3);
        animals.getChildAt(0).performClick();
        // Lets the panel's layout change settle before the frame panel is opened.
        shadowOf(Looper.getMainLooper()).idle();

        // frames: "no frame" leaves the photo as it is, frame 2 lays its border over it
        single.findViewById(R.id.ll_ivFramerecycle_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = single.findViewById(R.id.rv_frame);
        frames.getChildAt(0).performClick();
        ImageView picture = single.findViewById(R.id.gesture_image_view);
        // With no frame, the top-left pixel keeps the photo's red channel of 30 (0x1e), within 12.
        assertEquals(30, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) >> 16 & 0xff, 12);
        // Frame 2's border is checked only later, in the exported still.
        frames.getChildAt(1).performClick();

        // text: typed in TextNewActivity, placed as a sticker and dragged 60 px down
        single.findViewById(R.id.ll_ivAddText).performClick();
        ShadowActivity.IntentForResult text = forResult(single);
        TextNewActivity writer = Robolectric.buildActivity(TextNewActivity.class, text.intent).setup().get();
        ((EditText) writer.findViewById(R.id.edText)).setText("Happy birthday Mia");
        // Idles so the typed text is applied before OK reads it.
        shadowOf(Looper.getMainLooper()).idle();
        writer.findViewById(R.id.imgTextOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
        shadowOf(single).receiveResult(text.intent, Activity.RESULT_OK, null);
        FrameLayout stickers = single.findViewById(R.id.llContainer);
        // The container holds two children, the sticker and then the text, at index 1.
        assertEquals(2, stickers.getChildCount());
        assertTrue(stickers.getChildAt(1) instanceof ClgSingleFingerView);
        // Layout must run first, or the text view's width and height used for its centre would
        // still be zero.
        shadowOf(Looper.getMainLooper()).idle();
        View sticker = stickers.getChildAt(1);
        float cx = sticker.getWidth() / 2f;
        float cy = sticker.getHeight() / 2f;
        // The text moves 60 px down from its centre; the still must show its white pixels within
        // 20 rows of the frame's middle plus 60.
        drag(sticker, cx, cy, cx, cy + 60);

        // export without a reward: the video with the watermark, once the screen shows it
        ImageView watermark = single.findViewById(R.id.iv_watermark_image);
        // The watermark must be drawn before export, because its on-screen centre is sampled in
        // the video later.
        AppHost.idleUntil(() -> watermark.getDrawable() != null);
        single.findViewById(R.id.iv_next).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.rl_cancel).performClick();
        // Advances the looper clock 1.3 s so that delayed steps after cancelling run before the
        // test waits for the screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        AppHost.idleUntil(single::isFinishing);
        // Skips any other starts and takes the intent that opens the share screen.
        Intent share = started(single, ShareVideoActivity.class);
        File video = new File(share.getStringExtra("path"));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(downloads, "Birthday Video Maker"), video.getParentFile());
        // The file name must be Birthday_video, then eight digits, an underscore, six digits and
        // .mp4.
        assertTrue(video.getName(), video.getName().matches("Birthday_video\\d{8}_\\d{6}\\.mp4"));
        Map<String, Double> streams = streams(video);
        // The file must have exactly one video stream and one audio stream.
        assertEquals(streams.toString(), Set.of("video", "audio"), streams.keySet());
        assertEquals(25.0, streams.get("video"), 0.3);
        assertEquals(25.0, streams.get("audio"), 0.3);
        // the picture: the photo in frame 2's pink border, the lavender sticker in the middle at 60% of the picture's
        // height, the white text 60 px below the middle (the stickers' handles hidden), the watermark
        File still = new File(single.getCacheDir(), "still.png");
        // Grabs the frame at 5 s into still.png.
        AppHost.run("ffmpeg", "-v", "error", "-y", "-ss", "5", "-i", video.getPath(), "-frames:v", "1",
                still.getPath());
        BufferedImage frame = ImageIO.read(still);
        int border = frame.getRGB(5, 5);
        // Pixel (5, 5) lies in frame 2's border and must be near red 0xe0 and green 0x40.
        assertEquals(0xe0, border >> 16 & 0xff, 12);
        assertEquals(0x40, border >> 8 & 0xff, 12);
        // At one eighth of the width and half the height, the photo shows through with its colour
        // 0x1e78c8, that is 30, 120 and 200.
        int inside = frame.getRGB(frame.getWidth() / 8, frame.getHeight() / 2);
        assertEquals(30, inside >> 16 & 0xff, 12);
        assertEquals(120, inside >> 8 & 0xff, 12);
        assertEquals(200, inside & 0xff, 12);
        int white = 0;
        int left = frame.getWidth();
        int top = frame.getHeight();
        // One pass over every pixel does two jobs. It checks that each near-white pixel (all
        // channels above 225) is text lying within 20 rows of middle + 60. It also finds the
        // top-left corner of the lavender sticker's pixels.
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int rgb = frame.getRGB(x, y);
                if ((rgb >> 16 & 0xff) > 225 && (rgb >> 8 & 0xff) > 225 && (rgb & 0xff) > 225) {
                    white++;
                    assertTrue(x + "," + y, Math.abs(y - frame.getHeight() / 2 - 60) < 20);
                } else if (Math.abs((rgb >> 16 & 0xff) - 0xb3) + Math.abs((rgb >> 8 & 0xff) - 0x9d)
                        + Math.abs((rgb & 0xff) - 0xdb) < 30) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                }
            }
        }
        // More than 50 white pixels must be found; the message prints the count.
        assertTrue(String.valueOf(white), white > 50);
        // The sticker is a centred square with sides of 0.6 × height. For a frame 720 high, the
        // left edge is at width / 2 − 216 and the top at 144.
        assertEquals(frame.getWidth() / 2 - 0.3 * frame.getHeight(), left, 3);
        assertEquals(0.2 * frame.getHeight(), top, 3);
        // The watermark view's centre in screen coordinates is used directly as a frame
        // coordinate.
        int mark = frame.getRGB((watermark.getLeft() + watermark.getRight()) / 2,
                (watermark.getTop() + watermark.getBottom()) / 2);
        assertEquals(0xff, mark >> 16 & 0xff, 12);
        assertEquals(0x3b, mark & 0xff, 12);
    }

    @Test
    public void withoutTheAssetPackTheCropperStillOpens() throws Exception {
        AppHost.prepareDevice();
        // The server root has no files, so the asset zip request gets 404.
        AppHost.startServer(temp.newFolder()); // a server with no files: birthday_assets.zip is answered 404
        photo();
        Activity selection = Robolectric.buildActivity(MultipleImageSelectionActivity.class,
                new Intent().putExtra("check", true)).setup().get();
        RecyclerView grid = selection.findViewById(R.id.rvImage);
        AppHost.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        selection.findViewById(R.id.btnDone).performClick();

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppHost.idleUntil(() -> (started[0] = forResult(selection)) != null);
        assertEquals(CropImageActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The download's dialog must not still be showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeviceSongIsListedAndChosenWhole() throws Exception {
        AppHost.prepareDevice();
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File candles = new File(music, "Candles.mp3");
        // Generates a 6 s, 500 Hz sine tone as Candles.mp3 in Music, so the device list has
        // exactly one song.
        AppHost.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=500:duration=6",
                candles.getPath());

        OnlineAudioActivity audio = Robolectric.buildActivity(OnlineAudioActivity.class).setup().get();
        // Switches to the device-songs tab, whose fragment reuses the online list's RecyclerView
        // id.
        audio.findViewById(R.id.rl_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView songs = AppHost.fragmentView(audio, InternalAudiosFragment.class)
                .findViewById(R.id.rv_online_audio);
        assertEquals(1, songs.getChildCount());
        assertEquals("Candles", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_songname)).getText().toString());
        // The song's duration is shown in the artist-name field.
        assertEquals("00:06", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_artistname)).getText().toString());
        songs.getChildAt(0).performClick();
        assertTrue(AppHost.visibleTexts(audio).toString(), AppHost.visibleTexts(audio).contains("Candles.mp3"));
        assertEquals("00:06", ((TextView) audio.findViewById(R.id.tv_totletime)).getText().toString());
        audio.findViewById(R.id.img_done).performClick();
        AppHost.idleUntil(audio::isFinishing);

        File cut = new File(MyApplications.getInstance().getMusicData().track_data);
        // The track kept in MyApplications must still be 6 s long, within 0.1 s, so choosing a
        // device song whole does not trim it.
        assertEquals(6.0, streams(cut).get("audio"), 0.1);
    }

    @Test
    public void theSongPositionTicksOnceHoweverOftenASongIsChosenAndStopsWithTheScreen() throws Exception {
        AppHost.prepareDevice();
        photo();
        File song = new File(temp.getRoot(), "song.mp3");
        // A 3 s tone stands as the chosen song.
        AppHost.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=500:duration=3", song.getPath());
        MusicData music = new MusicData();
        music.track_data = song.getPath();
        // The song is set directly in the shared music data, which is where SingleImageActivity
        // reads the chosen song.
        MyApplications.getInstance().setMusicData(music);
        Intent photo = new Intent().putExtra("path", new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "party.png").getPath());
        ActivityController<SingleImageActivity> controller = Robolectric.buildActivity(SingleImageActivity.class, photo).setup();
        // the song chosen, then chosen again
        controller.get().onActivityResult(101, Activity.RESULT_OK, null);
        controller.get().onActivityResult(101, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 s of looper time, exactly one posted tick of the screen must be waiting.
        assertEquals(1, ticks());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After destroy and 2 s more, no post of the screen may remain.
        assertEquals(0, ticks());
    }

    /** The single image screen's posts waiting on the main thread. */
    private static long ticks() {
        StringBuilder queue = new StringBuilder();
        // Dumps the main looper's message queue line by line into one string.
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // Counts the lines that name a nested or anonymous class of SingleImageActivity, which is
        // how a Runnable posted by that screen appears in the dump.
        return queue.toString().lines().filter(line -> line.contains(SingleImageActivity.class.getName() + "$")).count();
    }

    /** A photo in the device's Pictures folder. */
    private static void photo() throws Exception {
        // A 160 × 120 fill of 0x1e78c8; the frame checks expect its channels of 30, 120 and 200.
        AppHost.picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "party.png"), 160, 120, 0x1e78c8);
    }

    /** The next screen asked for a result, passing over plain starts and requests to the system. */
    private static ShadowActivity.IntentForResult forResult(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // A plain startActivity is recorded with request code -1, and an implicit intent to the
        // system has no component. Both are consumed and skipped. The method returns null once the
        // queue is empty.
        while (next != null && (next.requestCode < 0 || next.intent.getComponent() == null)) {
            next = shadowOf(from).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The next start of the given screen, passing over other starts. */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Each call removes the starts it passes over, so a later call begins after them.
        while (next != null && (next.getComponent() == null
                || !next.getComponent().getClassName().equals(screen.getName()))) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Where the range bar shows a value (ms of a 40 s song): its ends are a thumb's radius inside its padding. */
    private static float at(CrystalRangeSeekbar bar, float value) {
        // The thumb radius is 10 dp, converted to pixels with the screen density.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + radius;
        // Interpolates linearly over a 40,000 ms song. With width 400, no padding and density 1,
        // 10,500 ms lands at 10 + 380 × 0.2625 = 109.75 px.
        return left + (bar.getWidth() - bar.getPaddingRight() - radius - left) * value / 40_000;
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Down, a single move straight to the end point, and up, 10 ms apart and all sharing one
        // downTime. Listeners therefore see one jump, not a gradual path.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The length in seconds of each stream of the file, by type (video, audio). */
    private static Map<String, Double> streams(File file) throws Exception {
        // With csv=p=0, ffprobe prints one codec_type,duration line per stream.
        String probe = new String(AppHost.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,duration",
                "-of", "csv=p=0", file.getPath()), StandardCharsets.UTF_8);
        Map<String, Double> streams = new HashMap<>();
        for (String line : probe.trim().split("\n")) {
            String[] typeAndLength = line.trim().split(",");
            // A later stream of the same type overwrites the earlier entry in the map.
            streams.put(typeAndLength[0], Double.parseDouble(typeAndLength[1]));
        }
        return streams;
    }
}
