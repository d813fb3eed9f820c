package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import photovideo.maker.withanimationss.MyApplications;

/**
 * Working folders of the photo video feature, inside the app's own storage so that no
 * storage permission is needed to write them.
 */
public class FileUtils {
    public static final File APP_DIRECTORY;
    public static final File TEMP_DIRECTORY;

    static {
        Context context = MyApplications.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        APP_DIRECTORY = new File(base, "Photo Video Maker");
        TEMP_DIRECTORY = new File(APP_DIRECTORY, ".Temp");
        APP_DIRECTORY.mkdirs();
        TEMP_DIRECTORY.mkdirs();
    }

    /** Folder holding the transition frames made for one theme. */
    public static File getImageDirectory(String theme) {
        File dir = new File(TEMP_DIRECTORY, theme);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Frames of the transition into image {@code index}; zero-padded so that the names sort in order. */
    public static File getImageDirectory(String theme, int index) {
        File dir = new File(getImageDirectory(theme), String.format(Locale.US, "IMG_%05d", index));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
