/*
 * Gives screens that extend it a connectivity gate plus helpers that prepare font and sticker
 * folders. onCreate builds the preference helper and checks the network. While offline, a
 * non-cancelable dialog is shown whose card re-runs the check; once a check passes with that
 * dialog showing, the screen restarts itself from its own intent. Two background tasks fill an
 * app-private font folder: one copies bundled asset fonts through copyFile, the other fetches the
 * fonts named on the first HomeActivity sticker entry through downloadServerFont, and both skip
 * files already present. makeStickerDir builds a sticker folder tree on external storage and saves
 * its root in preferences.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import photovideo.maker.withanimationss.BirthDayCard.supportAds.CheckConnectivityAppReceiver;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.AppPreference;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.Configure;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ConstantsApp;
import photovideo.maker.withanimationss.R;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    public BaseActivity activity;
    public Dialog mDialogAppNoInternet;
    public AppPreference appPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreference = new AppPreference(this);

        // Runs on every creation, including the restart done by showAppConnectionDialog, so a
        // screen that comes back while still offline shows the dialog again.
        checkAppConnection();
        activity = this;
    }

    public void checkAppConnection() {
        showAppConnectionDialog(CheckConnectivityAppReceiver.isConnected());
    }

    public void showAppConnectionDialog(boolean isConnected) {
        if (isConnected) {
            // Connection is back: close the dialog and restart this screen
            if (mDialogAppNoInternet != null && mDialogAppNoInternet.isShowing()) {
                mDialogAppNoInternet.dismiss();
                mDialogAppNoInternet = null;
                // The same intent is reused so the restarted screen gets the extras it was first
                // started with. overridePendingTransition(0, 0) around finish and startActivity
                // suppresses the exit and enter animations, so the restart looks like an in-place
                // refresh.
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);

            }
        } else {
            mDialogAppNoInternet = new Dialog(this);
            mDialogAppNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogAppNoInternet.setCancelable(false);
            mDialogAppNoInternet.setContentView(R.layout.pm_dialog_no_iconnection);
            Window window = mDialogAppNoInternet.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mDialogAppNoInternet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Tapping the card re-checks connectivity. While still offline this builds and shows a
            // new dialog; once online, the restart branch above runs.
            mDialogAppNoInternet.findViewById(R.id.card_no_internet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAppConnection();
                }
            });
            // Showing a dialog on a finishing activity would attach a window whose token is going
            // away, so the show is skipped then.
            if (!isFinishing()) {
                mDialogAppNoInternet.show();
            }

        }
    }

    /**
     * Runs off the main thread but only queues downloads, which finish on their own later, so
     * "Executed" is returned before the files exist.
     */
    public class copyServerFontBG extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            File strgaePath = new File(Configure.GetFileDir(getApplicationContext()).getPath() + File.separator + "font/");

            if (!strgaePath.exists()) {
                strgaePath.mkdirs();
            }

            // No sticker data loaded means nothing to fetch. With an empty list, get(0) throws
            // IndexOutOfBoundsException, which the catch below turns into the same "Executed"
            // result.
            if (HomeActivity.allStickerArrayList == null) {
                return "Executed";
            }
            try {
                if (HomeActivity.allStickerArrayList.get(0).getFonts() == null) {
                    return "Executed";
                }
                // Each font name serves as both the URL suffix and the saved file name, e.g. a
                // name "a.ttf" is fetched from getfURL() + "a.ttf" and saved as font/a.ttf. A name
                // whose file already exists is skipped.
                for (int i = 0; i < HomeActivity.allStickerArrayList.get(0).getFonts().size(); i++) {
                    File exist = new File(strgaePath.getPath() + "/" + HomeActivity.allStickerArrayList.get(0).getFonts().get(i) + "");
                    if (exist.exists()) {
                        Log.e(TAG, "doInBackground: font exist " + exist.getPath());
                    } else {
                        downloadServerFont(UserHelperApp.getfURL() + HomeActivity.allStickerArrayList.get(0).getFonts().get(i), strgaePath.getPath(), HomeActivity.allStickerArrayList.get(0).getFonts().get(i));

                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    public class copyFontBG extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            try {
                File strgaePath = new File(Configure.GetFileDir(getApplicationContext()).getPath() + File.separator + "font");
                try {
                    // Lists the asset subfolder "font" and copies each entry by name; copyFile
                    // skips files already in the target folder, so re-running the task only fills
                    // gaps.
                    String[] files = getAssets().list("font");
                    if (!strgaePath.exists()) {
                        if (!strgaePath.mkdirs()) {
                            Log.e(TAG, "No create external directory: " + strgaePath);
                        }
                    }

                    for (String file : files) {
                        copyFile(file, strgaePath.getPath());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "I/O Exception", e);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Copies one asset from font/<filename> to dirPath/<filename> in 1 KB chunks, writing only the
     * count each read returns. An existing target is left untouched, and any failure is only
     * logged, so callers learn nothing of errors.
     */
    public void copyFile(String filename, String dirPath) {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open("font/" + filename);
            String path = dirPath + "/" + filename;
            File target = new File(path);
            if (target.exists()) {
                Log.e(TAG, "copyAssets: font exist   " + path);
            } else {
                FileOutputStream fileOutputStream = new FileOutputStream(path);
                Log.e(TAG, "copyFile: " + filename);
                out = fileOutputStream;
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Queues an asynchronous download and returns at once. Both callbacks only log, so nothing is
     * retried here; a font whose file is still absent is requested again on the next
     * copyServerFontBG run.
     */
    public void downloadServerFont(String url, String dirPath, String fileName) {
        AndroidNetworking.download(url, dirPath, fileName)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.e(TAG, "onDownloadComplete: ");
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e(TAG, "onError: " );
                    }

                });
    }


    /**
     * Builds .Poster Design Stickers/sticker under Android/media/photovideo.maker.withanimationss
     * on external storage, with bg and font subfolders, cat0 to cat28 (29 passes) and art0 to
     * art10 (11 passes). mkdirs creates any missing parents, and existing folders are left as they
     * are.
     */
    public void makeStickerDir() {

        File sdcard = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss");
        appPreference = new AppPreference(this);
        File sd1 = new File(sdcard.getAbsolutePath() + "/.Poster Design Stickers/sticker");
        if (!sd1.exists()) {
            sd1.mkdirs();
        }
        File sd2 = new File(sdcard.getAbsolutePath() + "/.Poster Design Stickers/sticker/bg");
        if (!sd2.exists()) {
            sd2.mkdirs();
        }
        File sd3 = new File(sdcard.getAbsolutePath() + "/.Poster Design Stickers/sticker/font");
        if (!sd3.exists()) {
            sd3.mkdirs();
        }
        for (int i = 0; i < 29; i++) {
            File sd = new File(sdcard.getAbsolutePath() + "/.Poster Design Stickers/sticker/cat" + i);
            if (!sd.exists()) {
                sd.mkdirs();
            }
        }
        for (int i = 0; i < 11; i++) {
            File ssd = new File(sdcard.getAbsolutePath() + "/.Poster Design Stickers/sticker/art" + i);
            if (!ssd.exists()) {
                ssd.mkdirs();
            }
        }
        // Saves the "sticker" folder itself, not its parent, under the key
        // ConstantsApp.sdcardPath.
        appPreference.putString(ConstantsApp.sdcardPath, sd1.getPath());
        Log.e(TAG, "onCreate: " + ConstantsApp.sdcardPath);

    }

}
