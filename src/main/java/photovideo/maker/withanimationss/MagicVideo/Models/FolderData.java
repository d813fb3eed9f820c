/*
 * A gallery folder holding its path, display name and media items. The item list starts empty
 * rather than null, and setImageData swaps in the given list object itself.
 */
package photovideo.maker.withanimationss.MagicVideo.Models;

import java.util.ArrayList;

public class FolderData {

    private String folderPath;
    private String name;
    private ArrayList<ItemData> imageData = new ArrayList<>();

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ItemData> getImageData() {
        return imageData;
    }

    public void setImageData(ArrayList<ItemData> imageData) {
        this.imageData = imageData;
    }
}
