/*
 * Gson-mapped settings object whose private fields are filled by name from JSON keys such as
 * "premium_key", "header_banner" and three numbered plan_key and value_key pairs, then read back
 * through getters and setters.
 */
package photovideo.maker.withanimationss.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumModel {
    /**
     * Boxed Boolean so a missing "is_video" key leaves null rather than false; callers must
     * null-check before unboxing.
     */
    @Expose
    @SerializedName("is_video")
    private Boolean isVideo;
 @Expose
    @SerializedName("premium_key")
    private String premium_key;
    @Expose
    @SerializedName("header_banner")
    private String headerBanner;
    @Expose
    @SerializedName("plan_key_1")
    private String planKey1;
    @Expose
    @SerializedName("plan_key_2")
    private String planKey2;
    @Expose
    @SerializedName("plan_key_3")
    private String planKey3;
    @Expose
    @SerializedName("value_key_1")
    private String valueKey1;
    @Expose
    @SerializedName("value_key_2")
    private String valueKey2;
    @Expose
    @SerializedName("value_key_3")
    private String valueKey3;


    public String getPremium_key() {
        return premium_key;
    }

    public void setPremium_key(String premium_key) {
        this.premium_key = premium_key;
    }

    /**
     * getVideo/setVideo and getIsVideo/setIsVideo read and write the same isVideo field, so either
     * pair sees changes made through the other.
     */
    public Boolean getVideo() {
        return isVideo;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }

    public String getHeaderBanner() {
        return headerBanner;
    }

    public void setHeaderBanner(String headerBanner) {
        this.headerBanner = headerBanner;
    }

    public Boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Plan and value keys are three numbered slots each; any slot stays null when its JSON key is
     * absent or no JSON has been read into this object.
     */
    public String getPlanKey1() {
        return planKey1;
    }

    public void setPlanKey1(String planKey1) {
        this.planKey1 = planKey1;
    }

    public String getPlanKey2() {
        return planKey2;
    }

    public void setPlanKey2(String planKey2) {
        this.planKey2 = planKey2;
    }

    public String getPlanKey3() {
        return planKey3;
    }

    public void setPlanKey3(String planKey3) {
        this.planKey3 = planKey3;
    }

    public String getValueKey1() {
        return valueKey1;
    }

    public void setValueKey1(String valueKey1) {
        this.valueKey1 = valueKey1;
    }

    public String getValueKey2() {
        return valueKey2;
    }

    public void setValueKey2(String valueKey2) {
        this.valueKey2 = valueKey2;
    }

    public String getValueKey3() {
        return valueKey3;
    }

    public void setValueKey3(String valueKey3) {
        this.valueKey3 = valueKey3;
    }

}
