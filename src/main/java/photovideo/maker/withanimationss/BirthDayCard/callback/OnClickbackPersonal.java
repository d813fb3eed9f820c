/*
 * Click callback with no arguments, stored by the sticker adapter's second setItemClickCallback.
 */
package photovideo.maker.withanimationss.BirthDayCard.callback;

public interface OnClickbackPersonal {
    void onClickCallBack();
}
