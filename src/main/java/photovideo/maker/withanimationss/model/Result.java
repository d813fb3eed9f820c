/*
 * One entry of the JSON "result" array, with id, name and mp3 fields mapped as strings by Gson.
 */
package photovideo.maker.withanimationss.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("mp3")
    @Expose
    public String mp3;

}
