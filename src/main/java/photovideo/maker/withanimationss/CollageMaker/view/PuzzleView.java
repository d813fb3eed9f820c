package photovideo.maker.withanimationss.CollageMaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

// TODO(#12)
public class PuzzleView extends View {

    public PuzzleView(Context context) {
        super(context);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
    }

    public void setTouchEnable(boolean touchEnable) {
    }

    public void setNeedDrawLine(boolean needDrawLine) {
    }

    public boolean isNeedDrawLine() {
        return false;
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
    }

    public void setLineSize(int lineSize) {
    }

    public int getLineSize() {
        return 0;
    }

    public void setLineColor(int lineColor) {
    }

    public void setSelectedLineColor(int selectedLineColor) {
    }

    public void setHandleBarColor(int handleBarColor) {
    }

    public void setAnimateDuration(int duration) {
    }

    public void setPiecePadding(float padding) {
    }

    public void setPieceRadian(float radian) {
    }

    public float getPieceRadian() {
        return 0;
    }

    public void rotate(float degree) {
    }

    public void flipHorizontally() {
    }

    public void flipVertically() {
    }

    public void replace(Bitmap bitmap, String path) {
    }

    public void addPiece(Bitmap bitmap) {
    }

    public void addPieces(List<Bitmap> bitmaps) {
    }

    public boolean hasPieceSelected() {
        return false;
    }

    public void remocepeatSewlection() {
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
    }

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        void onPieceSelectedChecked();
    }
}
