/*
 * Fills navigation drawer rows from DataModel items, showing each one's icon and name in a row
 * layout given by the caller. The layout must contain views with the ids imageViewIcon and
 * textViewName.
 */
package photovideo.maker.withanimationss.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import photovideo.maker.withanimationss.R;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {
    private final int layoutResourceId;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, DataModel[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new one only otherwise;
        // either way both views are set again, so no stale icon or text stays.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        DataModel item = getItem(position);
        ((ImageView) row.findViewById(R.id.imageViewIcon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.textViewName)).setText(item.name);
        return row;
    }
}
