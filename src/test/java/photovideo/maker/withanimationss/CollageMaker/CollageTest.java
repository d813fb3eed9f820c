/*
 * Runs the birthday collage flow end to end under Robolectric with native graphics, so the views
 * really draw and their pixels can be checked. Photos are written as solid-colour PNGs, picked in
 * the media grid and laid out by ProcessActivity. A sticker from the server is added, and the
 * saved JPEG's size and colours are checked at fixed fractions of its width. Other tests start
 * ProcessActivity directly with a hand-built intent and cover a repeated photo, a text sticker
 * when fonts fail, a failed save, an unreadable photo, a re-download of fonts and back navigation
 * after the screen is recreated. The helpers tap grid cells or view points and read pixels; near()
 * accepts compression error.
 */
package photovideo.maker.withanimationss.CollageMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.BirthDayCard.MediaSelection.Album;
import photovideo.maker.withanimationss.CollageMaker.Fragment.CollageMediaSelectionFragment;
import photovideo.maker.withanimationss.CollageMaker.Fragment.CollageSelectionFragment;
import photovideo.maker.withanimationss.CollageMaker.StickerView.StickerView;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.helper.Utility;

/** Birthday collage: two photos from the media store in a two-piece layout, a sticker from the server, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * Colours are 0xRRGGBB with no alpha byte, and near() compares only the low 24 bits, so the
     * alpha of a read pixel never matters.
     */
    private static final int RED = 0xd02020;
    private static final int BLUE = 0x2040d0;
    /** The server's sticker picture is this pink. */
    private static final int STICKER = 0xf5c0c8;

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, before any test's setUp.
        AppHost.startServer(AppHost.SERVER_DATA);
    }

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        // The device starts the providers of the app's manifest; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(PicassoProvider.class, "photovideo.maker.withanimationss.com.squareup.picasso");
    }

    @Test
    public void twoPhotosSideBySideWithAStickerAreSavedAsAJpeg() throws Exception {
        // Putting the photos in a "Party" folder makes the media grid list a bucket of that name,
        // which the first tap opens.
        File party = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Party");
        // the first photo, larger, is decoded last
        File red = AppHost.picture(new File(party, "red.png"), 1200, 800, RED);
        // Picked after red, so the photo_path list below is expected as [red, blue].
        File blue = AppHost.picture(new File(party, "blue.png"), 60, 40, BLUE);

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_birthday_collage).performClick();
        Activity collage = AppHost.startNext(dashboard);
        assertEquals(CollageMakerActivity.class, collage.getClass());

        GridView media = (GridView) AppHost.fragmentView(collage, CollageMediaSelectionFragment.class);
        tap(media, "Party");
        tap(media, red.getPath());
        tap(media, blue.getPath());
        // Moves on from photo picking to the layout grid; the assertion checks that the photo
        // tab's label then has the colour 0x66ffffff.
        collage.findViewById(R.id.rl_video_status).performClick();
        assertEquals(0x66ffffff, ((TextView) collage.findViewById(R.id.tv_photos_status)).getCurrentTextColor());
        GridView layouts = (GridView) AppHost.fragmentView(collage, CollageSelectionFragment.class);
        // Position 1 in the layout grid is the two-piece layout, as the piece_size assertion below
        // confirms.
        tapAt(layouts, 1);

        // Peeking leaves the intent queued, so AppHost.startNext can still start ProcessActivity
        // from it afterwards.
        ShadowActivity.IntentForResult forResult = shadowOf(collage).peekNextStartedActivityForResult();
        assertEquals(551, forResult.requestCode);
        assertEquals(1, forResult.intent.getIntExtra("type", -1));
        assertEquals(2, forResult.intent.getIntExtra("piece_size", -1));
        assertEquals(0, forResult.intent.getIntExtra("theme_id", -1));
        assertEquals(Arrays.asList(red.getPath(), blue.getPath()), forResult.intent.getStringArrayListExtra("photo_path"));
        Activity process = AppHost.startNext(collage);
        assertEquals(ProcessActivity.class, process.getClass());
        StickerView stickerView = process.findViewById(R.id.sticker_view);
        // Picasso hands on its decoded photos in batches, a moment later.
        AppHost.idleUntil(() -> {
            // Each poll moves the main looper's clock on by 200 ms, so posted and delayed work
            // such as Picasso's batched deliveries can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Points at 15 % and 85 % of the width, at mid-height, fall in the left and right
            // pieces; while a piece is still white its photo has not been drawn.
            return colorAt(shot(stickerView), 0.15f, 0.5f) != Color.WHITE && colorAt(shot(stickerView), 0.85f, 0.5f) != Color.WHITE;
        });

        // The size is taken before the sticker panel opens, because the saved JPEG must match the
        // collage's full size.
        int width = stickerView.getWidth();
        int height = stickerView.getHeight();
        process.findViewById(R.id.btn_sticker).performClick();
        RecyclerView stickers = process.findViewById(R.id.rv_sticker);
        // The first sticker's view holder exists only once the server's sticker list has loaded
        // and been bound.
        AppHost.idleUntil(() -> stickers.findViewHolderForAdapterPosition(0) != null);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sticker is added only after its picture has loaded, so the count is waited on.
        AppHost.idleUntil(() -> stickerView.getStickerCount() == 1);

        process.findViewById(R.id.btn_save).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                process.getString(R.string.folder_name_image));
        // Only .jpg files are listed; exactly one must be there, so stale saves or a double save
        // would fail.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // The saved path must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        BufferedImage jpeg = ImageIO.read(saved[0]);
        // the collage's full size, though the sticker panel is still open
        assertEquals(width + "x" + height, jpeg.getWidth() + "x" + jpeg.getHeight());
        int left = jpeg.getRGB((int) (jpeg.getWidth() * 0.15f), jpeg.getHeight() / 2);
        int right = jpeg.getRGB((int) (jpeg.getWidth() * 0.85f), jpeg.getHeight() / 2);
        // The same 15 %/85 % points as on screen; near() allows 40 per channel, which absorbs JPEG
        // compression error.
        assertTrue(near(left, RED) && near(right, BLUE));
        // The sticker lies over the centre, where otherwise the two pieces would meet.
        assertTrue(near(jpeg.getRGB(jpeg.getWidth() / 2, jpeg.getHeight() / 2), STICKER));

        Intent creations = shadowOf(process).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), creations.getComponent().getClassName());
        // The default of 0 makes a missing fragmentFLAG extra fail as well.
        assertEquals(1, creations.getIntExtra("fragmentFLAG", 0));
        // After saving, the process screen finishes itself as well as opening the creations
        // screen.
        assertTrue(process.isFinishing());
    }

    /**
     * A piece that repeats a photo (fewer photos than pieces) opens the piece menu; when the fonts cannot be had, the
     * text screen still lets go, and its text comes back as a sticker.
     */
    @Test
    public void aRepeatedPhotoCanBeEditedAndTextBecomesASticker() throws Exception {
        // One photo for a two-piece layout, so the second piece repeats it.
        File red = AppHost.picture(new File(Environment.getExternalStorageDirectory(), "red.png"), 60, 40, RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessActivity.class).putExtra("type", 1)
                .putExtra("piece_size", 2).putStringArrayListExtra("photo_path", new ArrayList<>(Arrays.asList(red.getPath())));
        Activity process = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        StickerView stickerView = process.findViewById(R.id.sticker_view);
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Only the right piece is waited on, because it is the repeated one that is tapped
            // next.
            return colorAt(shot(stickerView), 0.85f, 0.5f) != Color.WHITE;
        });
        // Tapping the repeated piece opens the piece menu, whose lv_rotate control becomes
        // visible; lv_back closes it again.
        tap(stickerView, 0.85f, 0.5f);
        assertEquals(View.VISIBLE, process.findViewById(R.id.lv_rotate).getVisibility());
        process.findViewById(R.id.lv_back).performClick();

        // Points the app's root URL at the path "gone/", from which the test expects every font
        // download to fail.
        MyApplications.RootURL = Utility.rtto + "gone/";
        process.findViewById(R.id.btn_text).performClick();
        // The intent is kept from before startNext, because receiveResult below needs the same
        // intent to route the text screen's result.
        Intent textScreen = shadowOf(process).peekNextStartedActivity();
        Activity text = AppHost.startNext(process);
        // The latest dialog after the text screen starts is its font download dialog; the test
        // waits for it to close.
        Dialog fontDownload = ShadowDialog.getLatestDialog();
        AppHost.idleUntil(() -> !fontDownload.isShowing());
        // every font failed, yet the grid is filled once all have answered
        AppHost.idleUntil(() -> ((GridView) text.findViewById(R.id.gridFont)).getAdapter() != null);
        ((EditText) text.findViewById(R.id.edText)).setText("Happy birthday");
        text.findViewById(R.id.imgTextOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // Robolectric does not hand results between activities, so the text screen's OK is passed
        // to the process screen by hand.
        shadowOf(process).receiveResult(textScreen, Activity.RESULT_OK, null);
        assertEquals(1, stickerView.getStickerCount());

        // A save that cannot write leaves the stickers movable.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // A plain file named like the save folder is put in its place, so the save cannot create
        // its folder and has to fail.
        downloads.mkdirs();
        assertTrue(new File(downloads, process.getString(R.string.folder_name_image)).createNewFile());
        process.findViewById(R.id.btn_save).performClick();
        // No creations screen is started when the save fails.
        assertNull(shadowOf(process).getNextStartedActivity());
        // Borders are cleared first, so the border seen after the centre tap proves the tap
        // selected the text sticker again.
        stickerView.hideBodersandIcons();
        tap(stickerView, 0.5f, 0.5f);
        assertTrue(stickerView.isShowBorder());
    }

    /** A photo that cannot be read gets the add placeholder's piece; the other photo is still laid out. */
    @Test
    public void aPhotoThatCannotBeReadLeavesTheOtherLaidOut() throws Exception {
        File red = AppHost.picture(new File(Environment.getExternalStorageDirectory(), "red.png"), 60, 40, RED);
        // gone.png is never created, so this path cannot be read.
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessActivity.class).putExtra("type", 1)
                .putExtra("piece_size", 2).putStringArrayListExtra("photo_path", new ArrayList<>(Arrays.asList(red.getPath(), gone.getPath())));
        Activity process = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        StickerView stickerView = process.findViewById(R.id.sticker_view);
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // It is enough for the readable red photo to reach the left piece despite the missing
            // one.
            return near(colorAt(shot(stickerView), 0.15f, 0.5f), RED);
        });
    }

    /** Fonts left by an interrupted download (only the last one came) are downloaded again by the text screen. */
    @Test
    public void anIncompleteFontSetIsDownloadedAgain() throws Exception {
        File fonts = new File(MyApplications.DownloadPath);
        // Only style30.ttf is put in place, copied from a DejaVu font at a fixed host path, so the
        // test relies on that file being on the host.
        Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(), new File(fonts, "style30.ttf").toPath());
        Activity text = Robolectric.buildActivity(TextnewActivity.class).setup().get();
        AppHost.idleUntil(() -> ((GridView) text.findViewById(R.id.gridFont)).getAdapter() != null);
        // style1.ttf must now exist with content, so the partial set was downloaded again rather
        // than accepted.
        assertTrue(new File(fonts, "style1.ttf").length() > 0);
    }

    /** After the screen is made again (e.g. turned), back from a folder's photos still returns to the folders. */
    @Test
    public void backInARemadeScreenLeavesTheFolderFirst() throws Exception {
        AppHost.picture(new File(Environment.getExternalStorageDirectory(), "Party/red.png"), 60, 40, RED);
        ActivityController<CollageMakerActivity> controller = Robolectric.buildActivity(CollageMakerActivity.class).setup();
        // recreate() builds a new CollageMakerActivity; get() below returns that new one, not the
        // first.
        controller.recreate();
        CollageMakerActivity collage = controller.get();
        tap((GridView) AppHost.fragmentView(collage, CollageMediaSelectionFragment.class), "Party");
        // The first back leaves the Party folder and keeps the screen open; only the second back
        // finishes it.
        collage.onBackPressed();
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
    }

    /** Taps the folder of that name or the photo of that path. */
    private static void tap(GridView grid, String nameOrPath) {
        // Linear search over the grid's Album items: a folder matches by bucketName, a photo by
        // itempath; the first match is tapped.
        for (int i = 0; i < grid.getCount(); i++) {
            Album album = (Album) grid.getItemAtPosition(i);
            if (nameOrPath.equals(album.bucketName) || nameOrPath.equals(album.itempath)) {
                tapAt(grid, i);
                return;
            }
        }
        // Nothing matched, so the test fails naming the missing entry.
        throw new AssertionError(nameOrPath + " is not listed");
    }

    private static void tapAt(GridView grid, int position) {
        // Idling first lets the grid lay out its children, and idling afterwards runs the work the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position; for example, position 5 with first
        // visible 3 is child 2.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point, given as fractions of the view's size;
        // for example, 0.85 of an 800 px width is x = 680.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * x, view.getHeight() * y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() * x, view.getHeight() * y, 0));
    }

    private static Bitmap shot(View view) {
        // ARGB_8888 at the view's current size, so it only makes sense once the view has been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int colorAt(Bitmap bitmap, float x, float y) {
        // Fractions are truncated to pixel indices; for example, 0.5 of a height of 101 gives row
        // 50.
        return bitmap.getPixel((int) (bitmap.getWidth() * x), (int) (bitmap.getHeight() * y));
    }

    private static boolean near(int argb, int rgb) {
        // The shifts 0, 8 and 16 compare the blue, green and red bytes in turn, and alpha is
        // ignored; for example, 0xc82828 against RED (0xd02020) differs by 8 in each channel and
        // is near.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((argb >> shift & 0xff) - (rgb >> shift & 0xff)) > 40) {
                return false;
            }
        }
        return true;
    }
}
