package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import java.util.ArrayList;

import photovideo.maker.withanimationss.PhotoVideoMaker.Model.StickerData;

/** The stickers placed on the single image screen, and which of them is selected. */
public class Utils {
    public static ArrayList<StickerData> clgstickerviewsList = new ArrayList<>();
    public static int selectedPos;
}
