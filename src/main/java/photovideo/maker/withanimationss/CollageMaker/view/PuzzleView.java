/*
 * Pieces are kept in order, and piece i is always drawn in area i of the layout; setPuzzleLayout
 * empties them, so a layout must be set before addPiece has any effect. onDraw maps each area from
 * the unit square to pixels through corners, fills it with its piece's bitmap shader, then draws
 * the divider lines and, for a selected piece, an outline and short handle bars. Touch acts only
 * when the finger lifts: pieceAt finds the area under it and the selection is set or cleared, with
 * the listener told either way. Most setters just store a value and redraw.
 */
package photovideo.maker.withanimationss.CollageMaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage: each piece's photo fills its area of the layout (center-cropped, turned and flipped as asked), inset by
 * the piece padding and with rounded corners; lines may be drawn between the areas. A tap selects a piece.
 */
public class PuzzleView extends View {

    /**
     * Sign per corner, in the layout's order top-left, top-right, bottom-right, bottom-left, so
     * adding inset times these moves every corner into its area; the top-right corner gets x -
     * inset and y + inset.
     */
    private static final float[] INSET_X = {1, -1, -1, 1};
    private static final float[] INSET_Y = {1, 1, -1, -1};

    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every piece in onDraw; setTranslate there starts it over each time.
     */
    private final Matrix matrix = new Matrix();
    private PuzzleLayout puzzleLayout;
    /**
     * Either null or one of pieces; onDraw looks it up with indexOf, so a piece no longer in the
     * list draws no selection.
     */
    private PuzzlePiece selected;
    private OnPieceSelectedListener listener;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    /**
     * Stroke width in pixels; the selection's handle bars use three times this.
     */
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.RED;
    private int handleBarColor = Color.RED;
    /**
     * Pixels each corner is moved inwards; the fill, the selection outline and the hit test all
     * use it, while the divider lines do not.
     */
    private float piecePadding;
    private float pieceRadian;

    public PuzzleView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Pieces are tied to areas by index, so the old photos and the selection cannot carry over to
     * a new layout.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        selected = null;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
        invalidate();
    }

    /** Changes show at once here; the duration is accepted for callers that set one. */
    public void setAnimateDuration(int duration) {
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        // A radius of zero or less removes the rounding; the line paint gets the same effect so
        // the selection outline follows the rounded fill.
        piecePaint.setPathEffect(radian > 0 ? new CornerPathEffect(radian) : null);
        linePaint.setPathEffect(piecePaint.getPathEffect());
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void rotate(float degree) {
        if (selected != null) {
            // post operations on turn act about the origin, which onDraw makes the bitmap's
            // center, so turns and flips keep the photo centered in its area.
            selected.turn.postRotate(degree);
            invalidate();
        }
    }

    public void flipHorizontally() {
        if (selected != null) {
            selected.turn.postScale(-1, 1);
            invalidate();
        }
    }

    public void flipVertically() {
        if (selected != null) {
            selected.turn.postScale(1, -1);
            invalidate();
        }
    }

    /** Puts the bitmap in the selected piece. */
    public void replace(Bitmap bitmap, String path) {
        if (selected != null) {
            // setBitmap also resets the turn, so rotations and flips of the old photo are not
            // applied to the new one.
            selected.setBitmap(bitmap);
            invalidate();
        }
    }

    /** Fills the next empty area. */
    public void addPiece(Bitmap bitmap) {
        // Without a layout, or once every area has a piece, the bitmap is dropped without notice.
        if (puzzleLayout != null && pieces.size() < puzzleLayout.getAreaCount()) {
            pieces.add(new PuzzlePiece(bitmap));
            invalidate();
        }
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    public boolean hasPieceSelected() {
        return selected != null;
    }

    /** Drops the selection, so that the view draws only the collage. */
    public void clearHandling() {
        selected = null;
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    /** The corners of area i in pixels, moved inwards by inset. */
    private float[] corners(int i, float inset) {
        float[] area = puzzleLayout.areas[i];
        float[] corners = new float[8];
        for (int k = 0; k < 4; k++) {
            // Area fractions scale by the view size; an x of 0.5 on a 1000 px wide view with inset
            // 8 gives 508 for a top-left corner.
            corners[2 * k] = area[2 * k] * getWidth() + INSET_X[k] * inset;
            corners[2 * k + 1] = area[2 * k + 1] * getHeight() + INSET_Y[k] * inset;
        }
        return corners;
    }

    private static Path path(float[] corners) {
        Path path = new Path();
        // The path follows the corners in order and closes back to the first.
        path.moveTo(corners[0], corners[1]);
        for (int k = 1; k < 4; k++) {
            path.lineTo(corners[2 * k], corners[2 * k + 1]);
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            Path area = path(corners(i, piecePadding));
            RectF box = new RectF();
            area.computeBounds(box, true);
            RectF turned = new RectF(0, 0, piece.bitmap.getWidth(), piece.bitmap.getHeight());
            // Center the bitmap on the origin, apply the turn, and measure the turned bounds so a
            // 90 degree turn swaps width and height before scaling.
            matrix.setTranslate(-turned.centerX(), -turned.centerY());
            matrix.postConcat(piece.turn);
            matrix.mapRect(turned);
            // The larger ratio covers the whole box (center crop): a 400 by 200 bitmap in a 300 by
            // 300 box gives max(0.75, 1.5) = 1.5, so 600 by 300, and the path clips the sides.
            float scale = Math.max(box.width() / turned.width(), box.height() / turned.height());
            matrix.postScale(scale, scale);
            matrix.postTranslate(box.centerX(), box.centerY());
            piece.shader.setLocalMatrix(matrix);
            piecePaint.setShader(piece.shader);
            canvas.drawPath(area, piecePaint);
        }
        // Set before both line passes; the selection pass triples it afterwards.
        linePaint.setStrokeWidth(lineSize);
        if (needDrawLine) {
            linePaint.setColor(lineColor);
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                // Inset 0 puts the dividers on the areas' true edges, in the gaps left by the
                // padding.
                drawEdges(canvas, i, 0, needDrawOuterLine, 0);
            }
        }
        int index = pieces.indexOf(selected);
        if (index >= 0) {
            linePaint.setColor(selectedLineColor);
            canvas.drawPath(path(corners(index, piecePadding)), linePaint);
            linePaint.setColor(handleBarColor);
            linePaint.setStrokeWidth(lineSize * 3);
            // Trimming 0.35 at each end leaves the middle 30% of each inner edge as a handle bar;
            // outer edges are skipped.
            drawEdges(canvas, index, piecePadding, false, 0.35f);
        }
    }

    /** Draws the edges of area i (the outer ones too if asked), each without the given part at either end. */
    private void drawEdges(Canvas canvas, int i, float inset, boolean outer, float part) {
        float[] area = puzzleLayout.areas[i];
        float[] corners = corners(i, inset);
        for (int k = 0; k < 4; k++) {
            int a = 2 * k;
            int b = 2 * ((k + 1) % 4);
            // An edge is on the square's border when both ends share an x or y of 0 or 1; the
            // exact comparison holds because lean never moves 0 or 1.
            boolean onSide = (area[a] == area[b] && (area[a] == 0 || area[a] == 1))
                    || (area[a + 1] == area[b + 1] && (area[a + 1] == 0 || area[a + 1] == 1));
            if (onSide && !outer) {
                continue;
            }
            float dx = corners[b] - corners[a];
            float dy = corners[b + 1] - corners[a + 1];
            // part is a share of the edge cut from both ends; 0 draws the whole edge.
            canvas.drawLine(corners[a] + part * dx, corners[a + 1] + part * dy,
                    corners[b] - part * dx, corners[b + 1] - part * dy, linePaint);
        }
    }

    /** The piece under the point, or -1. */
    private int pieceAt(float x, float y) {
        // Only areas that hold a piece are tested, so an empty area cannot be selected.
        for (int i = 0; i < pieces.size(); i++) {
            float[] c = corners(i, piecePadding);
            boolean inside = true;
            for (int k = 0; k < 4; k++) {
                int a = 2 * k;
                int b = 2 * ((k + 1) % 4);
                // Cross product of edge and point: with corners going clockwise on screen (y
                // down), a point inside is on the same side of all four edges; for the top edge
                // from (0,0) to (1,0) this reduces to y >= 0. Points on an edge count as inside,
                // and the first matching piece wins.
                inside &= (c[b] - c[a]) * (y - c[a + 1]) - (c[b + 1] - c[a + 1]) * (x - c[a]) >= 0;
            }
            if (inside) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go elsewhere; otherwise every event is consumed, which
        // the view needs in order to be sent the ACTION_UP.
        if (!touchEnable || puzzleLayout == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = pieceAt(event.getX(), event.getY());
            // A tap on the piece already selected, or outside every piece, clears the selection
            // and calls onPieceSelectedChecked instead.
            if (index >= 0 && pieces.get(index) != selected) {
                selected = pieces.get(index);
                if (listener != null) {
                    listener.onPieceSelected(selected, index);
                }
            } else {
                selected = null;
                if (listener != null) {
                    listener.onPieceSelectedChecked();
                }
            }
            invalidate();
        }
        return true;
    }

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        void onPieceSelectedChecked();
    }
}
