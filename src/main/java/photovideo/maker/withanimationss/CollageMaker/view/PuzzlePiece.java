package photovideo.maker.withanimationss.CollageMaker.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;

/** A photo in one area of a PuzzleView, with the turns and flips applied to it. */
public class PuzzlePiece {

    Bitmap bitmap;
    BitmapShader shader;
    final Matrix turn = new Matrix();

    PuzzlePiece(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        turn.reset();
    }
}
