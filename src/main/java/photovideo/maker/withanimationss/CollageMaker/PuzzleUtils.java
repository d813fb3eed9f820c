package photovideo.maker.withanimationss.CollageMaker;

import java.util.Arrays;

import photovideo.maker.withanimationss.CollageMaker.view.PuzzleLayout;

/** The collage layouts: for n pieces, theme 0 puts them side by side, 1 one above another, 2 in a grid. */
public class PuzzleUtils {

    /** How leaning the dividers of a slant layout (type 0) are, as a share of the side. */
    private static final float SLANT = 0.1f;

    public static int getThemeCount(int pieceSize) {
        return Math.min(pieceSize, 3);
    }

    /** type 0 is slant, 1 straight. */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        int n = Math.max(1, pieceSize);
        int[] rows;
        if (themeId == 1) {
            rows = new int[n];
            Arrays.fill(rows, 1);
        } else if (themeId == 2) {
            int columns = (int) Math.ceil(Math.sqrt(n));
            rows = new int[(n + columns - 1) / columns];
            Arrays.fill(rows, columns);
            rows[rows.length - 1] = n - columns * (rows.length - 1);
        } else {
            rows = new int[]{n};
        }
        return new PuzzleLayout(rows, type == 0 ? SLANT : 0);
    }
}
