package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one trending search keyword, read by Gson from "keyword_name"; MyTagsAdapter shows it.
 */
public class TrendingModel {

    @SerializedName("keyword_name")
    private String keyword_name;

    public String getKeyword_name() {
        return keyword_name;
    }
}
