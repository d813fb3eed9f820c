/*
 * Gson model of a template's effect JSON: replaceable images, fixed inputs, video settings and a
 * string list under key i. Gson's no-arg construction keeps these null when a key is absent.
 */
package photovideo.maker.withanimationss.MagicVideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

// Content of a template's python.json
public class EffectJsonModel {

    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    @SerializedName("static_inputs")
    @Expose
    private List<StaticInput> staticInputs = null;
    @SerializedName("video")
    @Expose
    private Video video;
    @SerializedName("i")
    @Expose
    private List<String> i = null;

    public List<Image> getImages() {
        return images;
    }

    public List<StaticInput> getStaticInputs() {
        return staticInputs;
    }

    public Video getVideo() {
        return video;
    }

    public List<String> getI() {
        return i;
    }
}
