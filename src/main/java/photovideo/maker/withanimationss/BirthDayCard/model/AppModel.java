/*
 * Carries app configuration that Gson parses from JSON. Each field is tied to a JSON key through
 * @SerializedName, and plain getters and setters pass the values in and out with no checks or
 * defaults. Three fields hold ad settings as Integer objects, and the rest are strings. No field
 * has an initializer, so any key missing from the JSON leaves its field null.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppModel {

    @SerializedName("ad_count_freq")
    @Expose
    private Integer adCountFreq;
    /**
     * The field is a boxed Integer rather than an int. A missing key yields null here, so unboxing
     * getIsAdEnable() into an int throws NullPointerException. The JSON value must also be a
     * number for Gson to fill it.
     */
    @SerializedName("is_ad_enable")
    @Expose
    private Integer isAdEnable;
    @SerializedName("native_ad_load")
    @Expose
    private Integer nativeAdLoad;
    @SerializedName("base_url")
    @Expose
    private String baseUrl;
    /**
     * Some fields keep the JSON key's underscores, and their getter and setter names copy them:
     * tranding_keyword is reached through getTranding_keyword(). Others, such as baseUrl for
     * base_url, use camel case.
     */
    @SerializedName("tranding_keyword")
    @Expose
    private String tranding_keyword;
    @SerializedName("search_cover")
    @Expose
    private String search_cover;
    @SerializedName("background")
    @Expose
    private String background;
    @SerializedName("birthdayCake")
    @Expose
    private String birthdayCake;
    @SerializedName("sticker")
    @Expose
    private String sticker;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("home_category")
    @Expose
    private String home_category;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("cover_by_category")
    @Expose
    private String cover_by_category;
    @SerializedName("init_url")
    @Expose
    private String init_url;
    @SerializedName("premium")
    @Expose
    private String premium;
    /**
     * The prefix_ keys map onto fields named prefix… here and prfix… further down. Only the
     * annotation value has to match the JSON, so these field names can differ from the keys
     * without breaking parsing.
     */
    @SerializedName("prefix_api")
    @Expose
    private String prefixApi;
    @SerializedName("prefix_assets_data")
    @Expose
    private String prefixAssetsData;
    @SerializedName("prefix_assets")
    @Expose
    private String prefixAssets;
    @SerializedName("prefix_path")
    @Expose
    private String prefixPath;
    /**
     * The field and its accessors are spelled prfix, but the field is bound to prefix_banner_thumb
     * in JSON. Callers must use getPrfixBannerThumb(), while the server key keeps its own
     * spelling.
     */
    @SerializedName("prefix_banner_thumb")
    @Expose
    private String prfixBannerThumb;
    @SerializedName("prefix_banner_social_thumb")
    @Expose
    private String prfixBannerSocialThumb;
    @SerializedName("prefix_fonts")
    @Expose
    private String prfixFonts;

    /**
     * Returns the stored Integer as it is. The value is null when ad_count_freq was absent, and no
     * default frequency is supplied.
     */
    public Integer getAdCountFreq() {
        return adCountFreq;
    }

    public void setAdCountFreq(Integer adCountFreq) {
        this.adCountFreq = adCountFreq;
    }

    public Integer getNativeAdLoad() {
        return nativeAdLoad;
    }

    public void setNativeAdLoad(Integer nativeAdLoad) {
        this.nativeAdLoad = nativeAdLoad;
    }

    public Integer getIsAdEnable() {
        return isAdEnable;
    }

    public void setIsAdEnable(Integer isAdEnable) {
        this.isAdEnable = isAdEnable;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPrefixPath() {
        return prefixPath;
    }

    public void setPrefixPath(String prefixPath) {
        this.prefixPath = prefixPath;
    }

    public String getPrefixAssets() {
        return prefixAssets;
    }

    public void setPrefixAssets(String prefixAssets) {
        this.prefixAssets = prefixAssets;
    }

    public String getPrefixAssetsData() {
        return prefixAssetsData;
    }

    public void setPrefixAssetsData(String prefixAssetsData) {
        this.prefixAssetsData = prefixAssetsData;
    }

    public String getPrefixApi() {
        return prefixApi;
    }

    public void setPrefixApi(String prefixApi) {
        this.prefixApi = prefixApi;
    }

    public String getPrfixBannerThumb() {
        return prfixBannerThumb;
    }

    public void setPrfixBannerThumb(String prfixBannerThumb) {
        this.prfixBannerThumb = prfixBannerThumb;
    }

    public String getPrfixBannerSocialThumb() {
        return prfixBannerSocialThumb;
    }

    public void setPrfixBannerSocialThumb(String prfixBannerSocialThumb) {
        this.prfixBannerSocialThumb = prfixBannerSocialThumb;
    }

    public String getPrfixFonts() {
        return prfixFonts;
    }

    public void setPrfixFonts(String prfixFonts) {
        this.prfixFonts = prfixFonts;
    }

    public String getTranding_keyword() {
        return tranding_keyword;
    }

    public void setTranding_keyword(String tranding_keyword) {
        this.tranding_keyword = tranding_keyword;
    }

    public String getSearch_cover() {
        return search_cover;
    }

    public void setSearch_cover(String search_cover) {
        this.search_cover = search_cover;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSticker() {
        return sticker;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHome_category() {
        return home_category;
    }

    public void setHome_category(String home_category) {
        this.home_category = home_category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCover_by_category() {
        return cover_by_category;
    }

    public void setCover_by_category(String cover_by_category) {
        this.cover_by_category = cover_by_category;
    }

    public String getInit_url() {
        return init_url;
    }

    public void setInit_url(String init_url) {
        this.init_url = init_url;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getBirthdayCake() {
        return birthdayCake;
    }

    public void setBirthdayCake(String birthdayCake) {
        this.birthdayCake = birthdayCake;
    }
}
