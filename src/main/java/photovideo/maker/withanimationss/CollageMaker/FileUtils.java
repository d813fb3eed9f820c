package photovideo.maker.withanimationss.CollageMaker;

import android.graphics.Bitmap;

import java.io.File;

import photovideo.maker.withanimationss.CollageMaker.view.PuzzleView;

// TODO(#12)
public class FileUtils {

    public static void savePuzzle(PuzzleView puzzleView, File file, int quality, Callback callback) {
    }

    public static void savePuzzle(PuzzleView puzzleView, Bitmap bitmap, File file, int quality, Callback callback) {
    }
}
