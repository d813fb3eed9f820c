package photovideo.maker.withanimationss.CollageMaker.view;

// TODO(#12)
public class PuzzlePiece {
}
