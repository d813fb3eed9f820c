package photovideo.maker.withanimationss.model;

/** One entry of the photo filter list. */
public class BabyArtPhotoFilterUtilResponse {
    public String name;

    public BabyArtPhotoFilterUtilResponse(String name) {
        this.name = name;
    }
}
