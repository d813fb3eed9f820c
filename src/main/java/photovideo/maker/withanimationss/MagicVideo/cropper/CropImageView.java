package photovideo.maker.withanimationss.MagicVideo.cropper;

// TODO(#5)
public class CropImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
