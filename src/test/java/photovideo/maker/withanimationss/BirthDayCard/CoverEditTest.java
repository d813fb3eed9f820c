/*
 * Drives the birthday card flow end to end under Robolectric. Server data is copied to a temporary
 * folder, edited, and served before the dashboard starts. The test pages through the home list,
 * opens the Party template, and saves once as a baseline. It then edits the text, adds a sticker,
 * saves again, and compares the two pictures pixel by pixel. The private helpers find the saved
 * file and views and return null while a list is not yet laid out, so callers poll them through
 * AppHost.idleUntil.
 */
package photovideo.maker.withanimationss.BirthDayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.BirthDayCard.activity.CoverEditActivity;
import photovideo.maker.withanimationss.BirthDayCard.activity.HomeActivity;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.helper.Utility;

/** A card from a template: dashboard, template list, download, editor; a text changed, a sticker added, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverEditTest {

    /**
     * The copied server data lives here and is deleted after the test, so the edited cards.json
     * and sticker never reach other tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aCardFromATemplateIsSavedWithTheChangedTextAndTheSticker() throws Exception {
        // This already points the app at the untouched SERVER_DATA; the startServer call further
        // down repoints it at the edited copy.
        AppHost.prepareDevice();
        // the sticker added here is blue, apart from the card's light background
        File data = AppHost.copyServerData(temp.getRoot());
        // Pure blue has a red channel of 0, and the later comparison counts only large differences
        // in red, so the sticker stands out against the light background.
        AppHost.picture(new File(data, "SampleStudio/assets/sticker/Balloons/balloon1.png"), 48, 48, 0x0000ff);
        // six more categories, "More 4" to "More 9", each with a copy of the first card: the home list has two pages
        File cardsFile = new File(data, "SampleStudio/cards.json");
        // The whole file is read as UTF-8 and parsed into a tree; posters[0] is the template
        // cloned for each new category.
        JsonObject cards = new JsonParser().parse(new String(Files.readAllBytes(cardsFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject template = cards.getAsJsonArray("posters").get(0).getAsJsonObject();
        // The ids 4 to 9 give six categories; each copy gets post_id 100 + id, for example 104 for
        // "More 4", and points at its own category.
        for (int id = 4; id <= 9; id++) {
            JsonObject category = new JsonObject();
            category.addProperty("cat_id", id);
            category.addProperty("cat_name", "More " + id);
            category.addProperty("banner_ratio", "1:1");
            cards.getAsJsonArray("categories").add(category);
            JsonObject copy = template.deepCopy();
            copy.addProperty("post_id", 100 + id);
            copy.addProperty("cat_id", id);
            cards.getAsJsonArray("posters").add(copy);
        }
        // The file is written back before startServer so the server answers with the nine-plus
        // categories.
        Files.write(cardsFile.toPath(), cards.toString().getBytes(StandardCharsets.UTF_8));
        AppHost.startServer(data);
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The tile needs the server settings, so the test waits until the dashboard has stored the
        // base address.
        AppHost.idleUntil(() -> UserHelperApp.getBase() != null);
        dashboard.findViewById(R.id.ll_birthday_card).performClick();
        HomeActivity home = (HomeActivity) AppHost.startNext(dashboard);

        // Every category is reachable by scrolling; the "Party" row holds the free template "Let's party" (1:1, 48 px
        // wide background, an image-less sticker entry, then a sticker).
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        // the list hears of each page and loading row as inserted or removed rows, so its count keeps to the data
        int[] notified = {rows.getAdapter().getItemCount()};
        // The counter starts from the count at registration and follows only insert and remove
        // notifications, so any change not announced this way shows up as a mismatch at the later
        // assertEquals.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                notified[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notified[0] -= count;
            }
        });
        // the next page is asked for, at the end of the list, from 1.5 s after the last
        AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 6);
        // This moves the main looper's clock past the 1.5 s gap, so the first scroll to the end
        // can trigger the next page at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Each round scrolls 100 px and runs the main thread until the last added row is laid out
        // with a thumbnail; at 20 ms per round, idleUntil allows at most 1000 rounds.
        AppHost.idleUntil(() -> {
            rows.scrollBy(0, 100);
            return thumbnailOf(rows, "More 9 :") != null;
        });
        // A page or loading row added without notification, or removed without one, makes the
        // adapter count differ from the tracked one.
        assertEquals(rows.getAdapter().getItemCount(), notified[0]);
        rows.scrollToPosition(0);
        View[] thumbnail = new View[1];
        // After jumping back to the top, the test polls until the Party row and its first
        // thumbnail are laid out again.
        AppHost.idleUntil(() -> (thumbnail[0] = thumbnailOf(rows, "Party :")) != null);
        thumbnail[0].performClick();
        // Each round advances the looper 200 ms and drops a queued intent without a component,
        // such as a permission request. Without this, peek would keep returning that intent. The
        // loop ends once an app screen is queued for startNext.
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(home).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        });
        CoverEditActivity editor = (CoverEditActivity) AppHost.startNext(home);
        ViewGroup card = editor.findViewById(R.id.fl_card);
        // Child 0 is the background. An intrinsic width of -1 is what a drawable without its own
        // size reports, so the image-less sticker entry got no bitmap, while child 2 holds a real
        // one.
        assertEquals(-1, ((ImageView) card.getChildAt(1)).getDrawable().getIntrinsicWidth());
        assertTrue(((ImageView) card.getChildAt(2)).getDrawable().getIntrinsicWidth() > 0);
        TextView text = (TextView) card.getChildAt(3);
        assertEquals("Let's party", text.getText().toString());

        // The first save has nothing to exclude, so the folder must hold exactly one picture,
        // which becomes the baseline.
        File first = save(editor, null);

        // Tapping the text opens an AlertDialog with an EditText; the positive button applies the
        // typed text, and idling runs any update posted after it.
        text.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = find(dialog.getWindow().getDecorView(), EditText.class);
        edit.setText("Hi Ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi Ann", text.getText().toString());

        // A sticker through the picker: the first of the first category, a third of the card wide in its middle.
        int views = card.getChildCount();
        // The picker opens in fl_container, and its categories load from the server, so the test
        // polls for the first sticker of the first category.
        editor.findViewById(R.id.btn_sticker).performClick();
        View[] sticker = new View[1];
        AppHost.idleUntil(() -> (sticker[0] = stickerOf(find(editor.findViewById(R.id.fl_container), RecyclerView.class))) != null);
        sticker[0].performClick();
        // Exactly one view is appended for the chosen sticker, so its index equals the child count
        // before the tap.
        AppHost.idleUntil(() -> card.getChildCount() == views + 1);
        assertTrue(((ImageView) card.getChildAt(views)).getDrawable() != null);
        assertEquals(View.GONE, editor.findViewById(R.id.fl_container).getVisibility());

        // Passing the first file excludes it by name, so a second, separate file must appear
        // beside it.
        File second = save(editor, first);
        Bitmap before = BitmapFactory.decodeFile(first.getPath());
        Bitmap after = BitmapFactory.decodeFile(second.getPath());
        // The saved card is 48x48, matching the template's 48 px background rather than the
        // on-screen size of the card view.
        assertEquals(48, after.getWidth());
        assertEquals(48, after.getHeight());
        // Only the text's box (4,30 40x10) and the sticker's (16,16 16x16) changed: the text's blue (#1E88E5) and the
        // sticker's differ from the light background in red.
        int changedText = 0;
        // Counts the changed pixels in each box; the loops cover the whole 48x48 picture.
        int changedSticker = 0;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                // Only red differences above 64 count. A light background with a red channel of,
                // say, 240 against the text's 0x1E (30) differs by 210, while antialiased edges
                // with small differences are ignored.
                if (Math.abs(Color.red(before.getPixel(x, y)) - Color.red(after.getPixel(x, y))) > 64) {
                    // A third of 48 is 16, centred at 16, so the sticker box is x and y 16 to 31.
                    boolean inSticker = x >= 16 && x < 32 && y >= 16 && y < 32;
                    // Any other changed pixel must lie in the text box, x 4 to 43 and y 30 to 39;
                    // the message gives its coordinates.
                    assertTrue(x + "," + y, inSticker || x >= 4 && x < 44 && y >= 30 && y < 40);
                    if (inSticker) {
                        changedSticker++;
                    } else {
                        changedText++;
                    }
                }
            }
        }
        // These are lower bounds: more than 20 text pixels, and more than 200 of the sticker box's
        // 256 pixels.
        assertTrue(String.valueOf(changedText), changedText > 20);
        assertTrue(String.valueOf(changedSticker), changedSticker > 200);

        // offline, the background list lets its spinner go
        String base = UserHelperApp.getBase();
        // The base now points at a path the server cannot answer, so the background list request
        // fails. The finally block restores it because UserHelperApp keeps it statically across
        // tests.
        UserHelperApp.setBase(Utility.rtto + "gone/");
        try {
            editor.findViewById(R.id.btn_background).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View spinner = editor.findViewById(R.id.fl_container).findViewById(R.id.loading_view);
            AppHost.idleUntil(() -> spinner.getVisibility() == View.GONE);
        } finally {
            UserHelperApp.setBase(base);
        }
    }

    /**
     * The save must put exactly one new picture in Downloads/"Birthday Video Maker Images"; the
     * picture is returned for the pixel comparison.
     */
    private static File save(Activity editor, File previous) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Birthday Video Maker Images");
        editor.findViewById(R.id.btn_save).performClick();
        // When previous is given, its file is filtered out by name, so only the newly written
        // picture is counted.
        File[] files = folder.listFiles((dir, name) -> previous == null || !name.equals(previous.getName()));
        assertEquals(Arrays.toString(files), 1, files.length);
        return files[0];
    }

    /**
     * Only rows currently attached to the list are scanned. It returns the first item of the
     * matching row's inner list, or null while the row or its items are not laid out.
     */
    private static View thumbnailOf(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.snapTextView);
            RecyclerView list = rows.getChildAt(i).findViewById(R.id.recyclerView);
            // Titles are matched exactly, including the " :" that the row text carries.
            if (name != null && title.equals(name.getText().toString()) && list.getChildCount() > 0) {
                return list.getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Returns null until the picker's category list and the first category's inner list both have
     * children.
     */
    private static View stickerOf(RecyclerView categories) {
        if (categories == null || categories.getChildCount() == 0) {
            return null;
        }
        RecyclerView list = categories.getChildAt(0).findViewById(R.id.recyclerView);
        return list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.imageView) : null;
    }

    /**
     * Depth-first search in child order; the view itself counts, and null means no match anywhere
     * below it.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
