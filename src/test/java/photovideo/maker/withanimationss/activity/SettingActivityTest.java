/*
 * Tests SettingActivity's cache clearing, the premium plans read from the server and what a
 * recorded purchase changes. openSettings builds the dashboard, waits for the server's base
 * addresses, taps Settings and waits for the premium key that Settings fetches; it keeps the
 * dashboard in a field for later checks. The purchase test uses a template downloaded from the
 * server to compare the export before and after a purchase. The last test serves a truncated
 * download from its own socket and expects no partial file to remain. purchased() reads the stored
 * purchase flag.
 */
package photovideo.maker.withanimationss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.MagicVideo.Activity.SetImageActivity;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.Utility;

/** Settings: clearing the cache, the premium plans and what a purchase changes. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * All files and preferences in these tests belong to the Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity dashboard;

    @Before
    public void setUp() {
        AppHost.prepareDevice();
        // A null key makes openSettings wait for this test's own premium answer rather than one
        // left by an earlier test.
        UserHelperApp.setPremium_key(null);
    }

    /**
     * The dashboard must load first, because Settings depends on the base addresses the dashboard
     * sets.
     */
    private SettingActivity openSettings() throws InterruptedException {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppHost.idleUntil(() -> UserHelperApp.getBase() != null);
        dashboard.findViewById(R.id.ll_settings).performClick();
        SettingActivity settings = (SettingActivity) AppHost.startNext(dashboard);
        AppHost.idleUntil(() -> UserHelperApp.getPremium_key() != null);
        return settings;
    }

    @Test
    public void clearCacheEmptiesTheCacheFoldersAndTheShownSize() throws Exception {
        File pack = new File(app.getCacheDir(), "birthday_assets/frame.png");
        File template = new File(app.getDir("ZipData", Context.MODE_PRIVATE), "hearts/python.json");
        pack.getParentFile().mkdirs();
        template.getParentFile().mkdirs();
        // The two files total 300 KB plus 20 KB, so the shown size must be at least 320; other
        // cache contents may add to it.
        Files.write(pack.toPath(), new byte[300 * 1024]);
        Files.write(template.toPath(), new byte[20 * 1024]);
        SettingActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_catch);
        // The label reads like "320KB", so stripping "KB" leaves a number.
        assertTrue(size.getText().toString(), Integer.parseInt(size.getText().toString().replace("KB", "")) >= 320);

        settings.findViewById(R.id.lv_catch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertFalse(pack.exists());
        // The whole hearts folder is removed, not only the template file inside it.
        assertFalse(template.getParentFile().exists());
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void premiumFromMyCreationShowsTheServersPlansAndWithoutAStoreBuysNothing() throws Exception {
        // a fresh install: Settings, which also asks for the premium answer, was never opened
        UserHelperApp.setPremium_plan_key_1(null);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        AppHost.idleUntil(() -> UserHelperApp.getBase() != null);
        Activity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        creation.findViewById(R.id.anim_btn_ads_remove).performClick();
        Activity premium = AppHost.startNext(creation);
        // The plans come from the server, and each label has two spaces between the name and the
        // price.
        AppHost.idleUntil(() -> AppHost.visibleTexts(premium).containsAll(List.of("weekly  1.99", "monthly  4.99", "yearly  19.99")));

        ((ViewGroup) premium.findViewById(R.id.lv_plans)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a plan without a store leaves the purchase flag false and the premium screen
        // open.
        assertFalse(purchased());
        assertFalse(premium.isFinishing());
    }

    @Test
    public void aPurchaseRemovesTheAdsAndTheWatermark() throws Exception {
        SettingActivity settings = openSettings();
        // The ad view is visible before any purchase.
        assertTrue(dashboard.findViewById(R.id.google_native_lv).isShown());
        File template = new File(app.getDir("ZipData", Context.MODE_PRIVATE), "hearts");
        File zip = new File(app.getCacheDir(), "hearts.zip");
        // The template is fetched from the test server and unpacked into ZipData, so
        // SetImageActivity has a real folder to work on.
        try (InputStream in = new URL(Utility.rtto + "SkyInfotech/More_Database_App/videos/hearts.zip").openStream()) {
            Files.copy(in, zip.toPath());
        }
        new ZipFile(zip).extractAll(template.getParent());
        Intent edit = new Intent(app, SetImageActivity.class).putExtra("filepath", template.getPath())
                .putExtra("vidWidth", 320).putExtra("vidHeight", 240);
        Robolectric.buildActivity(SetImageActivity.class, edit).setup().get().findViewById(R.id.mBtnDone).performClick();
        Dialog watermarkChoice = ShadowDialog.getLatestDialog();
        // Before the purchase, the done tap offers a dialog with the export choice.
        assertTrue(watermarkChoice.findViewById(R.id.rl_export).isShown());
        watermarkChoice.dismiss();

        // The purchase callback is called directly with plan "weekly" and no details, as a store
        // would call it.
        settings.onProductPurchased("weekly", null);
        assertTrue(purchased());

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(reopened.findViewById(R.id.lv_restore).isShown());
        // A new Settings screen shows restore and hides remove ads once the flag is stored.
        assertFalse(reopened.findViewById(R.id.lv_remove_ads).isShown());
        Activity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertFalse(home.findViewById(R.id.google_native_lv).isShown());

        Activity setImage = Robolectric.buildActivity(SetImageActivity.class, edit).setup().get();
        setImage.findViewById(R.id.mBtnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the purchase the latest dialog has no export choice.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rl_export));
        AppHost.idleUntil(setImage::isFinishing);
        // When the activity finishes, it starts the next screen with the path of the exported
        // video.
        File video = new File(shadowOf(setImage).getNextStartedActivity().getStringExtra("path"));
        assertTrue(video.length() > 0);
        // vk.log records the files used in the export; after a purchase the transparent overlay
        // appears and the watermark does not.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "vk.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("full_transprant.png"));
        assertFalse(log, log.contains("watermark.png"));
    }

    @Test
    public void aBannerDownloadCutShortLeavesNoFileBehind() throws Exception {
        // the server sends the first 100 bytes of the banner, then the connection drops
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket client = server.accept()) {
                        // The request is read and ignored, since every request gets the same
                        // answer.
                        client.getInputStream().read(new byte[4096]);
                        // The chunk size "64" is hexadecimal for 100; the 100 zero bytes follow,
                        // and closing the socket without a final chunk cuts the body short.
                        client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n".getBytes(StandardCharsets.UTF_8));
                        client.getOutputStream().write(new byte[100]);
                    } catch (IOException ignored) {
                    }
                }
            }).start();
            File banner = new File(app.getCacheDir(), "Premium/banner.mp4");
            banner.getParentFile().mkdirs();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // doInBackground runs on the test thread, so the download and its cleanup end before
            // the check; as an inner class, the task needs a SettingActivity instance.
            settings.new DownloadFileFromURL("http://127.0.0.1:" + server.getLocalPort() + "/banner.mp4", banner.getPath()).doInBackground();
            // A failed download must delete what it began writing.
            assertFalse(banner.exists());
        }
    }

    private boolean purchased() {
        // The flag lives in the preferences named after the package and is false until a purchase
        // is stored.
        return app.getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false);
    }
}
