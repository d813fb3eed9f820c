package photovideo.maker.withanimationss.CollageMaker.view;

/**
 * Where the pieces of a collage go, in a unit square: rows of equal height, each split into equal cells. With a slant
 * the inner dividers lean (columns to the left going down, rows upwards going right), so the cells become slanted.
 */
public class PuzzleLayout {

    /** Per area the x, y of its top-left, top-right, bottom-right and bottom-left corners. */
    final float[][] areas;

    public PuzzleLayout(int[] rows, float slant) {
        int count = 0;
        for (int cells : rows) {
            count += cells;
        }
        areas = new float[count][];
        int a = 0;
        for (int r = 0; r < rows.length; r++) {
            float top = (float) r / rows.length;
            float bottom = (float) (r + 1) / rows.length;
            for (int c = 0; c < rows[r]; c++) {
                float left = (float) c / rows[r];
                float right = (float) (c + 1) / rows[r];
                areas[a++] = new float[]{
                        lean(left, slant), lean(top, slant * (1 - 2 * lean(left, slant))),
                        lean(right, slant), lean(top, slant * (1 - 2 * lean(right, slant))),
                        lean(right, -slant), lean(bottom, slant * (1 - 2 * lean(right, -slant))),
                        lean(left, -slant), lean(bottom, slant * (1 - 2 * lean(left, -slant)))};
            }
        }
    }

    /** An inner divider at position moved by the shift; the square's own sides stay put. */
    private static float lean(float position, float shift) {
        return position > 0 && position < 1 ? position + shift : position;
    }

    public int getAreaCount() {
        return areas.length;
    }
}
