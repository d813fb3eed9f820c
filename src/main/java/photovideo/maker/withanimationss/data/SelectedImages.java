package photovideo.maker.withanimationss.data;

import android.net.Uri;

import java.util.ArrayList;

import lib.video.app.helper.VideoItem;

/** What the user has chosen on the gallery screens of a video, kept while they go from screen to screen. */
public final class SelectedImages {

    /** The chosen photos' paths, in the order they are shown in the strip of chosen photos. */
    public static ArrayList<String> photos = new ArrayList<>();

    /** The app's folder of the external storage, as Firebase names it (the pictures of a video being made go there). */
    public static String folderName;

    /** Which chosen photo the lyrical crop screen shows. */
    public static int position;

    /** How many photos the old dashboard's screens have chosen. */
    public static int selectedCount;

    /** The kind of list the old dashboard opened last: "1" the video templates, "2" the beat templates. */
    public static String videoMode;

    /** The chosen pictures' content addresses. */
    public static ArrayList<Uri> imageUris = new ArrayList<>();

    /** The beat video's effect: "1" spectrum, otherwise particle. */
    public static String effectType = "1";

    /** The beat templates of the category shown. */
    public static ArrayList<VideoItem> videos = new ArrayList<>();

    /** The chosen beat template's name. */
    public static String selectedName = "";

    /** The cropped pictures, in slot order. */
    public static ArrayList<String> croppedImages = new ArrayList<>();

    /** The pictures in the order the user arranged them. */
    public static ArrayList<String> arrangedImages = new ArrayList<>();

    /** The downloaded overlay video of the chosen template. */
    public static String cachedVideoPath;

    /** A cropped picture not yet put into its slot ("" when none). */
    public static String pendingImage = "";

    /** The slot ("1".."8") whose picture is being chosen. */
    public static String selectedSlot = "";

    /** The clip whose sound (and keyed picture) a lyrical video takes, or the chosen beat template's beat. */
    public static String audioPath;

    private SelectedImages() {
    }
}
