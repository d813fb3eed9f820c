/*
 * Gson model of one fixed template input: its file name and the list of strings under prefix.
 * Image extends it for replaceable pictures.
 */
package photovideo.maker.withanimationss.MagicVideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaticInput {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("prefix")
    @Expose
    private List<String> prefix = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPrefix() {
        return prefix;
    }
}
