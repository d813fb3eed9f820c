package photovideo.maker.withanimationss.CollageMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photovideo.maker.withanimationss.CollageMaker.view.PuzzleView;

/** Writes a collage as a JPEG and lets the media store know of it. */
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
        boolean written;
        try (FileOutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            written = false;
        }
        if (written) {
            MediaScannerConnection.scanFile(puzzleView.getContext(), new String[]{file.getPath()}, null, null);
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }
}
