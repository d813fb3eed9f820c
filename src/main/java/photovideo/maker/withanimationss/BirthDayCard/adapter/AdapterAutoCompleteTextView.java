package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Search suggestions: ArrayAdapter's filter shows the keywords with a word that starts with the typed text. */
public class AdapterAutoCompleteTextView extends ArrayAdapter<String> {

    public AdapterAutoCompleteTextView(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, items);
    }
}
