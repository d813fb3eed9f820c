/*
 * A Gson model for one app entry in a server response. @SerializedName maps the JSON keys onto the
 * fields. A key missing from the JSON leaves its field null. @Expose only matters when Gson is set
 * to exclude fields without it, which GsonConverterFactory.create() does not do.
 */
package photovideo.maker.withanimationss.Retrofit.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("apps_id")
    @Expose
    private String appsId;
    @SerializedName("app_name")
    @Expose
    private String appName;
    /**
     * The JSON key must stay spelled exactly "pakage_name", or the field will no longer be filled.
     */
    @SerializedName("pakage_name")
    @Expose
    private String pakageName;
    @SerializedName("apps_image")
    @Expose
    private String appsImage;


    public String getAppsId() {
        return appsId;
    }

    public void setAppsId(String appsId) {
        this.appsId = appsId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPakageName() {
        return pakageName;
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public String getAppsImage() {
        return appsImage;
    }

    public void setAppsImage(String appsImage) {
        this.appsImage = appsImage;
    }

}
