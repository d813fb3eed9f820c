/*
 * Callback that reports a chosen snap image by position, type and category.
 */
package photovideo.maker.withanimationss.BirthDayCard.callback;

public interface GetSnapListener {
    void onSnapFilter(int position, int type, String image, String category);
}
