/*
 * Covers the user's saved creations in two screens. First, a video and an image placed in the
 * app's Downloads folders must appear by name, and the images tab must switch the pager. Then the
 * image viewer over a gallery folder shows two pictures, a swipe moves to the second, sharing
 * sends the shown file's bytes, and confirming delete removes only that file and its page.
 */
package photovideo.maker.withanimationss.Mycreation.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.R;

@RunWith(RobolectricTestRunner.class)
public class MycreationTest {

    @Test
    public void tabsListTheMadeFilesAndTheViewerSwipesSharesAndDeletes() throws Exception {
        AppHost.prepareDevice();
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        AppHost.video(new File(download, "Birthday Video Maker/1_video.mp4"));
        AppHost.picture(new File(download, "Birthday Video Maker Images/card.png"), 8, 8, 0);
        Activity creation = Robolectric.buildActivity(MycreationActivity.class).setup().get();
        // The condition is polled, not asserted once, so the lists may fill after setup. Names are
        // matched without their file extensions.
        AppHost.idleUntil(() -> AppHost.visibleTexts(creation).containsAll(List.of("1_video", "card")));
        creation.findViewById(R.id.rl_images).performClick();
        // Tapping the images tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) creation.findViewById(R.id.viewpager)).getCurrentItem());

        File gallery = new File(Environment.getExternalStorageDirectory(), "GalleryApp");
        File older = AppHost.picture(new File(gallery, "older.jpg"), 64, 64, 0xff0000);
        File newer = AppHost.picture(new File(gallery, "newer.png"), 64, 64, 0x0000ff);
        // The older file gets an early timestamp. The later checks show the viewer puts it on page
        // 1, so newer files come first.
        older.setLastModified(1_000_000_000L);
        // the zoomable pictures ask their screen for its display, as an activity on a device has
        System.setProperty("robolectric.createActivityContexts", "true");
        Activity viewer;
        try {
            // The finally block clears the property even if building fails, so later activities
            // are created without it.
            viewer = Robolectric.buildActivity(ImageViewrActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Waits until the first page's picture is loaded before swiping.
        AppHost.idleUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());

        viewer.findViewById(R.id.lv_share).performClick();
        // The started activity is a chooser whose EXTRA_INTENT holds the actual share. Its
        // EXTRA_STREAM URI is read through the content resolver and must match the older file byte
        // for byte.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = viewer.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(older.toPath()), in.readAllBytes());
        }
        viewer.findViewById(R.id.lv_delete).performClick();
        // Confirms the dialog. The idle lets the deletion and the pager refresh run before the
        // files and the page count are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** Drags a finger from right to left across the pager. */
    private static void swipe(ViewPager pager) {
        // The finger starts at 90% of the width and makes ten moves of 8% each, ending at 10%, a
        // leftward drag of 80%. SystemClock.sleep gives each move a later event time, so the pager
        // sees movement over time. The final idle lets the settling scroll finish.
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            SystemClock.sleep(10);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x - pager.getWidth() * 0.08f * step, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x - pager.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
