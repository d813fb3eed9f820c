/*
 * Lists font choices by file name and previews each row in its own font. The font files are read
 * from a "font" folder under the directory that Configure.GetFileDir returns for the application
 * context. getView inflates a fresh row and loads the typeface from disk for each position.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.utilityApp.Configure;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class FontAdapter1 extends BaseAdapter {
    Context mContext;
    LayoutInflater inflter;
    ArrayList<String> listfont;

    File rootFile;

    public FontAdapter1(ArrayList<String> listfont, Context applicationContext) {
        this.listfont = listfont;
        this.mContext = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
        File file1 = Configure.GetFileDir(MyApplications.getInstance().getApplicationContext());
        // Names in listfont are resolved relative to this folder, so each entry must be a bare
        // file name that exists there.
        rootFile = new File(file1.getPath() + File.separator + "font/");
    }


    @Override
    public int getCount() {
        return listfont.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When no inflater is available, the convertView passed in is returned unchanged, which
        // may be null.
        if (inflater != null) {
            view = inflater.inflate(R.layout.item_font1, null);
            TextView txtFont = view.findViewById(R.id.txtFont);
            // Typeface.createFromFile reads the file on every getView call, so scrolling reloads
            // fonts from disk.
            Typeface custom_font = Typeface.createFromFile(new File(rootFile,listfont.get(i)));
            txtFont.setTypeface(custom_font);
        }
        return view;
    }
}
