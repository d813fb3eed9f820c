package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import java.util.ArrayList;

import photovideo.maker.withanimationss.PhotoVideoMaker.Model.StickerData;

// TODO(#7)
public class Utils {
    public static ArrayList<StickerData> clgstickerviewsList = new ArrayList<>();
    public static int selectedPos;
}
