package photovideo.maker.withanimationss.MagicVideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// A replaceable picture of a template: its ffmpeg input options and the file name
public class Image extends StaticInput {

    // true while the picture is the one shipped inside the template folder
    @SerializedName("internalPath")
    @Expose
    private boolean internalPath = true;

    public boolean isInternalPath() {
        return internalPath;
    }

    public void setIsInternalPath(boolean internalPath) {
        this.internalPath = internalPath;
    }
}
