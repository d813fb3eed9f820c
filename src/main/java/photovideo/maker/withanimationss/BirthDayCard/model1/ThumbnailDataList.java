/*
 * Gson fills one page of a paged reply. A caller can compare current_page with last_page to see
 * whether more pages follow. The reply's message and its list of Datum categories are also kept,
 * and only getters exist.
 */
package photovideo.maker.withanimationss.BirthDayCard.model1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the home screen's template categories. */
public class ThumbnailDataList {

    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("last_page")
    private int lastPage;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Datum> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }
}
