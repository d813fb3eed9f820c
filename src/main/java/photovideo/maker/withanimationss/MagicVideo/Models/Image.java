package photovideo.maker.withanimationss.MagicVideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

// A replaceable picture of a template: its ffmpeg input options and the file name
public class Image {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("prefix")
    @Expose
    private List<String> prefix = null;
    // true while the picture is the one shipped inside the template folder
    @SerializedName("internalPath")
    @Expose
    private boolean internalPath = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPrefix() {
        return prefix;
    }

    public boolean isInternalPath() {
        return internalPath;
    }

    public void setIsInternalPath(boolean internalPath) {
        this.internalPath = internalPath;
    }
}
