/*
 * Keeps a folder name, a list of ImageData that starts empty rather than null, and a count that
 * starts at 0. setImageData stores the caller's list object itself, so later changes to that list
 * show here.
 */
package photovideo.maker.withanimationss.model;

import java.util.ArrayList;

// A folder of the device gallery with the images found in it
public class FolderData {

    private String folderName;
    private String name;
    private ArrayList<ImageData> imageData = new ArrayList<>();
    private int count = 0;
    private boolean selected = false;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ImageData> getImageData() {
        return imageData;
    }

    public void setImageData(ArrayList<ImageData> imageData) {
        this.imageData = imageData;
    }

    /**
     * Only this call raises count; adding images to imageData leaves it as it was.
     */
    public void setCountadd() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
