/*
 * Covers the dashboard's two cake tiles through to the saved picture under Robolectric. Before
 * each test, the device is prepared and the static UserHelperApp base is cleared, so each
 * dashboard waits for this run's server settings. The name flow goes tile, first cake, editor,
 * save. The photo flow routes gallery and cropper results back by hand between activities built
 * one by one. The failure test serves a broken cake image from a temporary copy and checks that
 * nothing opens or is kept.
 */
package photovideo.maker.withanimationss.BirthdayCake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.BirthDayCard.activity.GalleryActivity;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthdayCake.activity.CakeThemeActivity;
import photovideo.maker.withanimationss.BirthdayCake.activity.EditActivity;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareImageActivity;
import photovideo.maker.withanimationss.MagicVideo.cropper.CropImageActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;

/** Name on cake and photo on cake, from the dashboard tile to the saved picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CakeTest {

    /**
     * These are the server's own cake pictures, decoded directly to compare with what the editor
     * saves.
     */
    private static final File CAKES = new File(AppHost.SERVER_DATA, "SampleStudio/assets/birthdayCake");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        // The value left by an earlier test would let openCakes continue before this test's
        // settings arrive.
        UserHelperApp.setBase(null);
    }

    @Test
    public void nameOnCakeWritesTheTypedNameAcrossTheCake() throws Exception {
        CakeThemeActivity cakes = (CakeThemeActivity) openCakes(R.id.ll_name_on_cake);
        pickFirstCake(cakes);
        // The theme screen finishes itself once the chosen cake is ready, so waiting on
        // isFinishing ensures the editor intent is queued.
        AppHost.idleUntil(cakes::isFinishing);
        Activity edit = AppHost.startNext(cakes);
        assertEquals(EditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_name)).setText("ANNA");

        // The saved picture must keep the cake's size, and every pixel that differs from the cake
        // must lie in rows 15 to 33.
        Bitmap saved = save(edit);
        Bitmap cake = BitmapFactory.decodeFile(new File(CAKES, "name_on_cake/name_cake1.png").getPath());
        assertEquals(cake.getWidth(), saved.getWidth());
        assertEquals(cake.getHeight(), saved.getHeight());
        int changed = 0;
        for (int y = 0; y < cake.getHeight(); y++) {
            for (int x = 0; x < cake.getWidth(); x++) {
                if (saved.getPixel(x, y) != cake.getPixel(x, y)) {
                    changed++;
                    assertTrue("pixel " + x + "," + y + " is outside the middle band", y > 14 && y < 34);
                }
            }
        }
        // More than 20 changed pixels shows that the name was actually drawn.
        assertTrue("only " + changed + " pixels show the name", changed > 20);
    }

    @Test
    public void photoOnCakeShowsTheCroppedPhotoThroughTheFrame() throws Exception {
        // A single 60x40 blue picture in Pictures/Party gives the gallery one folder with one
        // picture to pick.
        AppHost.picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Party/party.png"), 60, 40, 0x0000ff);

        Activity cakes = openCakes(R.id.ll_photo_on_cake);
        pickFirstCake(cakes);
        // Picking a cake in the photo flow starts the gallery for a result, which the test waits
        // for.
        AppHost.idleUntil(() -> shadowOf(cakes).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(cakes).getNextStartedActivityForResult();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(pick.intent)).setup().get();
        // Taps the first folder, then the first picture in it; the gallery then starts the cropper
        // for a result.
        clickFirst(gallery.findViewById(R.id.recycleview_folder));
        clickFirst(gallery.findViewById(R.id.recycleview_sub));

        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Crop done sets the cropper's result, and idling lets it finish its posted work.
        cropper.findViewById(R.id.btn_crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Results are passed back by hand. The gallery receives the crop, finishes, and its own
        // result is then handed to the theme screen, which starts the editor.
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(gallery.isFinishing());
        shadowOf(cakes).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        Activity edit = AppHost.startNext(cakes);
        assertEquals(EditActivity.class, edit.getClass());
        Bitmap saved = save(edit);
        Bitmap frame = BitmapFactory.decodeFile(new File(CAKES, "cake/photo_cake1.png").getPath());
        // The frame is transparent at 24,24, so the photo's blue shows there. At 2,2 the frame
        // itself stays unchanged.
        assertEquals(0, Color.alpha(frame.getPixel(24, 24)));
        assertEquals(Color.BLUE, saved.getPixel(24, 24));
        assertEquals(frame.getPixel(2, 2), saved.getPixel(2, 2));
        assertNotEquals(frame.getPixel(24, 24), saved.getPixel(24, 24));
    }

    @Test
    public void aCakeThatFailsToDownloadOpensNoEditor() throws Exception {
        File copy = AppHost.copyServerData(temp.getRoot());
        // Three bytes are not a decodable image, so the cake download fails once the server serves
        // this copy.
        Files.write(new File(copy, "SampleStudio/assets/birthdayCake/name_on_cake/name_cake1.png").toPath(),
                new byte[]{1, 2, 3});
        AppHost.startServer(copy);

        Activity cakes = openCakes(R.id.ll_name_on_cake);
        pickFirstCake(cakes);
        // the download runs on AsyncTask's serial executor: a task queued after it runs once it is done
        CountDownLatch downloaded = new CountDownLatch(1);
        // Latch trick: a task queued after the download runs only once that download is done.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        assertTrue(downloaded.await(20, TimeUnit.SECONDS));
        // Runs what the download posted back to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing follows a failed download: the theme screen stays open, no editor is started,
        // and no partial file is left in the app's files folder.
        assertFalse(cakes.isFinishing());
        assertNull(AppHost.startNext(cakes));
        assertFalse(new File(cakes.getFilesDir(), "name_cake1.png").exists());
    }

    /** Starts the dashboard, waits for the server settings, and taps the tile. */
    private static Activity openCakes(int tile) throws Exception {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppHost.idleUntil(() -> UserHelperApp.getBase() != null);
        dashboard.findViewById(tile).performClick();
        // Runs the tap's posted work so the cake screen's intent is queued for startNext.
        shadowOf(Looper.getMainLooper()).idle();
        Activity cakes = AppHost.startNext(dashboard);
        assertEquals(CakeThemeActivity.class, cakes.getClass());
        return cakes;
    }

    private static void pickFirstCake(Activity cakes) throws Exception {
        clickFirst(cakes.findViewById(R.id.recycler));
    }

    private static void clickFirst(RecyclerView list) throws Exception {
        // The list fills from the server, so the test polls until its first item is laid out
        // before tapping it.
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Save, checks that the share screen opens with the one picture written, and returns that picture. */
    private static Bitmap save(Activity edit) {
        edit.findViewById(R.id.btn_save).performClick();
        Activity share = AppHost.startNext(edit);
        assertEquals(ShareImageActivity.class, share.getClass());
        // The folder name comes from the app's string resource; exactly one file must be there,
        // and the share screen must receive its path in the "path" extra.
        File[] written = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                edit.getString(R.string.folder_name_image)).listFiles();
        assertEquals(1, written.length);
        assertEquals(written[0].getPath(), share.getIntent().getStringExtra("path"));
        return BitmapFactory.decodeFile(written[0].getPath());
    }
}
