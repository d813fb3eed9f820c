package photovideo.maker.withanimationss.PhotoVideoMaker.Model;

/** A sticker placed on the picture and its place in the sticker list. */
public class StickerData {
    public ClgSingleFingerView singlefview;
    public int position;

    public StickerData(ClgSingleFingerView singlefview, int position) {
        this.singlefview = singlefview;
        this.position = position;
    }
}
