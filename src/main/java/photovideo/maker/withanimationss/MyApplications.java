/*
 * Sets up the networking and download libraries at process start and holds state that several
 * screens and services share. This state covers the collage font and sticker folder and its server
 * root, the photo video rendering flags and video size, the current photo selection, theme,
 * seconds per photo and music, and one download progress dialog. onCreate stores the instance that
 * getInstance returns, so getInstance gives null before the application has started. The static
 * fields live as long as the process, and activities read and write them directly.
 */
package photovideo.maker.withanimationss;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.androidnetworking.AndroidNetworking;
import com.downloader.PRDownloader;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.MusicData;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.THEMES;
import photovideo.maker.withanimationss.Retrofit.Model.AdsModel;
import photovideo.maker.withanimationss.Retrofit.UpdateModel;
import photovideo.maker.withanimationss.helper.Utility;

public class MyApplications extends Application {

    /**
     * Set in onCreate and never cleared.
     */
    private static MyApplications instance;

    // Key of the "premium purchased" flag in the prefs file "photovideo.maker.withanimationss"
    public static final String PERCHESSPACK = "perchesspack";

    // Set whenever the app hands over to an outside screen (store, browser, ad)
    public static boolean sappOpenBackPress = false;

    public static UpdateModel updateModel;
    public static AdsModel sadsModel;

    // Collage fonts and stickers: local folder and server root
    public static String DownloadPath;
    public static String RootURL;

    // Photo video rendering state
    public static boolean isBreak = false;
    public static boolean isBreak_servicess = false;
    /**
     * Volatile, so a change made on one thread is seen at once by code that reads it on another
     * thread.
     */
    public static volatile boolean isImageComplate = false;
    public static boolean defaultThemeset = true;
    /**
     * Output video width and height in pixels; PreviewActivity sizes its frame and overlay bitmaps
     * from these two values.
     */
    public static int sqare_V_width = 720;
    public static int sqare_V_hight = 720;
    public static Activity randerActivity;

    private static ProgressDialog progressNativeDialog;

    public boolean isEditModeEnable = false;
    public boolean isFromSdCardAudio = false;
    public int setcurrentthemePosition = 0;
    /**
     * clearAllSelection puts this back to Integer.MAX_VALUE whenever it clears the selection.
     */
    public int min_pos = Integer.MAX_VALUE;
    public ArrayList<String> videoImages = new ArrayList<>();
    /**
     * Defaults to the first declared constant, Mix.
     */
    public THEMES selectedTheme1 = THEMES.values()[0];

    private MusicData musicData;
    /**
     * PreviewActivity offers 1 to 5 seconds and multiplies this value by the photo count to get
     * the expected video length.
     */
    private float second = 2.0f;
    private OnProgressReceiver onProgressReceiver;

    public static MyApplications getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AndroidNetworking.initialize(this);
        PRDownloader.initialize(this);

        // Lives in the app's internal files folder; mkdirs returns false when the folder already
        // exists, and that result is ignored, so each start reuses the folder.
        File collageDir = new File(getFilesDir(), "collage_maker");
        collageDir.mkdirs();
        DownloadPath = collageDir.getAbsolutePath();
        // The trailing slash lets callers append file names straight onto RootURL.
        RootURL = Utility.rtto + "collage_maker/";
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    /**
     * Replaces the list rather than clearing it, so any reference to the old list that was handed
     * out earlier keeps its contents.
     */
    public void initArray() {
        videoImages = new ArrayList<>();
    }

    public String getCurrentTheme() {
        return selectedTheme1.toString();
    }

    // Seconds each photo stays on screen
    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    /**
     * Clears the list in place, unlike initArray, and resets min_pos and edit mode; the theme,
     * seconds and music stay as they were.
     */
    public void clearAllSelection() {
        videoImages.clear();
        min_pos = Integer.MAX_VALUE;
        isEditModeEnable = false;
    }

    public void setOnProgressReceiver(OnProgressReceiver onProgressReceiver) {
        this.onProgressReceiver = onProgressReceiver;
    }

    public OnProgressReceiver getOnProgressReceiver() {
        return onProgressReceiver;
    }

    // Download progress dialog: a percent bar and a Cancel button that runs onCancel
    public static void progressNativeDialogShow(Activity activity, Runnable onCancel) {
        // Closes any earlier dialog first, so only one is ever open and the reference to it is not
        // lost.
        progressNativeDialogClose();
        progressNativeDialog = new ProgressDialog(activity);
        progressNativeDialog.setMessage("Downloading...");
        progressNativeDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressNativeDialog.setMax(100);
        // Back and outside taps cannot close it, so the Cancel button is the only way the user can
        // stop the download.
        progressNativeDialog.setCancelable(false);
        progressNativeDialog.setCanceledOnTouchOutside(false);
        // onCancel must not be null, because the button calls it without a check.
        progressNativeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> onCancel.run());
        progressNativeDialog.show();
    }

    /**
     * Does nothing once the dialog is closed, so progress that arrives late is dropped; the value
     * is read against the maximum of 100.
     */
    public static void setTv_Nativeprogress(int progress) {
        if (progressNativeDialog != null) {
            progressNativeDialog.setProgress(progress);
        }
    }

    public static void progressNativeDialogClose() {
        if (progressNativeDialog != null) {
            // dismiss can throw when the owning activity's window is already gone, so the
            // exception is only logged and the field is cleared in either case.
            try {
                progressNativeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressNativeDialog = null;
        }
    }
}
