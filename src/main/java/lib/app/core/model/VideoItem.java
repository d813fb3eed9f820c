package lib.app.core.model;

/** A category of the lyrical templates, as the server lists it. */
public class VideoItem {
    public String id;
    public String title;
}
