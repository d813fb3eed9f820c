/*
 * Gson fills the JSON "result" array here; getResult returns null if the answer had no such field.
 */
package photovideo.maker.withanimationss.Retrofit.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsModel {

    @SerializedName("result")
    @Expose
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }
}
