/*
 * Checks and requests the permissions for reading storage on the running Android version. From API
 * 33 these are the three media permissions; before that, the external storage read and write pair.
 * Both public methods take the same list from getPermissions.
 */
package photovideo.maker.withanimationss.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionClass {

    private static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Returns true only when every permission in the list is granted; the first one missing
     * returns false.
     */
    public static boolean checkPermissionAccess(Activity activity, int reqCode) {
        for (String permission : getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, int reqCode) {
        // The answer arrives in the activity's onRequestPermissionsResult, tagged with reqCode.
        ActivityCompat.requestPermissions(activity, getPermissions(), reqCode);
    }
}
