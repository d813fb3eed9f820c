// Stand-in for ffmpeg4android: commands run the machine's ffmpeg program instead of the native library.
package com.netcompss.ffmpeg4android;

import android.app.Activity;

import java.io.File;

public class StorageUtils {

    public static final int PERMISSION_GRANTED = 1;
    public static final int PERMISSION_DENIED = 2;

    private StorageUtils() {
    }

    /** PERMISSION_GRANTED when the app may write the file (or, if it does not exist yet, its folder). */
    public static int checkFSDCardPermission(File file, Activity activity) {
        File target = file.exists() ? file : file.getParentFile();
        return target != null && target.canWrite() ? PERMISSION_GRANTED : PERMISSION_DENIED;
    }
}
