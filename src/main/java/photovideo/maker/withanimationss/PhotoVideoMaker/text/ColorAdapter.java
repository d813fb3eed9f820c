/*
 * Supplies colour swatch rows from an int array of colours. Each position inflates a fresh row and
 * tints its image with that colour through a colour filter. If the inflater service is missing,
 * the AssertionError is caught and logged, and getView returns null for that position.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photovideo.maker.withanimationss.R;

public class ColorAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflter;
    int[] listColor;

    public ColorAdapter(int[] listColor, Context applicationContext) {
        this.listColor = listColor;
        this.mContext = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return listColor.length;
    }

    @Override
    public Object getItem(int i) {
        // The position stands for the item; the colour lives only in listColor.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                throw new AssertionError();
            }
            View rowView =  inflater.inflate(R.layout.item_color1, null);
            ImageView imgColor = rowView.findViewById(R.id.imgColor);
            // The colour is applied as a filter over the layout's image rather than as a
            // background, so the image's shape is kept.
            imgColor.setColorFilter(listColor[i]);
            return rowView;
        }catch (AssertionError e){
            e.printStackTrace();
        }
        return null;
    }

}
