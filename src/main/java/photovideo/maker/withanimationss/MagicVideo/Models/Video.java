/*
 * Gson model of a template's video entry; its duration reads as 0 when the key is missing.
 */
package photovideo.maker.withanimationss.MagicVideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    // length of the output in seconds
    @SerializedName("duration")
    @Expose
    private float duration;

    public float getDuration() {
        return duration;
    }
}
