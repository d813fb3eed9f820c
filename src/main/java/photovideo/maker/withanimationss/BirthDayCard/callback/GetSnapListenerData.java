package photovideo.maker.withanimationss.BirthDayCard.callback;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;

public interface GetSnapListenerData {

    void onSnapFilter(int i, int i2, String str, String str2);

    void onSnapFilter(ArrayList<BackgroundImage> images, int i, String str);

    void onAddPersonalSticker();
}
