package photovideo.maker.withanimationss.data;

import java.util.ArrayList;

/** What the user has chosen on the gallery screens of a video, kept while they go from screen to screen. */
public final class SelectedImages {

    /** The chosen photos' paths, in the order they are shown in the strip of chosen photos. */
    public static ArrayList<String> photos = new ArrayList<>();

    /** The name of the app's folder, as Firebase gives it. */
    public static String folderName;

    private SelectedImages() {
    }
}
