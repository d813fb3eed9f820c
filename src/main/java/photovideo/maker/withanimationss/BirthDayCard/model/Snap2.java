package photovideo.maker.withanimationss.BirthDayCard.model;

import java.util.ArrayList;

public class Snap2 {

    private final int mGravity;
    private final String mText;
    private final ArrayList<BackgroundImage> backgroundImages;
    private final int cat_id;
    private final String ratio;

    public Snap2(int gravity, String text, ArrayList<BackgroundImage> list, int cat_id, String ratio) {
        this.mGravity = gravity;
        this.mText = text;
        this.backgroundImages = list;
        this.cat_id = cat_id;
        this.ratio = ratio;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public ArrayList<BackgroundImage> getPosterThumbFulls() {
        return backgroundImages;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getRatio() {
        return ratio;
    }
}
