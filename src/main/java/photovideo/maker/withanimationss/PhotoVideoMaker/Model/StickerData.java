package photovideo.maker.withanimationss.PhotoVideoMaker.Model;

// TODO(#7)
public class StickerData {
    public ClgSingleFingerView singlefview;

    public StickerData(ClgSingleFingerView singlefview, int position) {
        this.singlefview = singlefview;
    }
}
