package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One background category as Gson reads it from the server: its int id, its name and its list of
 * BackgroundImage items, each mapped from the JSON key of the same name. Only getters exist.
 */
public class MainBG {

    @SerializedName("category_id")
    private int category_id;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("category_list")
    private ArrayList<BackgroundImage> category_list;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<BackgroundImage> getCategory_list() {
        return category_list;
    }
}
