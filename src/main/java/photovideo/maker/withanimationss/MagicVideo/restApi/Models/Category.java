/*
 * Gson model of one category, holding its numeric id from "cat_id" and its name; a missing
 * "cat_id" leaves the id at 0.
 */
package photovideo.maker.withanimationss.MagicVideo.restApi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("name")
    @Expose
    private String name;

    public int getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }
}
