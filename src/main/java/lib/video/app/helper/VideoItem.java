package lib.video.app.helper;

/** A beat template of the server's list: its name, picture, preview, overlay video and beat. */
public class VideoItem {
    public String name;
    public String thumbUrl;
    public String videoUrl;
    public String overlayUrl;
    public String audioUrl;
}
