/*
 * Keeps one full-screen, non-cancelable progress dialog in a static field and builds cache
 * subdirectory paths. Show and close share that field, so showing replaces any dialog already up
 * and closing acts on the last one shown.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;

import iknow.android.utils.BaseUtils;

import java.io.File;

import photovideo.maker.withanimationss.R;

public class Utils {

    /**
     * Static, so it outlives the activity that showed it.
     */
    static ProgressDialog pDialog;

    public static void progressDialogShow(Activity activity) {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Once created, the dialog swaps in the custom layout and stretches its window to fill
            // the screen.
            pDialog = new ProgressDialog(activity, R.style.MyProgressDialog) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    try {
                        setContentView(R.layout.layout_progress_dialog);
                        getWindow().setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    } catch (Exception ignored) {

                    }
                }
            };
            // Only progressDialogClose dismisses it, since back presses and outside taps are
            // ignored.
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception ignored) {

        }
    }

    public static void progressDialogClose() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean checkDialogLoded() {
        return Utils.pDialog != null && Utils.pDialog.isShowing();

    }

    public static String getDirectory(String folder) {
        StringBuilder builder = new StringBuilder();
        // For folder "frames" this gives <cache dir>/<app name>/frames/, ending in a separator so
        // a file name can be appended directly.
        builder.append(BaseUtils.getContext().getCacheDir()).append(File.separator).append(BaseUtils.getContext().getResources().getString(R.string.app_name)).append(File.separator).append(folder).append(File.separator);
        File file = new File(builder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return builder.toString();
    }

}
