package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads a reply's "status" field into this object; nothing else is kept.
 */
public class AppResponseApi {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
