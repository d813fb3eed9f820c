/*
 * Click listener that receives the clicked view and its position.
 */
package photovideo.maker.withanimationss.BirthDayCard.callback;

import android.view.View;

public interface onItemClickListener {
    void onClick(View view, int position);
}
