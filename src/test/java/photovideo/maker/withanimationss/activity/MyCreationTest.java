/*
 * Drives the My Creation screen over files placed in the public Downloads folders "Birthday Video
 * Maker" and "Birthday Video Maker Images". The first test reaches the screen through the
 * dashboard, then shares and deletes on the video page and deletes on the image page. The second
 * test opens the image page straight from intent extras and recreates the screen while a delete
 * dialog is showing. The helpers lay out a page's grid to read its item names and pick entries
 * from an item's popup menu. Item positions are child indexes, so they are looked up again after
 * each change.
 */
package photovideo.maker.withanimationss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareImageActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.MyCreationImagesFragment;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.MyCreationVideoFragment;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.DeleteDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void pagesListTheMadeFilesAndDeleteThem() throws Exception {
        AppHost.prepareDevice();
        // The permission is granted before the dashboard is built, so the app finds it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File videos = new File(download, "Birthday Video Maker");
        File images = new File(download, "Birthday Video Maker Images");
        videos.mkdirs();
        images.mkdirs();
        File video1 = AppHost.video(new File(videos, "1_video.mp4"));
        File video2 = AppHost.video(new File(videos, "2_video.mp4"));
        // The modification times are set explicitly, so the image page's order is known: the
        // collage (2,000,000,000 ms) is newer than the card (1,000,000,000 ms).
        File card = image(new File(images, "card.png"), 1_000_000_000L);
        File collage = image(new File(images, "collage.jpg"), 2_000_000_000L);

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_my_creation).performClick();
        // The click leads to a start only after queued work runs, so the test idles until a
        // started intent is recorded.
        AppHost.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Activity creation = AppHost.startNext(dashboard);
        assertEquals(MyCreationActivity.class, creation.getClass());
        ViewPager pager = creation.findViewById(R.id.viewpager);
        // Page 0 is the video page.
        assertEquals(0, pager.getCurrentItem());

        RecyclerView videoGrid = grid(creation, MyCreationVideoFragment.class);
        // Videos are listed asynchronously; names() lays the grid out afresh on each check until
        // both items appear.
        AppHost.idleUntil(() -> names(videoGrid).size() == 2);
        // Only membership is checked here, because the order of the videos is not fixed by this
        // test.
        assertTrue(names(videoGrid).containsAll(List.of("1_video", "2_video")));
        menu(creation, videoGrid, names(videoGrid).indexOf("2_video"), R.id.menu_share);
        // The share goes out as a chooser, and the real share intent is carried inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(creation).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        menu(creation, videoGrid, names(videoGrid).indexOf("2_video"), R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Idling runs the deletion and list refresh posted by the delete button before the files
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video2.exists());
        assertTrue(video1.exists());
        assertEquals(List.of("1_video"), names(videoGrid));

        creation.findViewById(R.id.rl_image_mycreation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView imageGrid = grid(creation, MyCreationImagesFragment.class);
        // The newest image comes first: the collage (2e9) before the card (1e9).
        assertEquals(List.of("collage", "card"), names(imageGrid));
        menu(creation, imageGrid, 0, R.id.menu_delete);
        // Cancel must leave the file in place; the delete is then repeated with the delete button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(collage.exists());
        menu(creation, imageGrid, 0, R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(collage.exists());
        assertEquals(List.of("card"), names(imageGrid));

        // After the collage is deleted, child 0 is the card, and tapping it opens
        // ShareImageActivity with the card's path.
        imageGrid.getChildAt(0).performClick();
        Intent open = shadowOf(creation).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(card.getPath(), open.getStringExtra("path"));
    }

    @Test
    public void aSavedCollageOpensTheImagesPageWhichSurvivesTurningWithTheDeleteDialogOpen() throws Exception {
        AppHost.prepareDevice();
        File images = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Birthday Video Maker Images");
        images.mkdirs();
        File collage = image(new File(images, "collage.jpg"), 2_000_000_000L);
        // With fragmentFLAG set to 1, the screen opens on the image page rather than page 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCreationActivity.class)
                .putExtra("returnflagClear", true).putExtra("fragmentFLAG", 1);
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class, intent).setup();
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.viewpager)).getCurrentItem());

        menu(controller.get(), grid(controller.get(), MyCreationImagesFragment.class), 0, R.id.menu_delete);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the grid still lists the collage and the file remains, so an unanswered
        // dialog deletes nothing.
        assertEquals(List.of("collage"), names(grid(controller.get(), MyCreationImagesFragment.class)));
        assertTrue(collage.exists());
        // No DeleteDialog is restored from saved state, so no stale dialog can delete after the
        // turn.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof DeleteDialog);
        }
    }

    /**
     * This writes an 8x8 picture and sets its modification time, which decides its place on the
     * image page.
     */
    private static File image(File file, long modified) throws Exception {
        AppHost.picture(file, 8, 8, 0);
        file.setLastModified(modified);
        return file;
    }

    private static RecyclerView grid(Activity creation, Class<? extends Fragment> page) {
        // The grid is the RecyclerView with id recycleview inside the given page fragment's view.
        return AppHost.fragmentView(creation, page).findViewById(R.id.recycleview);
    }

    /** Names shown on the grid's items, in order. */
    private static List<String> names(RecyclerView grid) {
        // Without a measure and a layout the RecyclerView has no child views; only items that fit
        // in 480x800 become children and are counted.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Names are read from each item's label and appear without file extensions, for
            // example "1_video" for 1_video.mp4.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_position_view)).getText().toString());
        }
        return names;
    }

    /** Opens an item's menu and picks one of its entries. */
    private static void menu(Activity creation, RecyclerView grid, int position, int entry) {
        // The position is a child index, so it is valid only for items placed by the latest
        // layout.
        grid.getChildAt(position).findViewById(R.id.tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content is a ListView whose adapter items are the menu's MenuItemImpl
        // entries.
        ListView list = (ListView) shadowOf(creation.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItemImpl) list.getAdapter().getItem(i)).getItemId() == entry) {
                // There is no break; if no entry has the given id, nothing is clicked and no error
                // is raised.
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
