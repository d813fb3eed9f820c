package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.app.Activity;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;

/** Sticker thumbnails of one category; a tap hands on the sticker's full image URL. */
public class AdapterStiker extends StickerAdapter {

    public AdapterStiker(Activity activity, ArrayList<BackgroundImage> stickers, int flagForActivity) {
        super(activity, stickers, null, null);
    }
}
