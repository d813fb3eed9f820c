package photovideo.maker.withanimationss.data;

import java.util.ArrayList;

/** A folder of the device's pictures: its name and its pictures' paths. */
public class FolderData {
    public String folderName;
    public ArrayList<String> imagePaths = new ArrayList<>();
}
