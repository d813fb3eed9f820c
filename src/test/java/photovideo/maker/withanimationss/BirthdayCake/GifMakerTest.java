/*
 * Checks the GIF maker screens against the live server. The first test fetches the GIF category
 * list from the server itself and expects those same titles, in order, on the pager opened from
 * the dashboard tile. It then opens the second GIF of the first category and saves it, and it
 * compares the saved file byte for byte with a fresh download. The second test saves a URL the
 * server does not have and expects neither a toast nor a file.
 */
package photovideo.maker.withanimationss.BirthdayCake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.BirthdayCake.Model.GifsModel;
import photovideo.maker.withanimationss.BirthdayCake.activity.GifViewActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.helper.Utility;

/** GIF maker: the server's GIF categories from the dashboard tile, a GIF of the first one opened and saved. */
@RunWith(RobolectricTestRunner.class)
public class GifMakerTest {

    @Before
    public void setUp() {
        AppHost.prepareDevice();
    }

    /**
     * The folder the saves are written to and read back from: the string resource
     * folder_name_image under the public Downloads directory.
     */
    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.folder_name_image));
    }

    @Test
    public void aGifOfTheFirstCategoryIsSavedWithTheServersBytes() throws Exception {
        GifsModel[] served;
        // The categories come straight from the server, so the expected titles and GIF URLs follow
        // whatever it serves and are not repeated in the test.
        try (InputStream in = new URL(Utility.rtto + "SampleStudio/api/gifs").openStream()) {
            served = new Gson().fromJson(new InputStreamReader(in), GifsModel[].class);
        }
        // The title comparison below is built from exactly two categories, so any other count
        // fails here first.
        assertEquals(2, served.length);

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_gif_maker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity list = AppHost.startNext(dashboard);
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Waits until the pager has an adapter, because the loop below reads the adapter's count
        // and page titles.
        AppHost.idleUntil(() -> pager.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // The order matters: page i must carry the name of category i.
        assertEquals(List.of(served[0].getCategoryName(), served[1].getCategoryName()), titles);
        List<String> texts = AppHost.visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(titles));

        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 0 is the first category's fragment.
        Fragment first = ((AppCompatActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        RecyclerView grid = first.requireView().findViewById(R.id.recycler);
        // Waits until every GIF of the first category has a view in the grid, which also makes
        // sure child 1 exists before it is clicked.
        AppHost.idleUntil(() -> grid.getChildCount() == served[0].getGifs().size());
        grid.getChildAt(1).performClick(); // the second GIF: the viewer opens on it
        Activity viewer = AppHost.startNext(list);
        assertEquals(GifViewActivity.class, viewer.getClass());

        viewer.findViewById(R.id.lv_save).performClick();
        String url = served[0].getGifs().get(1);
        // The file is named by the last path segment of the URL; for example ".../gifs/cake.gif"
        // gives "cake.gif".
        File saved = new File(folder(), url.substring(url.lastIndexOf('/') + 1));
        // The toast text marks the end of the save, and only then is the file read.
        AppHost.idleUntil(() -> "Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        byte[] bytes;
        try (InputStream in = new URL(url).openStream()) {
            bytes = in.readAllBytes();
        }
        // The download has to start with the GIF89a header, so the byte comparison below is
        // between real GIF data and not, say, an error page.
        assertEquals("GIF89a", new String(bytes, 0, 6));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aGifTheServerLacksIsNotReportedSaved() throws Exception {
        String url = Utility.rtto + "SampleStudio/gifs/missing.gif";
        Activity viewer = Robolectric.buildActivity(GifViewActivity.class, new Intent()
                .putExtra("images", new ArrayList<>(Collections.singletonList(url)))).setup().get();

        viewer.findViewById(R.id.lv_save).performClick();
        // The latest dialog is taken to be the save's progress dialog, and its closing marks the
        // end of the failed attempt.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppHost.idleUntil(() -> !progress.isShowing());
        // A failed download must show no toast at all, so "Save Successfully" cannot appear
        // either.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(new File(folder(), "missing.gif").exists());
    }
}
