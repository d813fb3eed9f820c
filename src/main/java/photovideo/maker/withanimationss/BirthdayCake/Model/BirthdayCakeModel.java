/*
 * Gson model of a response whose data array holds items, each with a thumb string and an icon
 * string. The Expose marks let these fields take part when Gson is set to use only exposed fields.
 */
package photovideo.maker.withanimationss.BirthdayCake.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BirthdayCakeModel {

    @SerializedName("data")
    @Expose
    private List<Item> data = new ArrayList<>();

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item {

        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("icon")
        @Expose
        private String icon;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
