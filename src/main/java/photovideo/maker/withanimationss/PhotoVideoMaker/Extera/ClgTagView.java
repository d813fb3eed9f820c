package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

// TODO(#7)
public class ClgTagView {

    public ClgTagView(int position, String text) {
    }
}
