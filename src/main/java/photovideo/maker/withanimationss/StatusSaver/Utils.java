/*
 * Finds, copies and shares the messenger's status files. statuses scans each known status folder
 * and keeps files whose lowercased name ends in an image or video extension, tested through
 * getBack. It then sorts them newest first. download copies one file into the app's subfolder of
 * Download. shareFile and repostWhatsApp both build their send intent with sendIntent, which
 * exposes the file as a FileProvider content Uri.
 */
package photovideo.maker.withanimationss.StatusSaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import photovideo.maker.withanimationss.R;

public class Utils {

    public static final String ZIP_FILE_SEPARATOR = "/";
    /**
     * Must match the authority of this app's declared FileProvider, or getUriForFile fails.
     */
    private static final String AUTHORITY = "photovideo.maker.withanimationss.provider";
    /**
     * The $ anchor means only a trailing extension counts: clip.mp4 matches, clip.mp4.txt does
     * not.
     */
    private static final String VIDEO_EXTENSIONS = "(\\.mp4|\\.3gp|\\.mkv|\\.webm|\\.mov|\\.avi)$";
    private static final String IMAGE_EXTENSIONS = "(\\.jpg|\\.jpeg|\\.png|\\.webp)$";
    // WhatsApp's statuses folders on external storage: before and since Android 11
    private static final String[] STATUS_FOLDERS = {"WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};

    // the part of path that matches regex, or "" when nothing matches
    public static String getBack(String path, String regex) {
        // find() searches anywhere in path, so the regex's own anchors decide what counts as a
        // match.
        Matcher matcher = Pattern.compile(regex).matcher(path);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    // the status images (or videos) of the messenger, newest first
    public static ArrayList<StatusModel> statuses(boolean isVideo) {
        ArrayList<File> files = new ArrayList<>();
        for (String folder : STATUS_FOLDERS) {
            // listFiles returns null for a folder that is missing or unreadable; such a folder is
            // skipped.
            File[] list = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
            if (list == null) {
                continue;
            }
            for (File file : list) {
                // Lowercasing lets a name such as IMG.JPG match the lowercase patterns.
                String name = file.getName().toLowerCase();
                if (file.isFile() && !getBack(name, isVideo ? VIDEO_EXTENSIONS : IMAGE_EXTENSIONS).isEmpty()) {
                    files.add(file);
                }
            }
        }
        // Comparing b to a sorts by descending modification time. Long.compare avoids the overflow
        // that subtracting the times could cause.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<StatusModel> statuses = new ArrayList<>();
        for (File file : files) {
            statuses.add(new StatusModel(file.getAbsolutePath()));
        }
        return statuses;
    }

    // copies a status file into the app's video or image folder in Download (those My Creation lists) and returns the
    // copy's path; when the copy fails it is deleted, the user is told, and null is returned
    public static String download(Activity activity, String srcPath) {
        File src = new File(srcPath);
        // Only the extension picks the folder: any file that is not a video goes to the image
        // folder.
        boolean isVideo = !getBack(srcPath.toLowerCase(), VIDEO_EXTENSIONS).isEmpty();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(isVideo ? R.string.folder_name : R.string.folder_name_image));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File dest = new File(folder, src.getName());
        // A name already taken gets a millisecond-time prefix, so a.jpg becomes
        // <milliseconds>_a.jpg.
        if (dest.exists()) {
            dest = new File(folder, new Date().getTime() + "_" + src.getName());
        }
        // Both streams close through try-with-resources. A failure partway through deletes the
        // partial copy.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            dest.delete();
            Toast.makeText(activity, R.string.prompt_save_failed, Toast.LENGTH_SHORT).show();
            return null;
        }
        return dest.getAbsolutePath();
    }

    public static void shareFile(Context context, boolean isVideo, String path) {
        Intent intent = sendIntent(context, isVideo, path);
        Intent chooser = Intent.createChooser(intent, "Share via");
        // NEW_TASK lets a non-Activity context start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    // throws ActivityNotFoundException when WhatsApp is not installed
    public static void repostWhatsApp(Context context, boolean isVideo, String path) {
        Intent intent = sendIntent(context, isVideo, path);
        // Naming the package sends the intent straight to that app, with no chooser.
        intent.setPackage("com.whatsapp");
        context.startActivity(intent);
    }

    private static Intent sendIntent(Context context, boolean isVideo, String path) {
        // The path must lie under a folder covered by the provider's path configuration; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
