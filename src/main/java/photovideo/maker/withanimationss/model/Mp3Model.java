/*
 * Gson model holding the list of Result entries read from a JSON "result" array.
 */
package photovideo.maker.withanimationss.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Mp3Model {
    @SerializedName("result")
    @Expose
    public List<Result> result = null;



}
