package photovideo.maker.withanimationss.BirthDayCard.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Search suggestions: the keywords that contain the typed text, ignoring case. */
public class AdapterAutoCompleteTextView extends ArrayAdapter<String> {

    private final List<String> allItems;
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> matches = new ArrayList<>();
            String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
            for (String item : allItems) {
                if (item.toLowerCase(Locale.getDefault()).contains(query)) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            setNotifyOnChange(false);
            clear();
            addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    };

    public AdapterAutoCompleteTextView(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, new ArrayList<>(items));
        allItems = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
