/*
 * Exercises DashBoardAciviy, which setUp builds fresh for each test. tap() clicks a view, answers
 * any new storage request with a grant under request code 786, and returns the intent the
 * dashboard then starts. Permission prompts are skipped, so the returned intent is the real next
 * screen, or null if nothing was started. The photo edit tests hand back a picked image, once as a
 * MediaStore uri and once as a file uri, and check what the editor receives. The exit tests check
 * that back opens an ExitDialog whose yes button finishes the activity, including after
 * recreation.
 */
package photovideo.maker.withanimationss.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;

import com.videomaker.core.ExitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;
import photovideo.maker.withanimationss.Activity.kotlin.ImageEditingKotActivity;
import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.PhotoVideoUi.activity.Get_Folder_Photo_to_Video_Activity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.SpectrumUI.activity.SpectrumVideoListActivity;
import photovideo.maker.withanimationss.VideoStatus.VideoStatusActivity;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;

/** The other version's dashboard: each tile opens its screen; back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest {

    /**
     * tap() works only on this instance; theExitQuestionOutlivesATurn builds its own controller
     * instead.
     */
    private DashBoardAciviy dashboard;

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        dashboard = Robolectric.buildActivity(DashBoardAciviy.class).setup().get();
        // Idling runs the work posted during setup, so the first tap starts with an empty queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTileOpensItsScreenAndBackAsksBeforeLeaving() throws Exception {
        // A LinkedHashMap keeps the tiles in the order written; two different tiles both open
        // SpectrumVideoListActivity.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.ll_lyrical, LyricleVideoListActivity.class);
        tiles.put(R.id.ll_spectrum, SpectrumVideoListActivity.class);
        tiles.put(R.id.img_partical, SpectrumVideoListActivity.class);
        tiles.put(R.id.img_creation, MyCreationActivity.class);
        tiles.put(R.id.img_video_status, VideoStatusActivity.class);
        tiles.put(R.id.ic_photo_video, Get_Folder_Photo_to_Video_Activity.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            Intent next = tap(tile.getKey());
            assertEquals(tile.getValue().getName(), next.getComponent().getClassName());
            // The key is unboxed for the comparison; the effect type set by img_partical is
            // checked right after that tile's tap.
            if (tile.getKey() == R.id.img_partical) {
                assertEquals("2", SelectedImages.effectType);
            }
        }
        assertEquals(Intent.ACTION_VIEW, tap(R.id.img_rate).getAction());
        // The game tile starts nothing, so tap() returns null.
        assertNull(tap(R.id.ic_gam));

        // photo edit: a picture of the gallery goes to the photo editor
        File picture = AppHost.picture(new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpg"), 32, 32, Color.RED);
        Intent pick = tap(R.id.img_photo_edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri chosen;
        // The picture written above is looked up in the MediaStore, and a content uri is built by
        // appending its _id, as a gallery picker would return.
        try (Cursor cursor = dashboard.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, null, null, null)) {
            cursor.moveToFirst();
            chosen = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
        }
        // Feeding the result back runs the dashboard's result handling for the pick request as if
        // the user had chosen the picture.
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent edit = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ImageEditingKotActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the file path behind the content uri, not the uri itself.
        assertEquals(picture.getPath(), edit.getStringExtra("img_image"));

        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit dialog is expected to be the support FragmentManager's only fragment, hence
        // index 0.
        DialogFragment exit = (DialogFragment) dashboard.getSupportFragmentManager().getFragments().get(0);
        assertTrue(exit instanceof ExitDialog);
        exit.getDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aPictureWithoutAMediaStorePathStillOpensTheEditor() throws Exception {
        // a picker that hands back a file uri, which no provider answers for
        File picture = AppHost.picture(new File(Environment.getExternalStorageDirectory(), "Pictures/p.jpg"), 32, 32, Color.RED);
        Intent pick = tap(R.id.img_photo_edit);
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent edit = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ImageEditingKotActivity.class.getName(), edit.getComponent().getClassName());
        // The bytes are compared rather than the path, because the editor may be given a copy of
        // the picture at another location.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(edit.getStringExtra("img_image")).toPath()));
    }

    @Test
    public void theExitQuestionOutlivesATurn() {
        ActivityController<DashBoardAciviy> controller = Robolectric.buildActivity(DashBoardAciviy.class).setup();
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // turned while the question shows: it is made again and its yes still closes the app
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the dialog is the restored fragment on the new activity, not the one
        // shown before the turn.
        DialogFragment exit = (DialogFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(exit.getDialog().isShowing());
        exit.getDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(controller.get().isFinishing());
    }

    /** Taps a tile, allows storage when asked, and gives what the dashboard then starts (null for nothing). */
    private Intent tap(int tile) {
        ShadowActivity shadow = shadowOf(dashboard);
        // The last request is kept by reference, so any new request object made by the click
        // counts as a new ask.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        dashboard.findViewById(tile).performClick();
        if (shadow.getLastRequestedPermission() != asked) {
            // This grants the storage request as if the user allowed it; 786 must match the
            // request code the dashboard checks.
            dashboard.onRequestPermissionsResult(786, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadow.getNextStartedActivity();
        // Intents whose action ends with REQUEST_PERMISSIONS are skipped, so the result is the
        // screen the tile opens rather than the permission prompt.
        while (next != null && next.getAction() != null && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
            next = shadow.getNextStartedActivity();
        }
        return next;
    }
}
