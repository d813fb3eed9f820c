/*
 * Gson model of one video item, with a title, thumbnail, zip and video URLs and a pixel size, each
 * read through a plain getter.
 */
package photovideo.maker.withanimationss.MagicVideo.restApi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;
    @SerializedName("zip_url")
    @Expose
    private String zipUrl;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Width and height are primitive ints, so a response without these keys leaves them at 0
     * rather than null; check for 0 before scaling or dividing by them.
     */
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("height")
    @Expose
    private int height;

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
