package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson reads a reply's "data" array into a list of ThumbnailDataList categories, each carrying its
 * posters.
 */
public class ThumbnailWithList {

    @SerializedName("data")
    private ArrayList<ThumbnailDataList> data;

    public ArrayList<ThumbnailDataList> getData() {
        return data;
    }
}
