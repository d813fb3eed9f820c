package photovideo.maker.withanimationss.CollageMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photovideo.maker.withanimationss.CollageMaker.view.PuzzleView;
import photovideo.maker.withanimationss.R;

/** Writes a collage as a JPEG and lets the media store know of it; writes the editors' pictures. */
public class FileUtils {

    /** Saves the collage as the view draws it, without the selection. */
    public static void savePuzzle(PuzzleView puzzleView, File file, int quality, Callback callback) {
        puzzleView.clearHandling();
        Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(bitmap));
        savePuzzle(puzzleView, bitmap, file, quality, callback);
    }

    /** Saves the given picture of the collage (e.g. with its stickers). */
    public static void savePuzzle(PuzzleView puzzleView, Bitmap bitmap, File file, int quality, Callback callback) {
        if (write(bitmap, Bitmap.CompressFormat.JPEG, quality, file)) {
            MediaScannerConnection.scanFile(puzzleView.getContext(), new String[]{file.getPath()}, null, null);
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }

    /** Writes the picture as name into the app's image folder in Download; the file, or null when it is not written. */
    public static File saveImage(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.folder_name_image));
        folder.mkdirs();
        File file = new File(folder, name);
        return write(bitmap, format, 100, file) ? file : null;
    }

    public static boolean write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
