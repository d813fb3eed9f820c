package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson reads a reply's "data" array into a list of ThumbnailCo templates; only a getter exists.
 */
public class ThumbnailInfo {

    @SerializedName("data")
    private ArrayList<ThumbnailCo> data;

    public ArrayList<ThumbnailCo> getData() {
        return data;
    }
}
