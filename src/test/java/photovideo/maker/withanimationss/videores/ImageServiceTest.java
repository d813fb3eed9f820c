/*
 * Starts ImageService directly with the current theme and two photos. An empty, fully transparent
 * 720 × 720 frame image is placed at Glob.zipPath, and a progress receiver on MyApplications
 * records only the path reported on finish. The test pumps started services and the main looper
 * until that path arrives, then checks the video's length and that its last frame shows the
 * second, blue photo.
 */
package photovideo.maker.withanimationss.videores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.Glob;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;

/** The other version's frame and video services, started as their callers would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageServiceTest {

    @Test
    public void twoPhotosBecomeAVideoOfTheirTransition() throws Exception {
        AppHost.prepareDevice();
        File root = Environment.getExternalStorageDirectory();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(AppHost.picture(new File(root, "a.jpg"), 90, 160, 0xFF0000).getPath());
        photos.add(AppHost.picture(new File(root, "b.jpg"), 90, 160, 0x0000FF).getPath());
        Glob.zipPath = new File(root, "frame.png").getPath();
        // Draws a transparent frame, so the overlay hides nothing of the photos.
        AppHost.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=black@0:s=720x720,format=rgba", "-frames:v", "1", Glob.zipPath);
        String[] made = new String[1];
        MyApplications.getInstance().setOnProgressReceiver(new OnProgressReceiver() {
            public void onImageProgressUpdate(int progress) {
            }

            public void onImageProgressUpdate(int progress, boolean canFrameUpdate) {
            }

            public void onImageProgressFrameUpdate(float frameTime) {
            }

            public void onProgressFinish(String path) {
                made[0] = path;
            }

            public void onVideoProgressFrameUpdate(Float frameProgress) {
            }
        });
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), ImageService.class)
                .putExtra("selected_theme", MyApplications.getInstance().getCurrentTheme()).putExtra("getSelectedImages", photos));
        // Up to 1500 rounds of 40 ms, about 60 s, waiting for onProgressFinish.
        for (int i = 0; i < 1500 && made[0] == null; i++) {
            AppHost.startServices();
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the frames stay where the main photo video's service would take them up
        AppHost.run("rm", "-r", FileUtils.getImageDirectory(MyApplications.getInstance().getCurrentTheme()).getPath());

        // 20 frames of the transition and the last one held 8 more, at 30 frames per 2 s photo
        String seconds = new String(AppHost.run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", made[0]), StandardCharsets.UTF_8).trim();
        // 28 frames at 15 per second, which is 30 per 2 s photo, give 28 / 15 ≈ 1.87 s.
        assertEquals(28 / 15.0, Double.parseDouble(seconds), 0.1);
        byte[] last = AppHost.run("ffmpeg", "-v", "error", "-sseof", "-0.1", "-i", made[0], "-frames:v", "1",
                "-vf", "crop=2:2:360:360", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // At the centre of the last frame, red must be below 40 and blue above 210: the blue
        // photo.
        assertTrue((last[0] & 0xFF) < 40 && (last[2] & 0xFF) > 210);
    }
}
