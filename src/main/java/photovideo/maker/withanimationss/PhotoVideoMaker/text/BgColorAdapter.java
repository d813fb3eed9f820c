/*
 * Feeds a list or grid of background-colour swatches from an int array, inflating a new row for
 * every position without reusing convertView. Position 0 shows a transparency pattern drawable
 * instead of a colour. Every other position tints the swatch image with its colour through a
 * colour filter.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photovideo.maker.withanimationss.R;

public class BgColorAdapter extends BaseAdapter {
    Activity mContext;
    LayoutInflater inflter;
    int[] bgColor;

    public BgColorAdapter(int[] bgColor, Activity applicationContext) {
        this.bgColor = bgColor;
        this.mContext = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return bgColor.length;
    }

    @Override
    public Object getItem(int i) {
        // The item is just its position; callers read the colour from their own array.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            // Without an inflater service no row can be built, so this fails at once instead of
            // returning a null view.
            throw new AssertionError();
        }
        View rowView =  inflater.inflate(R.layout.item_bgcolor, null);
        ImageView imgColor = rowView.findViewById(R.id.imgBg);

        if(i==0)
        imgColor.setImageResource(R.drawable.bgtrans);
        else
            imgColor.setColorFilter(bgColor[i]);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        imgColor.requestLayout();
        return rowView;
    }
}
