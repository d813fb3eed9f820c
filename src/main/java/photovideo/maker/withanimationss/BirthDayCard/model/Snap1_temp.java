/*
 * Groups a list of Poster items with display text, a gravity value, a category id and name, and
 * two ratio strings. A native ad object can be attached after construction. Java serialization
 * succeeds only if every held object, including the list items and nativeAd, is itself
 * serializable.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.BirthDayCard.model1.Poster;

public class Snap1_temp implements Serializable {

    int cat_id;
    String cat_name;
    private final String mText;
    private final int mGravity;
    private final ArrayList<Poster> thumbnailThumbFulls;
    private Object nativeAd;
    private String ratio;
    private String ratioSearch;

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRatioSearch() {
        return ratioSearch;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setRatioSearch(String ratioSearch) {
        this.ratioSearch = ratioSearch;
    }

    public Snap1_temp(int gravity, String text, List<Poster> list, int cat_id, String cat_name, String ratio, String ratioSearch) {
        this.mGravity = gravity;
        this.mText = text;
        // Because of this cast, the list passed in must be an ArrayList, or a ClassCastException
        // is thrown. The list is stored by reference, so getPosterThumbFulls() returns the same
        // list and changes made on either side are shared.
        this.thumbnailThumbFulls = (ArrayList) list;
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.ratio = ratio;
        this.ratioSearch = ratioSearch;
    }

    public String getText() {
        return this.mText;
    }

    public int getGravity() {
        return this.mGravity;
    }

    public ArrayList<Poster> getPosterThumbFulls() {
        return this.thumbnailThumbFulls;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
