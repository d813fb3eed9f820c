package photovideo.maker.withanimationss.BirthDayCard.model;

import java.util.ArrayList;

/**
 * Pairs one category's poster thumbnails with a title, a category id and two ratio strings for
 * display. All fields are set once in the constructor, and the gravity argument is not kept.
 * getPosterThumbFulls returns the given list itself.
 */
public class Snap1 {

    private final String mText;
    private final ArrayList<ThumbnailThumbFull> thumbnailThumbFulls;
    private final int cat_id;
    private final String ratio;
    private final String ratioSearch;

    public Snap1(int gravity, String text, ArrayList<ThumbnailThumbFull> list, int cat_id, String ratio, String ratioSearch) {
        this.mText = text;
        this.thumbnailThumbFulls = list;
        this.cat_id = cat_id;
        this.ratio = ratio;
        this.ratioSearch = ratioSearch;
    }

    public String getText() {
        return mText;
    }

    public ArrayList<ThumbnailThumbFull> getPosterThumbFulls() {
        return thumbnailThumbFulls;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRatioSearch() {
        return ratioSearch;
    }
}
