package photovideo.maker.withanimationss.CollageMaker.view;

// TODO(#12)
public class PuzzleLayout {

    public int getAreaCount() {
        return 0;
    }
}
