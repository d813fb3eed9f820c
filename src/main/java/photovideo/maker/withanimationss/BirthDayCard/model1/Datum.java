/*
 * Gson fills the category from cat_id, cat_name and poster_list; the id is an int here, unlike the
 * String id of model.ThumbnailDataList. Only getters exist, so values come solely from parsing.
 */
package photovideo.maker.withanimationss.BirthDayCard.model1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A template category with its posters. */
public class Datum {

    @SerializedName("cat_id")
    private int catId;
    @SerializedName("cat_name")
    private String catName;
    @SerializedName("poster_list")
    private List<Poster> posterList;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public List<Poster> getPosterList() {
        return posterList;
    }
}
