package photovideo.maker.withanimationss.data;

import java.util.ArrayList;

/** What the user has chosen on the gallery screens of a video, kept while they go from screen to screen. */
public final class SelectedImages {

    /** The chosen photos' paths, in the order they are shown in the strip of chosen photos. */
    public static ArrayList<String> photos = new ArrayList<>();

    /** The app's folder of the external storage, as Firebase names it (a lyrical video's pictures are written there). */
    public static String folderName;

    /** Which chosen photo the lyrical crop screen shows. */
    public static int position;

    /** The clip whose sound (and keyed picture) a lyrical video takes. */
    public static String audioPath;

    private SelectedImages() {
    }
}
