/*
 * Every value lives in a static field, so all screens share one copy for the life of the process.
 * Nothing is saved to storage: each field is null until its setter runs, and after the process
 * restarts each getter returns null again until the init answer is read again. Setters just
 * overwrite, so the last answer read wins. Only getSubscription reads stored state, and it does so
 * fresh on each call.
 */
package photovideo.maker.withanimationss.BirthDayCard.supportAds;

import photovideo.maker.withanimationss.MyApplications;

/**
 * Server settings of the card, cake and premium features: filled from the init data answer
 * (DashboardActivity) and from the premium answer (SettingActivity).
 */
public class UserHelperApp {
    /**
     * A null here means the init answer has not been applied yet.
     */
    private static String base;
    private static String baseDemo;
    private static String baseBanner;
    private static String baseBannerSocial;
    private static String basefonts;
    private static String baseImageSB;
    private static String fURL;
    private static String tagsList;
    private static String tranding_keyword;
    private static String search_cover;
    private static String background;
    private static String premium;
    private static String sticker;
    private static String cover;
    private static String home_category;
    private static String category;
    private static String banner;
    private static String cover_by_category;
    private static String init_url;
    private static String birthdayCake;
    private static String premium_key;
    private static String premium_header_banner;
    private static String premium_plan_key_1;
    private static String premium_plan_key_2;
    private static String premium_plan_key_3;
    private static String premium_value_key_1;
    private static String premium_value_key_2;
    private static String premium_value_key_3;
    /**
     * These are boxed types, so an unset value is null rather than false or 0.
     */
    private static Boolean premium_is_video;
    private static Integer adCountFreq;
    private static Integer nativeAdLoad;
    /**
     * Stored as the server's number; isAdEnable turns it into a boolean.
     */
    private static Integer isAdEnable;

    public static void setBase(String base) {
        UserHelperApp.base = base;
    }

    /**
     * Returns null before setBase has run.
     */
    public static String getBase() {
        return base;
    }

    public static void setBaseDemo(String baseDemo) {
        UserHelperApp.baseDemo = baseDemo;
    }

    public static String getBaseDemo() {
        return baseDemo;
    }

    public static void setBaseBanner(String baseBanner) {
        UserHelperApp.baseBanner = baseBanner;
    }

    public static String getBaseBanner() {
        return baseBanner;
    }

    public static void setBaseBannerSocial(String baseBannerSocial) {
        UserHelperApp.baseBannerSocial = baseBannerSocial;
    }

    public static void setBasefonts(String basefonts) {
        UserHelperApp.basefonts = basefonts;
    }

    /**
     * StickerAdapter builds sticker URLs from this value, then "/sticker/", then the file name.
     */
    public static void setBaseImageSB(String baseImageSB) {
        UserHelperApp.baseImageSB = baseImageSB;
    }

    /**
     * Returns null before the init answer is read; URLs built from it would then start with
     * "null".
     */
    public static String getBaseImageSB() {
        return baseImageSB;
    }

    public static void setfURL(String fURL) {
        UserHelperApp.fURL = fURL;
    }

    public static String getfURL() {
        return fURL;
    }

    public static void setTagsList(String tagsList) {
        UserHelperApp.tagsList = tagsList;
    }

    /**
     * Returns null before setTagsList has run.
     */
    public static String getTagsList() {
        return tagsList;
    }

    public static void settranding_keyword(String tranding_keyword) {
        UserHelperApp.tranding_keyword = tranding_keyword;
    }

    public static String gettranding_keyword() {
        return tranding_keyword;
    }

    public static void setsearch_cover(String search_cover) {
        UserHelperApp.search_cover = search_cover;
    }

    public static String getsearch_cover() {
        return search_cover;
    }

    public static void setbackground(String background) {
        UserHelperApp.background = background;
    }

    public static String getbackground() {
        return background;
    }

    public static void setpremium(String premium) {
        UserHelperApp.premium = premium;
    }

    /**
     * Returns null until setpremium has run.
     */
    public static String getpremium() {
        return premium;
    }

    public static void setsticker(String sticker) {
        UserHelperApp.sticker = sticker;
    }

    public static String getsticker() {
        return sticker;
    }

    public static void setcover(String cover) {
        UserHelperApp.cover = cover;
    }

    public static String getcover() {
        return cover;
    }

    public static void sethome_category(String home_category) {
        UserHelperApp.home_category = home_category;
    }

    /**
     * Returns null before the init answer is read.
     */
    public static String gethome_category() {
        return home_category;
    }

    public static void setcategory(String category) {
        UserHelperApp.category = category;
    }

    public static void setbanner(String banner) {
        UserHelperApp.banner = banner;
    }

    public static void setcover_by_category(String cover_by_category) {
        UserHelperApp.cover_by_category = cover_by_category;
    }

    public static String getcover_by_category() {
        return cover_by_category;
    }

    public static void setinit_url(String init_url) {
        UserHelperApp.init_url = init_url;
    }

    public static void setbirthdayCake(String birthdayCake) {
        UserHelperApp.birthdayCake = birthdayCake;
    }

    /**
     * Returns null before setbirthdayCake has run.
     */
    public static String getbirthdayCake() {
        return birthdayCake;
    }

    public static void setPremium_key(String premium_key) {
        UserHelperApp.premium_key = premium_key;
    }

    /**
     * Returns null until the premium answer sets it.
     */
    public static String getPremium_key() {
        return premium_key;
    }

    public static void setPremium_header_banner(String premium_header_banner) {
        UserHelperApp.premium_header_banner = premium_header_banner;
    }

    public static void setPremium_plan_key_1(String premium_plan_key_1) {
        UserHelperApp.premium_plan_key_1 = premium_plan_key_1;
    }

    public static void setPremium_plan_key_2(String premium_plan_key_2) {
        UserHelperApp.premium_plan_key_2 = premium_plan_key_2;
    }

    public static void setPremium_plan_key_3(String premium_plan_key_3) {
        UserHelperApp.premium_plan_key_3 = premium_plan_key_3;
    }

    public static void setPremium_value_key_1(String premium_value_key_1) {
        UserHelperApp.premium_value_key_1 = premium_value_key_1;
    }

    public static void setPremium_value_key_2(String premium_value_key_2) {
        UserHelperApp.premium_value_key_2 = premium_value_key_2;
    }

    public static void setPremium_value_key_3(String premium_value_key_3) {
        UserHelperApp.premium_value_key_3 = premium_value_key_3;
    }

    public static void setPremium_is_video(Boolean premium_is_video) {
        UserHelperApp.premium_is_video = premium_is_video;
    }

    /**
     * Null stays null here; no default is filled in.
     */
    public static void setAdCountFreq(Integer adCountFreq) {
        UserHelperApp.adCountFreq = adCountFreq;
    }

    public static void setNativeAdLoad(Integer nativeAdLoad) {
        UserHelperApp.nativeAdLoad = nativeAdLoad;
    }

    public static void setIsAdEnable(Integer isAdEnable) {
        UserHelperApp.isAdEnable = isAdEnable;
    }

    /**
     * True only for exactly 1: null, 0 or 2 all give false. The null check comes first because
     * comparing a null Integer with 1 would unbox it and throw.
     */
    public static boolean isAdEnable() {
        return isAdEnable != null && isAdEnable == 1;
    }

    // "basic" until the premium pack is bought; the card lists lock premium templates for basic users
    public static String getSubscription() {
        // Reads the app's private preferences file on every call, with a default of false, so a
        // key that was never written means not purchased.
        boolean purchased = MyApplications.getInstance().getSharedPreferences("photovideo.maker.withanimationss", 0)
                .getBoolean(MyApplications.PERCHESSPACK, false);
        return purchased ? "premium" : "basic";
    }
}
