/*
 * Converts dp to pixels with the screen density and rounds the result: 10 dp at density 2.75 gives
 * 27.5, which rounds to 28.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
