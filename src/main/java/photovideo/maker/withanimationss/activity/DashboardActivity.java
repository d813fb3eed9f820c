/*
 * Runs the app's home screen. Twelve image tiles each start a feature screen. On creation the
 * screen also checks for app updates, counts launches so it asks for a review every third time,
 * loads and caches remote configuration, and asks for notification permission. Every tile click
 * first passes a two-second debounce shared by all tiles. Then comes a storage permission check
 * keyed by that tile's own request code, 111 to 122; when the check fails, the permission is
 * requested and onRequestPermissionsResult replays the tile's click once it is granted. Update
 * data lives in MyApplications.updateModel and remote configuration in SharedPreferences, so later
 * launches reuse them, and UserHelperApp receives the URLs and values parsed from that
 * configuration.
 */
package photovideo.maker.withanimationss.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.netcompss.loader.LoadJNI;
import com.daldavo.ratingdialog.AppRating;
import com.daldavo.ratingdialog.preferences.RatingThreshold;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import photovideo.maker.withanimationss.BirthDayCard.activity.HomeActivity;
import photovideo.maker.withanimationss.BirthDayCard.model.AppModel;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.Constants;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ResponseParser;
import photovideo.maker.withanimationss.BirthdayCake.activity.CakeThemeActivity;
import photovideo.maker.withanimationss.BirthdayCake.activity.ListGifsActivity;
import photovideo.maker.withanimationss.CollageMaker.CollageMakerActivity;
import photovideo.maker.withanimationss.MagicVideo.Activity.VideoListActivity;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.Reminder.ListRemindersActivity;
import photovideo.maker.withanimationss.Reminder.RemiderbdayDB;
import photovideo.maker.withanimationss.Reminder.SetReminderActivity;
import photovideo.maker.withanimationss.Retrofit.ApiClient;
import photovideo.maker.withanimationss.Retrofit.ApiInterface;
import photovideo.maker.withanimationss.Retrofit.UpdateActivity;
import photovideo.maker.withanimationss.Retrofit.UpdateDialog;
import photovideo.maker.withanimationss.Retrofit.UpdateModel;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.PermissionClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home activity. After a granted permission it sends control back into the tile listeners by
 * calling performClick on the matching tile.
 */
public class DashboardActivity extends RootActivity {
    /**
     * The twelve tiles, all looked up in onCreate. Each asks for permission under its own request
     * code, and onRequestPermissionsResult maps that code back to the tile to click it again.
     */
    ImageView ll_create_video, ll_single_image, ll_photo_video, ll_birthday_card, ll_name_on_cake, ll_photo_on_cake, lv_reminder, ll_birthday_collage, ll_my_creation, ll_status_saver, ll_settings, ll_gif_maker;
    /**
     * Static reference to the instance most recently created, set in onCreate and not cleared
     * anywhere in this class.
     */
    public static Activity mDashboard;
    /**
     * Created only on the launches where the rating counter reaches 3, inside getReviewInfo.
     */
    ReviewManager reviewManager;
    /**
     * Stays null until requestReviewFlow succeeds; startReviewFlow checks it before launching.
     */
    ReviewInfo reviewInfo = null;
    /**
     * One gate shared by every tile. While it is false, any tile click returns at once, so two
     * quick taps, even on different tiles, start only one screen.
     */
    boolean clickBoolean = true;
    /**
     * Debounce window in milliseconds, used as the postDelayed delay that reopens the gate.
     */
    int clickTime = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is first laid out
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dash_board_layout);
        mDashboard = this;
        // Native ads are placed into the lv_nativeads container; false is passed through unchanged
        // to GoogleAds.
        GoogleAds.showGoogleNativeAds(DashboardActivity.this, findViewById(R.id.lv_nativeads), false);
        ll_create_video = findViewById(R.id.ll_create_video);
        ll_single_image = findViewById(R.id.ll_single_image);
        ll_photo_video = findViewById(R.id.ll_photo_video);
        ll_birthday_card = findViewById(R.id.ll_birthday_card);
        ll_name_on_cake = findViewById(R.id.ll_name_on_cake);
        ll_photo_on_cake = findViewById(R.id.ll_photo_on_cake);
        lv_reminder = findViewById(R.id.lv_reminder);
        ll_birthday_collage = findViewById(R.id.ll_birthday_collage);
        ll_status_saver = findViewById(R.id.ll_status_saver);
        ll_gif_maker = findViewById(R.id.ll_gif_maker);
        ll_my_creation = findViewById(R.id.ll_my_creation);
        ll_settings = findViewById(R.id.ll_settings);

        // Shows the pattern most tiles repeat: debounce, permission check, making sure the native
        // video library is present, then starting the screen.
        ll_create_video.setOnClickListener(view -> {
            // A click that arrives while the gate is closed is dropped, not queued.
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            // Example: a tap at t=0 closes the gate and schedules it to reopen at t=2000 ms, so a
            // tap on any tile at t=500 ms returns at the check above.
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            // Request code 111 ties a later permission result back to this tile.
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 111)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                // The ABI folder is chosen from the last segment of the native library directory.
                // A directory named arm64 contains "64" and selects the 64 asset; any name without
                // "64" selects the 32 asset.
                if (fileLib.getName().contains("64")) {
                    // The copy is skipped when libvideokit.so already sits in the files directory,
                    // so it runs on the first use and again only if that file is removed.
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                // Goes through callAds, which hands the intent to GoogleAds instead of starting it
                // here.
                callAds(new Intent(getApplicationContext(), VideoListActivity.class));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 111);
            }
        });

        // Same flow as the video tile under code 112; the selection screen is opened with check
        // set to true, through callAds.
        ll_single_image.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 112)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                callAds(new Intent(getApplicationContext(), MultipleImageSelectionActivity.class).putExtra("check", true));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 112);
            }
        });

        // Under code 113 the same selection screen is opened with check set to false, and it is
        // started directly rather than through callAds.
        ll_photo_video.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 113)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                startActivity(new Intent(getApplicationContext(), MultipleImageSelectionActivity.class).putExtra("check", false));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 113);
            }
        });

        // Unlike the other tiles, this one skips the native library step and only needs the
        // permission under code 114.
        ll_birthday_card.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 114)) {
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 114);
            }
        });

        ll_name_on_cake.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 115)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                // The type extra "name_on_cake" tells the shared CakeThemeActivity which mode to
                // open in; the photo tile below passes "photo_on_cake".
                callAds(new Intent(getApplicationContext(), CakeThemeActivity.class).putExtra("type", "name_on_cake"));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 115);
            }
        });

        ll_photo_on_cake.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 116)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                // This is the only tile started for a result, under request code 132.
                startActivityForResult(new Intent(getApplicationContext(), CakeThemeActivity.class).putExtra("type", "photo_on_cake"), 132);
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 116);
            }
        });

        lv_reminder.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 117)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                // The reminder store decides the target: with at least one record the list opens;
                // with none, the set-reminder screen opens with isMainActivity set to true.
                if (new RemiderbdayDB(getApplicationContext()).getRecords().getCount() > 0) {
                    callAds(new Intent(getApplicationContext(), ListRemindersActivity.class));
                } else
                    callAds(new Intent(getApplicationContext(), SetReminderActivity.class).putExtra("isMainActivity", true));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 117);
            }
        });

        // Collage tile under code 118, started directly after the library step.
        ll_birthday_collage.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 118)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                startActivity(new Intent(getApplicationContext(), CollageMakerActivity.class));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 118);
            }
        });

        // Status saver tile under code 119, started directly.
        ll_status_saver.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 119)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                startActivity(new Intent(getApplicationContext(), StatusSaverActivity.class));
            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 119);
            }
        });

        // GIF tile under code 120, started through callAds.
        ll_gif_maker.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 120)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                callAds(new Intent(getApplicationContext(), ListGifsActivity.class));

            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 120);
            }
        });

        // Creations tile under code 121; it passes backboolena true and check false.
        ll_my_creation.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 121)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                callAds(new Intent(getApplicationContext(), MyCreationActivity.class).putExtra("backboolena", true).putExtra("check", false));

            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 121);
            }
        });

        // Settings tile under code 122 still runs the permission check and library step before
        // opening settings.
        ll_settings.setOnClickListener(view -> {
            if (!clickBoolean) {
                return;
            }
            clickBoolean = false;
            new Handler().postDelayed(() -> clickBoolean = true, clickTime);
            if (PermissionClass.checkPermissionAccess(DashboardActivity.this, 122)) {
                File fileLib = new File(getApplicationInfo().nativeLibraryDir);
                File fileDirectory = getFilesDir();
                if (fileLib.getName().contains("64")) {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "64/libvideokit.zip", fileDirectory);
                    }
                } else {
                    if (!new File(fileDirectory.getAbsolutePath(), "libvideokit.so").exists()) {
                        LoadJNI.copyFileFFmpeg(DashboardActivity.this, "32/libvideokit.zip", fileDirectory);
                    }
                }
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));

            } else {
                PermissionClass.requestPermission(DashboardActivity.this, 122);
            }
        });

        // Startup work after the listeners are wired, in order: update check, rating counter,
        // remote configuration, then notification permission.
        loadUpdate();

        // The counter starts at 1 when nothing is stored. Trace: launch 1 stores 2, launch 2
        // stores 3, and launch 3 finds 3, resets to 1 and requests a review. So the review request
        // comes every third onCreate, and recreating the activity also counts as one.
        if (getRate() != 3) {
            setRate(getRate() + 1);
        } else {
            setRate(1);
            getReviewInfo();
        }

        remoteConfig();
        callnotification();
    }

    /**
     * Requests the POST_NOTIFICATIONS runtime permission when it is not yet granted. The result
     * only gets logged; nothing else depends on it.
     */
    private void callnotification() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Log.i("111", "callnotification: =====>>>> True ");
        } else {
            Log.i("111", "callnotification: =====>>>> False ");
            // registerForActivityResult must be called before the activity is started, which holds
            // here because this method runs from onCreate.
            ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                Log.i("111", "callnotification: =====>>>> Notification ");
            });
            // The permission only exists as a runtime request from API 33. Below that the launcher
            // is registered but never launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Sends the intent to GoogleAds.callFullScreenIntent instead of calling startActivity here;
     * false is passed through unchanged.
     */
    public void callAds(Intent intent) {
        GoogleAds.callFullScreenIntent(DashboardActivity.this, intent, false);
    }

    /**
     * Uses the update model already held in MyApplications when there is one. Otherwise it fetches
     * one from the update endpoint, stores it in MyApplications, and then evaluates it in
     * setupdateDialog.
     */
    private void loadUpdate() {
        // A cached model whose status is -1 is treated like no model, so the endpoint is queried
        // again.
        if (MyApplications.updateModel != null && MyApplications.updateModel.getStatus() != -1) {
            setupdateDialog();
        } else {
            ApiInterface apiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);
            // The request is asynchronous; onResponse fills the shared model later, after onCreate
            // has returned.
            apiInterface.getUpdate("photovideo.maker.withanimationss").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // A null body, invalid JSON or a missing key throws here. The catch below
                        // then leaves MyApplications.updateModel unset, so the next launch queries
                        // again.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String message = String.valueOf(jsonObject.get("Message"));
                        String new_app_url = String.valueOf(jsonObject.get("New_App_Url"));
                        String new_app_logo = String.valueOf(jsonObject.get("New_App_Logo"));
                        String new_app_title = String.valueOf(jsonObject.get("New_App_Title"));
                        // The cast needs the JSON value to be an Integer. A quoted number such as
                        // "2" throws ClassCastException, and the model is not stored.
                        int status = (int) jsonObject.get("Status");
                        int version_code = (int) jsonObject.get("Version_Code");

                        // Storing the model in MyApplications lets later onCreate calls skip the
                        // network request through the first branch of loadUpdate.
                        MyApplications.updateModel = new UpdateModel(message, status, new_app_url, version_code);
                        MyApplications.updateModel.setNew_app_logo(new_app_logo);
                        MyApplications.updateModel.setNew_app_title(new_app_title);
                        Log.e("Tag", "post  " + jsonObject);

                        setupdateDialog();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println(" ====>>>>> " + t.getMessage());
                }
            });
        }
    }

    /**
     * Acts on the update status. Status 1 forces the update screen. Status 2 forces it only when
     * the server's version code is above 39. Status 3 offers a dismissible dialog. Any other
     * status does nothing.
     */
    public void setupdateDialog() {
        try {
            // A null model would throw here, and the outer catch swallows it.
            if (MyApplications.updateModel.getStatus() == 1) {

                try {
                    // getNotificationType false is the status-1 variant; the activity then
                    // finishes so the dashboard is left behind.
                    startActivity(new Intent(DashboardActivity.this, UpdateActivity.class).putExtra("description", MyApplications.updateModel.getMessage()).putExtra("getNotificationType", false));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (MyApplications.updateModel.getStatus() == 2) {

                // Example: a server version code of 40 starts UpdateActivity with
                // getNotificationType true and finishes. A code of 39 or lower leaves the
                // dashboard open.
                try {
                    // 39 is the version code this build compares against
                    if (39 < MyApplications.updateModel.getVersion_code()) {
                        try {
                            startActivity(new Intent(DashboardActivity.this, UpdateActivity.class).putExtra("description", MyApplications.updateModel.getMessage()).putExtra("getNotificationType", true));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (MyApplications.updateModel.getStatus() == 3) {

                // The dialog's state lives in the update_dialog preferences: "show" (default true)
                // and the "version" it was dismissed for (default 0).
                SharedPreferences preferences = getSharedPreferences("update_dialog", MODE_PRIVATE);
                boolean check = preferences.getBoolean("show", true);
                int ver = preferences.getInt("version", 0);
                // When the stored version differs from the server's, the dialog is shown even if
                // "show" is false. Example: after dismissing at 45, a server code of 46 brings the
                // dialog back; while it stays 45, the show flag decides.
                if (ver != MyApplications.updateModel.getVersion_code()) {

                    try {
                        // The three callbacks are the only way this dialog closes, because
                        // setCancelable(false) below blocks back and outside taps.
                        UpdateDialog updateDialog = new UpdateDialog(new UpdateDialog.DialogOnclick() {
                            @Override
                            public void OnUpdate(Dialog dialog) {
                                try {
                                    DashboardActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=photovideo.maker.withanimationss")));
                                    // The shared MyApplications.sappOpenBackPress flag is set
                                    // before dismissing. The exit button in onBackPressed sets it
                                    // too.
                                    MyApplications.sappOpenBackPress = true;
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // Records both show=false and the current version code, so the dialog
                            // stays hidden only until the server reports a different version code.
                            @Override
                            public void OnDontShowAgain(Dialog dialog) {
                                try {
                                    dialog.dismiss();
                                    SharedPreferences.Editor editor = getSharedPreferences("update_dialog", MODE_PRIVATE).edit();
                                    editor.putBoolean("show", false);
                                    editor.putInt("version", MyApplications.updateModel.getVersion_code());
                                    editor.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void OnCancle(Dialog dialog) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        updateDialog.setCancelable(false);

                        // The message reaches the dialog as a fragment argument under the
                        // "message" key.
                        Bundle bundle = new Bundle();
                        bundle.putString("message", MyApplications.updateModel.getMessage());
                        updateDialog.setArguments(bundle);
                        updateDialog.show(getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Same version as the one last dismissed: the dialog shows only while the user
                    // has not chosen "don't show again".
                    if (check) {
                        try {
                            UpdateDialog updateDialog = new UpdateDialog(new UpdateDialog.DialogOnclick() {
                                @Override
                                public void OnUpdate(Dialog dialog) {
                                    try {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=photovideo.maker.withanimationss")));
                                        MyApplications.sappOpenBackPress = true;
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void OnDontShowAgain(Dialog dialog) {
                                    try {
                                        dialog.dismiss();
                                        SharedPreferences.Editor editor = getSharedPreferences("update_dialog", MODE_PRIVATE).edit();
                                        editor.putBoolean("show", false);
                                        editor.putInt("version", MyApplications.updateModel.getVersion_code());
                                        editor.apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void OnCancle(Dialog dialog) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            updateDialog.setCancelable(false);

                            Bundle bundle = new Bundle();
                            bundle.putString("message", MyApplications.updateModel.getMessage());
                            updateDialog.setArguments(bundle);
                            updateDialog.show(getFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the default back behaviour. super is not called, so back never closes the screen
     * directly; a non-cancelable confirm dialog appears instead.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);
        // The dialog is neither cancelable nor closed by outside taps, so only the yes and no
        // buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Sets the shared flag, then finishAffinity closes this task's activities below
                // this one, and finish closes this one.
                MyApplications.sappOpenBackPress = true;
                finishAffinity();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the tile click that asked for the permission, once it is granted. Otherwise it shows
     * a toast and, on an explicit denial, opens the app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // From API 33 the code expects at least three results and requires all three to be
            // granted. Below API 33 only the first result is checked.
            if (Build.VERSION.SDK_INT >= 33) {
                // Each request code from 111 to 122 maps to exactly one tile. performClick runs
                // that tile's listener again, and this time its permission check passes.
                if (requestCode == 111 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_create_video.performClick();
                } else if (requestCode == 112 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_single_image.performClick();
                } else if (requestCode == 113 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_photo_video.performClick();
                } else if (requestCode == 114 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_birthday_card.performClick();
                } else if (requestCode == 115 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_name_on_cake.performClick();
                } else if (requestCode == 116 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_photo_on_cake.performClick();
                } else if (requestCode == 117 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    lv_reminder.performClick();
                } else if (requestCode == 118 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_birthday_collage.performClick();
                } else if (requestCode == 119 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_status_saver.performClick();
                } else if (requestCode == 120 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_gif_maker.performClick();
                } else if (requestCode == 121 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_my_creation.performClick();
                } else if (requestCode == 122 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ll_settings.performClick();
                } else {
                    // Reached when no tile condition matched, including any other request code. An
                    // explicit denial in the first slot sends the user to the app details settings
                    // page; any other outcome only shows the toast.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.", Toast.LENGTH_SHORT).show();
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {

                // Same mapping as above, but a single granted result is enough below API 33.
                if (requestCode == 111 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_create_video.performClick();
                } else if (requestCode == 112 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_single_image.performClick();
                } else if (requestCode == 113 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_photo_video.performClick();
                } else if (requestCode == 114 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_birthday_card.performClick();
                } else if (requestCode == 115 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_name_on_cake.performClick();
                } else if (requestCode == 116 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_photo_on_cake.performClick();
                } else if (requestCode == 117 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    lv_reminder.performClick();
                } else if (requestCode == 118 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_birthday_collage.performClick();
                } else if (requestCode == 119 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_status_saver.performClick();
                } else if (requestCode == 120 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_gif_maker.performClick();
                } else if (requestCode == 121 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_my_creation.performClick();
                } else if (requestCode == 122 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ll_settings.performClick();
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.", Toast.LENGTH_SHORT).show();
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the launch counter used for the rating prompt; it defaults to 1 when nothing is stored
     * yet.
     */
    public int getRate() {
        SharedPreferences prefs = getSharedPreferences("Rating", Context.MODE_PRIVATE);
        return prefs.getInt("Rating_us", 1);
    }

    /**
     * Writes the counter asynchronously with apply, so onCreate continues without waiting for the
     * disk write.
     */
    public void setRate(int rate) {
        SharedPreferences.Editor prefsEditor = getSharedPreferences("Rating", Context.MODE_PRIVATE).edit();
        prefsEditor.putInt("Rating_us", rate);
        prefsEditor.apply();
    }

    /**
     * Starts two review paths one after the other. The AppRating builder is configured and shown
     * at once, and the platform ReviewManager is asked for review info so startReviewFlow can
     * launch the in-app review.
     */
    private void getReviewInfo() {
        // Builder thresholds: at least 10 launches and 0 days before the first prompt, 5 launches
        // and 1 day before showing again, and a rating threshold of four; it uses the in-app
        // review flow.
        new AppRating.Builder(this).setMinimumLaunchTimes(10).setMinimumDays(0).setMinimumLaunchTimesToShowAgain(5).setMinimumDaysToShowAgain(1).setRatingThreshold(RatingThreshold.FOUR).useGoogleInAppReview()
                .showNow();

        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        // The request completes asynchronously; only on success is reviewInfo filled and the flow
        // launched.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                startReviewFlow();
            } else {
                System.out.println("reviewManager ====>>>>  In App ReviewFlow failed to start");
            }
        });
    }

    /**
     * Launches the in-app review with the info fetched earlier. When reviewInfo is still null it
     * only prints a message.
     */
    public void startReviewFlow() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(task -> {
                // The completion callback only logs. The review API does not report whether the
                // user rated.
                System.out.println("reviewManager ====>>>>  In App Rating complete");
            });
        } else {
            System.out.println("reviewManager ====>>>>  In App Rating failed");
        }
    }

    /**
     * Loads the remote configuration once and caches the raw response in the SaveData preferences
     * under "Data". Later launches parse the cached text without a network call.
     */
    public void remoteConfig() {

        final SharedPreferences mySavedData = getSharedPreferences("SaveData", Context.MODE_PRIVATE);
        String savedData = mySavedData.getString("Data", "");

        // Only an empty or missing cached value triggers the request. Once a response is stored,
        // this code never fetches a fresh one.
        if (savedData.equalsIgnoreCase("")) {

            // Asynchronous POST to the init endpoint under Constants.ROOT_U; toHome runs from the
            // callback, after onCreate has finished.
            AndroidNetworking.post(Constants.ROOT_U + "initdata.php").build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        // A null or empty response is neither cached nor parsed, so the next
                        // launch retries the request.
                        if (response != null && !response.isEmpty()) {
                            mySavedData.edit().putString("Data", response).apply();
                            toHome(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(ANError anError) {
                    // Errors are only logged and nothing is cached, so the next onCreate tries
                    // again.
                    Log.e("TAG", "Error: " + anError.getMessage());
                }
            });
        } else {
            // The cached text goes through the same parser as a fresh response.
            toHome(savedData);
        }
    }

    /**
     * Parses the configuration text into an AppModel and pushes the derived base URLs and feature
     * values into UserHelperApp. A null model leaves UserHelperApp unchanged.
     */
    public void toHome(String response) {
        try {
            AppModel appModel = ResponseParser.parseResponseAppModel(response);

            if (appModel != null) {
                // The API base is baseUrl followed by the API prefix. Every asset URL below
                // instead chains baseUrl, path prefix, assets prefix and one folder prefix.
                UserHelperApp.setBase(appModel.getBaseUrl() + appModel.getPrefixApi());
                // Example of the chaining: baseUrl "b/", path "p/", assets "a/" and data "d/" give
                // "b/p/a/d/".
                UserHelperApp.setBaseDemo(appModel.getBaseUrl() + appModel.getPrefixPath() + appModel.getPrefixAssets() + appModel.getPrefixAssetsData());
                UserHelperApp.setBaseBanner(appModel.getBaseUrl() + appModel.getPrefixPath() + appModel.getPrefixAssets() + appModel.getPrfixBannerThumb());
                UserHelperApp.setBaseBannerSocial(appModel.getBaseUrl() + appModel.getPrefixPath() + appModel.getPrefixAssets() + appModel.getPrfixBannerSocialThumb());
                UserHelperApp.setBasefonts(appModel.getBaseUrl() + appModel.getPrefixPath() + appModel.getPrefixAssets() + appModel.getPrfixFonts());
                // The image base stops at the assets prefix with no folder suffix.
                UserHelperApp.setBaseImageSB(appModel.getBaseUrl() + appModel.getPrefixPath() + appModel.getPrefixAssets());

                UserHelperApp.settranding_keyword(appModel.getTranding_keyword());
                UserHelperApp.setsearch_cover(appModel.getSearch_cover());
                UserHelperApp.setbackground(appModel.getBackground());
                UserHelperApp.setpremium(appModel.getPremium());
                UserHelperApp.setsticker(appModel.getSticker());
                UserHelperApp.setcover(appModel.getCover());
                UserHelperApp.sethome_category(appModel.getHome_category());
                UserHelperApp.setcategory(appModel.getCategory());
                UserHelperApp.setbanner(appModel.getBanner());
                UserHelperApp.setcover_by_category(appModel.getCover_by_category());
                UserHelperApp.setinit_url(appModel.getInit_url());
                UserHelperApp.setbirthdayCake(appModel.getBirthdayCake());
                // Built from the same parts as setBasefonts, so both hold the same fonts URL.
                UserHelperApp.setfURL(appModel.getBaseUrl() + appModel.getPrefixPath() + appModel.getPrefixAssets() + appModel.getPrfixFonts());
                // Each of the last three values is set in its own try, so a failure in one still
                // lets the others be set.
                try {
                    UserHelperApp.setAdCountFreq(appModel.getAdCountFreq());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    UserHelperApp.setNativeAdLoad(appModel.getNativeAdLoad());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    UserHelperApp.setIsAdEnable(appModel.getIsAdEnable());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
