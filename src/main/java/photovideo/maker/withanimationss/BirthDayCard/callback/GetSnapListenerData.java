/*
 * Callback for snap choices: one image by position, a whole image list by category, or a request
 * to add a personal sticker.
 */
package photovideo.maker.withanimationss.BirthDayCard.callback;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;

public interface GetSnapListenerData {

    void onSnapFilter(int position, int type, String image, String category);

    void onSnapFilter(ArrayList<BackgroundImage> images, int type, String category);

    void onAddPersonalSticker();
}
