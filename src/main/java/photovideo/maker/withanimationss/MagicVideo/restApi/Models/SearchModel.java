/*
 * Gson model of a search response that holds the list of Search items under "data"; the list stays
 * null when that key is absent.
 */
package photovideo.maker.withanimationss.MagicVideo.restApi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel {

    @SerializedName("data")
    @Expose
    private List<Search> data = null;

    public List<Search> getData() {
        return data;
    }
}
