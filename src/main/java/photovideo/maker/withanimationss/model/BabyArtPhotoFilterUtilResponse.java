package photovideo.maker.withanimationss.model;

/** One entry of the photo filter list. */
public class BabyArtPhotoFilterUtilResponse {
}
