/*
 * Static helpers resolve working folders under the app's private files directory or on external
 * storage. Each creates the last folder when it is absent and returns the absolute path ending in
 * a separator, so callers can append a file name directly. The output video name builds on the
 * external directory helper. The public static fields hold process-wide values that other code
 * reads and writes.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import photovideo.maker.withanimationss.R;

public class Glob {
    public static String zipPath;
    public static boolean isOverlay;
    public static boolean showUpdate=true;
    /**
     * Each folder helper calls mkdir, which creates only the final path segment. Its result is not
     * checked, so the same path string comes back whether or not the folder exists afterward.
     */
    public static String getZipPath(Activity ctx){
        File filesDir=new File(ctx.getFilesDir().getAbsolutePath()+File.separator+"Theme_Zip");
        if (!filesDir.exists()){
            filesDir.mkdir();
        }
        return filesDir.getAbsolutePath()+File.separator;
    }

    public static String getNotificationPath(Context ctx){
        File filesDir=new File(ctx.getFilesDir().getAbsolutePath()+File.separator+"Notification");
        if (!filesDir.exists()){
            filesDir.mkdir();
        }
        return filesDir.getAbsolutePath()+File.separator;
    }
    public static String getOnlineMusicPath(Context ctx){
        File filesDir=new File(ctx.getFilesDir().getAbsolutePath()+File.separator+"OnlineMusic");
        if (!filesDir.exists()){
            filesDir.mkdir();
        }
        return filesDir.getAbsolutePath()+File.separator;
    }


    public static String getStickerPath(Activity ctx){
        File filesDir=new File(ctx.getFilesDir().getAbsolutePath()+File.separator+"Sticker");
        if (!filesDir.exists()){
            filesDir.mkdir();
        }
        return filesDir.getAbsolutePath()+File.separator;

    }
    public static String getExternalOutputFileName(Activity ctx) {

        // hh is a 12-hour hour and a is the locale's AM/PM marker, so 14:05:09 gives 020509
        // followed by the PM text. Two calls within the same second produce the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault())
                .format(Calendar.getInstance().getTime());
        String strDirectory = Glob.getExternalDirectoryPath(ctx);
        String strFileName = strDirectory + "LoveAnimation" + timeStamp + ".mp4";
        return strFileName;
    }

    public static String getExternalDirectoryPath(Activity ctx) {
        String loc = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + ctx.getResources().getString(R.string.app_name);

        // The folder returned is "Photo Video Maker" under FileUtils.APP_DIRECTORY, not the loc
        // string built above.
        File filesDir=new File(FileUtils.APP_DIRECTORY+File.separator+"Photo Video Maker");
        if (!filesDir.exists()){
            filesDir.mkdir();
        }
        return filesDir.getAbsolutePath()+File.separator;
    }
    public static String getDownloadDirectoryPath(Activity ctx) {
        String loc = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + ctx.getResources().getString(R.string.download_directory);

        File filesDir=new File(loc);
        if (!filesDir.exists()){
            filesDir.mkdir();
        }
        return filesDir.getAbsolutePath()+File.separator;
    }
}
