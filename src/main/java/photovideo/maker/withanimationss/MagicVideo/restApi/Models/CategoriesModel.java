/*
 * Gson model of a response whose "categories" key holds a list of Category; getCategories returns
 * null, not an empty list, when that key is absent.
 */
package photovideo.maker.withanimationss.MagicVideo.restApi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesModel {

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }
}
