/*
 * Gson data holder for one poster entry: each field is filled from the JSON key given in its
 * @SerializedName, and @Expose marks it for a Gson instance built to honor that annotation.
 */
package photovideo.maker.withanimationss.BirthDayCard.model1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Poster {

    /**
     * Boxed Integer fields stay null when the key is absent from the JSON, so callers unboxing
     * them must check for null first.
     */
    @SerializedName("post_id")
    @Expose
    private Integer postId;
    @SerializedName("post_thumb")
    @Expose
    private String postThumb;
    @SerializedName("ratio")
    @Expose
    private String ratio;
    @SerializedName("isFeature")
    @Expose
    private Integer isFeature;

    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public String getPostThumb() {
        return postThumb;
    }

    public void setPostThumb(String postThumb) {
        this.postThumb = postThumb;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public Integer getIsFeature() {
        return isFeature;
    }

    public void setIsFeature(Integer isFeature) {
        this.isFeature = isFeature;
    }

}
