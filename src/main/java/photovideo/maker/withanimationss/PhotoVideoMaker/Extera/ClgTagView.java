package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

/** The tag of a sticker view on the single image screen; nothing reads its place or text back. */
public class ClgTagView {

    public ClgTagView(int position, String text) {
    }
}
