/*
 * Gson-mapped holder for a JSON object carrying a "categoryName" string and a "gifs" list of
 * strings; getGifs returns null until the list is set or parsed from a response that contains the
 * key.
 */
package photovideo.maker.withanimationss.BirthdayCake.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GifsModel {

    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("gifs")
    @Expose
    private ArrayList<String> gifs = null;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<String> getGifs() {
        return gifs;
    }

    public void setGifs(ArrayList<String> gifs) {
        this.gifs = gifs;
    }

}
