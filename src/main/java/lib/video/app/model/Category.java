package lib.video.app.model;

/** A category of the lyrical or beat templates, as the server lists it. */
public class Category {
    /**
     * The id is kept as text, exactly as the server sends it. A category tap passes it on to load
     * that category.
     */
    public String id;
    public String title;
}
