package lib.app.core.ui;

/** A lyrical template of a category, as the server lists it: its name, still and clip. */
public class CategoryItem {
    public String title;
    public String thumb_url;
    public String video_url;
}
