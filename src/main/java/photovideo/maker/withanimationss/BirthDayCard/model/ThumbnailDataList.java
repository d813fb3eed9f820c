package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills it from one category of a list reply: its id and name, its banner_ratio string and
 * its posters as ThumbnailThumbFull items. The id is a String here, while model1.Datum reads
 * cat_id as an int. Only getters exist.
 */
public class ThumbnailDataList {

    @SerializedName("cat_id")
    private String cat_id;
    @SerializedName("cat_name")
    private String cat_name;
    @SerializedName("banner_ratio")
    private String banner_ratio;
    @SerializedName("poster_list")
    private ArrayList<ThumbnailThumbFull> poster_list;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getBanner_ratio() {
        return banner_ratio;
    }

    public ArrayList<ThumbnailThumbFull> getPoster_list() {
        return poster_list;
    }
}
