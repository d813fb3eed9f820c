/*
 * Gson model for a server response with a string list under data, a Bg under Background and a
 * Sticker under Sticker.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServerData {

    /**
     * The initializers mean a key absent from the JSON leaves an empty list or a fresh object. The
     * data list is reached through getFonts and setFonts.
     */
    @SerializedName("data")
    @Expose
    private List<String> data = new ArrayList<>();

    @SerializedName("Background")
    @Expose
    private Bg background = new Bg();

    @SerializedName("Sticker")
    @Expose
    private Sticker sticker = new Sticker();

    public Bg getBackground() {
        return background;
    }

    public void setBackground(Bg background) {
        this.background = background;
    }

    public List<String> getFonts() {
        return data;
    }

    public void setFonts(List<String> data) {
        this.data = data;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

}
