/*
 * String keys and a base path shared across the ad-support package.
 */
package photovideo.maker.withanimationss.BirthDayCard.supportAds;

import photovideo.maker.withanimationss.helper.Utility;

public class Constants {
    /**
     * Evaluated once at class load by appending a fixed path to Utility.rtto.
     */
    public static final String ROOT_U = Utility.rtto+"SampleStudio/More_Database_App/";

    public static final String SEARCH_WORD = "Search_Word";
    public static final String TAGS_WORD = "Tags_Word";
    public static final String STICKER = "Sticker";
    public static final String BACKGROUND = "Background";
    /**
     * The stored key text is "isEditToolBarTour", not the constant's name; saved values depend on
     * that text.
     */
    public static final String IS_EDIT_SCREEN = "isEditToolBarTour";
    public static final String CREATE_POSTER_RATIO = "Ratio";


}
