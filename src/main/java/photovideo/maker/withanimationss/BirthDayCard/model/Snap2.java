package photovideo.maker.withanimationss.BirthDayCard.model;

import java.util.ArrayList;

/**
 * Pairs a title with a list of BackgroundImage items. Of the constructor's arguments only text and
 * list are kept, and the getter returns that same list.
 */
public class Snap2 {

    private final String mText;
    private final ArrayList<BackgroundImage> backgroundImages;

    public Snap2(int gravity, String text, ArrayList<BackgroundImage> list, int cat_id, String ratio) {
        this.mText = text;
        this.backgroundImages = list;
    }

    public String getText() {
        return mText;
    }

    public ArrayList<BackgroundImage> getPosterThumbFulls() {
        return backgroundImages;
    }
}
