package photovideo.maker.withanimationss.CollageMaker;

import photovideo.maker.withanimationss.CollageMaker.view.PuzzleLayout;

// TODO(#12)
public class PuzzleUtils {

    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        return new PuzzleLayout();
    }
}
