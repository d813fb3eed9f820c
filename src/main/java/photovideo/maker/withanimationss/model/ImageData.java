/*
 * Holds an image path that is also a public field, so it can be read or set past the accessors,
 * plus a selected flag (false at first), a count and a video size (both 0 at first).
 */
package photovideo.maker.withanimationss.model;

public class ImageData {

    public String imagePath;
    private boolean selected = false;
    private int count = 0;
    private long videoSize = 0;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
