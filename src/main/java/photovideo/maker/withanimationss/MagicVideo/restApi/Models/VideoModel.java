/*
 * Holds the JSON body returned by getDataVideo: three root URL strings and a list of Video
 * entries, each field bound by SerializedName to its JSON key. Expose marks the fields for a Gson
 * instance built to handle only exposed fields. Any key missing from the response leaves its field
 * null.
 */
package photovideo.maker.withanimationss.MagicVideo.restApi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoModel {

    @SerializedName("root_video_Url")
    @Expose
    private String rootVideoUrl;
    @SerializedName("root_thumb_Url")
    @Expose
    private String rootThumbUrl;
    @SerializedName("root_zip_Url")
    @Expose
    private String rootZipUrl;
    /**
     * Stays null when the response has no videolist key, so callers must check it before
     * iterating.
     */
    @SerializedName("videolist")
    @Expose
    private List<Video> videolist = null;

    public String getRootVideoUrl() {
        return rootVideoUrl;
    }

    public void setRootVideoUrl(String rootVideoUrl) {
        this.rootVideoUrl = rootVideoUrl;
    }

    public String getRootThumbUrl() {
        return rootThumbUrl;
    }

    public void setRootThumbUrl(String rootThumbUrl) {
        this.rootThumbUrl = rootThumbUrl;
    }

    public String getRootZipUrl() {
        return rootZipUrl;
    }

    public void setRootZipUrl(String rootZipUrl) {
        this.rootZipUrl = rootZipUrl;
    }

    public List<Video> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<Video> videolist) {
        this.videolist = videolist;
    }

}
