package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

/** The tag of a sticker view: its place in Utils.clgstickerviewsList and its text, if any. */
public class ClgTagView {
    public int position;
    public String text;

    public ClgTagView(int position, String text) {
        this.position = position;
        this.text = text;
    }
}
