/*
 * Checks DashboardActivity's own start-up work against a local server that AppHost runs from a
 * copy of the server data. setUp clears the static update model and base URL, so each test's wait
 * can only end on an answer fetched during that test. serveUpdate edits the first app record of
 * apps.json in the copy and starts the server on it. Each test then builds the dashboard and
 * waits, because the answer arrives asynchronously. A status of 3 shows a dialog and a status of 1
 * closes the dashboard.
 */
package photovideo.maker.withanimationss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.Retrofit.UpdateActivity;
import photovideo.maker.withanimationss.Retrofit.UpdateDialog;
import photovideo.maker.withanimationss.helper.Utility;

/** The dashboard's own jobs: the update check and the card and cake set-up, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Each test gets its own root for the copied data, and it is deleted afterwards, so editing
     * apps.json never changes the shared data.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        // Static fields outlive a test; a model or base left over from an earlier test could
        // satisfy a wait before this test's request has run.
        MyApplications.updateModel = null;
        // theCardAndCakeAddressesComeFromTheServer waits for getBase() to become non-null, so it
        // must start at null.
        UserHelperApp.setBase(null);
    }

    /** Serves a copy of the data folder in which this app's update record has the given status and message. */
    private void serveUpdate(int status, String message) throws IOException {
        File copy = AppHost.copyServerData(temp.getRoot());
        File apps = new File(copy, "SkyInfotech/More_Database_App/apps.json");
        JsonArray records = new JsonParser().parse(new String(Files.readAllBytes(apps.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        JsonObject update = records.get(0).getAsJsonObject().getAsJsonObject("update");
        // This guard ensures record 0 is this app's record; if the data's order changed, the edit
        // would land on another app.
        assertEquals("photovideo.maker.withanimationss", records.get(0).getAsJsonObject().get("pakage_name").getAsString());
        update.addProperty("Status", status);
        update.addProperty("Message", message);
        // The version code is fixed at 40, the same number the dialog message uses below.
        update.addProperty("Version_Code", 40);
        Files.write(apps.toPath(), records.toString().getBytes(StandardCharsets.UTF_8));
        // The server starts only after the write, so the first request already sees the edited
        // record.
        AppHost.startServer(copy);
    }

    @Test
    public void anAdvisedUpdateShowsTheUpdateDialog() throws Exception {
        serveUpdate(3, "Version 40 brings new templates");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        Activity dashboard = controller.get();

        // The update check runs off the main thread, so the test idles until a dialog exists and
        // is showing.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 40 brings new templates", ((TextView) dialog.findViewById(R.id.tv_subtext)).getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_update).isShown());
        // Status 3 keeps the dashboard open, unlike status 1 in the next test.
        assertFalse(dashboard.isFinishing());

        // turned while the dialog shows: the dashboard is made again and shows one dialog, with its buttons working
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        // This counts on the framework FragmentManager rather than the support one; exactly one
        // UpdateDialog means the restored dialog was not joined by a second one from the repeated
        // check.
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream().filter(UpdateDialog.class::isInstance).count());
        again.findViewById(R.id.tv_cancel).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void aRetiredAppOpensTheUpdateScreenInsteadOfTheDashboard() throws Exception {
        serveUpdate(1, "This app moved to a new one");
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // With status 1 the dashboard finishes itself; startNext then builds the activity it
        // launched.
        AppHost.idleUntil(dashboard::isFinishing);
        Activity update = AppHost.startNext(dashboard);
        assertEquals(UpdateActivity.class, update.getClass());
        List<String> texts = AppHost.visibleTexts(update);
        assertTrue(texts.toString(), texts.contains("Important Notification"));
        assertTrue(texts.toString(), texts.contains("This app moved to a new one"));
        assertTrue(texts.toString(), texts.contains("Photo video maker with animations"));
    }

    @Test
    public void theCardAndCakeAddressesComeFromTheServer() throws Exception {
        Robolectric.buildActivity(DashboardActivity.class).setup();

        // The base addresses are set once the server's answer is handled, so this waits for them.
        AppHost.idleUntil(() -> UserHelperApp.getBase() != null);
        String server = Utility.rtto;
        assertTrue(server.startsWith("http://127.0.0.1:"));
        assertEquals(server + "SampleStudio/api/", UserHelperApp.getBase());
        assertEquals(server + "SampleStudio/assets/templates", UserHelperApp.getBaseDemo());
        assertEquals(server + "SampleStudio/assets/templates/", UserHelperApp.getBaseBanner());
        assertEquals(server + "SampleStudio/assets", UserHelperApp.getBaseImageSB());
        assertEquals(server + "SampleStudio/assets/fonts/", UserHelperApp.getfURL());
        // These two values are plain keys and carry no server prefix.
        assertEquals("birthdayCake", UserHelperApp.getbirthdayCake());
        assertEquals("home_category", UserHelperApp.gethome_category());
    }
}
