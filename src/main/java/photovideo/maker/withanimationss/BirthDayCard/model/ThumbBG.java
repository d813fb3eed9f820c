/*
 * Holds a list of MainBG items in the field data, reached through getThumbnail_bg and
 * setThumbnail_bg.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import java.util.ArrayList;

public class ThumbBG {
    ArrayList<MainBG> data;

    public ArrayList<MainBG> getThumbnail_bg() {
        return this.data;
    }

    public void setThumbnail_bg(ArrayList<MainBG> thumbnail_bg) {
        this.data = thumbnail_bg;
    }
}
