/*
 * Lets the user type a line of text, style it, and hand it back as a bitmap. onCreate loads the
 * two color tables from resources into static arrays, fills the font and color grids from them,
 * and opens the font panel. Fonts come from thirty downloaded TTF files, which are fetched first
 * if any is missing. The bottom tabs go through method_color and hideAndShowLayout so that one tab
 * and one panel are active at a time. Pressing OK draws the text container into the static
 * bmap_text_new and finishes with RESULT_OK, so the caller reads the result from that field rather
 * than from an Intent.
 */
package photovideo.maker.withanimationss.CollageMaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class TextnewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Text color palette from R.array.textcolorarray. It is static, so every instance shares it
     * and loadFilterColors overwrites it on each onCreate.
     */
    public static int[] fontColorArray;
    /**
     * Background palette from R.array.textcolorbgarray. Index 0 is shown in the grid as the
     * transparent choice.
     */
    public static int[] fontBgColorArray;
    /**
     * Output of the screen: the rendered text container, set just before finish() in the OK branch
     * of onClick.
     */
    public static Bitmap bmap_text_new;
    TextView fontTxt, colorTxt, shadowTxt, bgTxt, opacityTxt;
    LinearLayout llFonts, llTextColor, llTextBg, llTextOpacity, llShadow;
    ImageView icShadow, iv_font, iv_color, iv_bg, iv_opacity;
    EditText edText;
    LinearLayout ll_screenshort;
    Context context;
    LinearLayout rlText;
    Button yesShadowBtn, noShadowBtn;
    GridView gridFont, gridTextColor, gridTextBg;
    SeekBar seekBarOpacity;
    /**
     * Last opacity progress from the seek bar, starting at 255 to match the initial progress set
     * in onCreate.
     */
    int alpha_bg = 255;
    ProgressDialog pDialog;

    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textnew);
        this.context = this;
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(view -> finish());

        ((LinearLayout) findViewById(R.id.txtFont)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtColor)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtShadow)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtBg)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.txtOpacity)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.imgTextOk)).setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Must run before loadTextColors and loadTextBgColors, because both skip filling their
        // grid while the static arrays are still null.
        loadFilterColors();
        ll_screenshort = (LinearLayout) findViewById(R.id.ll_screenshort);
        icShadow = (ImageView) findViewById(R.id.icShadow);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_opacity = (ImageView) findViewById(R.id.iv_opacity);
        iv_color = (ImageView) findViewById(R.id.iv_color);
        iv_font = (ImageView) findViewById(R.id.iv_font);
        fontTxt = (TextView) findViewById(R.id.fontTxt);
        colorTxt = (TextView) findViewById(R.id.colorTxt);
        shadowTxt = (TextView) findViewById(R.id.shadowTxt);
        bgTxt = (TextView) findViewById(R.id.bgTxt);
        opacityTxt = (TextView) findViewById(R.id.opacityTxt);
        fontTxt.setTextColor(getResources().getColor(R.color.colorAccent));
        rlText = (LinearLayout) findViewById(R.id.rlText);
        llFonts = (LinearLayout) findViewById(R.id.llFonts);
        llTextColor = (LinearLayout) findViewById(R.id.llTextColor);
        llTextOpacity = (LinearLayout) findViewById(R.id.llTextOpacity);
        llShadow = (LinearLayout) findViewById(R.id.llShadow);
        llTextBg = (LinearLayout) findViewById(R.id.llTextBg);
        gridFont = (GridView) findViewById(R.id.gridFont);
        gridTextColor = (GridView) findViewById(R.id.gridTextColor);
        gridTextBg = (GridView) findViewById(R.id.gridTextBg);
        edText = (EditText) findViewById(R.id.edText);
        // Focusing the field before showSoftInput lets the keyboard open on it as soon as the
        // screen appears.
        edText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edText, InputMethodManager.SHOW_IMPLICIT);
        seekBarOpacity = (SeekBar) findViewById(R.id.seekBarOpacity);
        seekBarOpacity.setProgress(255);
        loadTextFonts();
        loadTextColors();
        loadTextBgColors();
        hideAndShowLayout(llFonts);
        // Runs after fontTxt was given the accent color above, so all five tab labels, the font
        // label included, start white.
        method_color();

        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Maps progress to a view alpha: 255 gives 1.0 and 128 gives about 0.50. It
                // applies to the whole EditText, background included.
                edText.setAlpha(((float) i) / 255.0f);
                alpha_bg = i;
            }
        });
        yesShadowBtn = (Button) findViewById(R.id.yesShadowBtn);
        noShadowBtn = (Button) findViewById(R.id.noShadowBtn);

    }

    /**
     * Fills the background grid only if the palette is loaded. A tapped position indexes
     * fontBgColorArray directly, because the adapter's getItem returns the position and not the
     * color.
     */
    private void loadTextBgColors() {
        if (fontBgColorArray != null) {
            BgColorAdapter bgColorAdapter = new BgColorAdapter(fontBgColorArray, this);
            gridTextBg.setAdapter(bgColorAdapter);
            gridTextBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 still applies fontBgColorArray[0], even though its cell shows the
                    // transparent drawable instead of a tint.
                    edText.setBackgroundColor(fontBgColorArray[i]);
                }
            });
        }
    }

    /**
     * Hides the keyboard, then draws the view at its current laid-out size into a new ARGB_8888
     * bitmap, so transparent background areas stay transparent. A view that has not been laid out
     * has width or height 0, which Bitmap.createBitmap rejects with an exception.
     */
    public Bitmap createBitmapFromLayout(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = this.getCurrentFocus();
        if (currentFocusedView == null) {
            // A throwaway View stands in when nothing has focus, so there is a window token to
            // pass without a null check.
            currentFocusedView = new View(this);
        }
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                    0);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Text color taps set both the text color and the hint color, so an empty field previews the
     * chosen color through its hint.
     */
    private void loadTextColors() {
        if (fontColorArray != null) {
            ColorAdapter colorAdapter = new ColorAdapter(fontColorArray, this);
            gridTextColor.setAdapter(colorAdapter);
            gridTextColor.setOnItemClickListener((adapterView, view, i, l) -> {
                edText.setTextColor(fontColorArray[i]);
                edText.setHintTextColor(fontColorArray[i]);

            });
        }
    }

    /**
     * Picks between two paths. If all thirty files exist, the font grid is filled at once.
     * Otherwise thirty downloads are started and the grid is filled only after the thirtieth
     * completion callback.
     */
    private void loadTextFonts() {
        // The whole set was downloaded before when each of the thirty font files is present
        boolean downloaded = true;
        for (int i = 1; i <= 30; i++) {
            downloaded &= new File(MyApplications.DownloadPath, "/style" + i + ".ttf").exists();
        }
        if (downloaded) {
            FontAdapter1 fontAdapter = new FontAdapter1(this);
            gridFont.setAdapter(fontAdapter);
            gridFont.setOnItemClickListener((adapterView, view, i, l) -> {
                try {
                    // Grid position i maps to file style(i+1).ttf, so position 0 loads style1.ttf.
                    // A missing or unreadable file throws, the exception is printed, and the
                    // current typeface stays.
                    edText.setTypeface(Typeface.createFromFile(new File(MyApplications.DownloadPath, "/style" + (i + 1) + ".ttf")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            ProgressDialog fontProgress = new ProgressDialog(this);
            fontProgress.setTitle("Please Wait ");
            fontProgress.setMessage("Download Object Detection Contents.");
            fontProgress.setCancelable(false);
            fontProgress.show();
            // A one-element array serves as the counter because the anonymous listener can only
            // capture effectively final locals but still has to increment it.
            final int[] done = {0};
            for (int i = 0; i < 30; i++) {
                // Each file goes to DownloadPath under the same name it has below RootURL/style/,
                // which is the name the existence check above looks for.
                ANRequest anRequest = AndroidNetworking.download(MyApplications.RootURL + "/style/style" + (i + 1) + ".ttf", MyApplications.DownloadPath, "style" + (i + 1) + ".ttf").setTag((Object) "downloadTest").setPriority(Priority.HIGH).build();
                anRequest.setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                    // Percent of the current file, for example 512 of 2048 bytes gives
                    // 512*100/2048 = 25. All thirty requests share one dialog, so it shows
                    // whichever file reported last.
                    System.out.println(" =======>>>> onProgress ===>> " + ((bytesDownloaded * 100) / totalBytes));
                    fontProgress.setMessage("Download Fonts Contents.\n ");
                    fontProgress.setProgress((int) ((bytesDownloaded * 100) / totalBytes));
                });
                anRequest.startDownload(new DownloadListener() {
                    public void onDownloadComplete() {
                        // Pre-increment makes the thirtieth callback, and only that one, dismiss
                        // the dialog and attach the adapter.
                        if (++done[0] == 30) {
                            try {
                                fontProgress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            FontAdapter1 fontAdapter = new FontAdapter1(TextnewActivity.this);
                            gridFont.setAdapter(fontAdapter);
                            gridFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                                    try {
                                        edText.setTypeface(Typeface.createFromFile(new File(MyApplications.DownloadPath, "/style" + (i + 1) + ".ttf")));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    public void onError(ANError aNError) {
                        fontProgress.dismiss();
                        Toast.makeText(getApplicationContext(), "onError", Toast.LENGTH_SHORT).show();
                        aNError.printStackTrace();
                        onDownloadComplete(); // a failed font counts too, so the grid shows the fonts that came
                    }
                });
            }

        }
    }

    /**
     * Every tap first hides the keyboard. OK then validates and captures the text, and each of the
     * other five tab ids resets the labels, highlights its own label and shows its own panel.
     */
    public void onClick(View view) {
        closeKeyboard();
        int id = view.getId();
        if (id == R.id.imgTextOk) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = this.getCurrentFocus();
            if (currentFocusedView == null) {
                currentFocusedView = new View(this);
            }
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                        0);
            }
            // Empty text stops here with a toast. The screen stays open and bmap_text_new keeps
            // its previous value.
            if (edText.length() == 0) {
                Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            } else {
                // Hiding the cursor and clearing focus before the capture keeps the caret and any
                // focus state out of the drawn bitmap.
                edText.setCursorVisible(false);
                edText.clearFocus();
                bmap_text_new = createBitmapFromLayout(ll_screenshort);
                setResult(RESULT_OK);
                finish();
            }
        } else if (id == R.id.txtBg) {
            method_color();
            bgTxt.setTextColor(getResources().getColor(R.color.colorAccent));
            hideAndShowLayout(llTextBg);
        } else if (id == R.id.txtColor) {
            method_color();
            colorTxt.setTextColor(getResources().getColor(R.color.colorAccent));
            hideAndShowLayout(llTextColor);
        } else if (id == R.id.txtFont) {
            method_color();
            fontTxt.setTextColor(getResources().getColor(R.color.colorAccent));
            hideAndShowLayout(llFonts);
        } else if (id == R.id.txtOpacity) {
            method_color();
            opacityTxt.setTextColor(getResources().getColor(R.color.colorAccent));
            hideAndShowLayout(llTextOpacity);
        } else if (id == R.id.txtShadow) {
            method_color();
            shadowTxt.setTextColor(getResources().getColor(R.color.colorAccent));
            hideAndShowLayout(llShadow);
            // The shadow buttons only get their listeners when this tab is opened, so they do
            // nothing before the first visit. Each later visit replaces the listeners with
            // equivalent ones.
            yesShadowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Radius 3 with offset (-1, 1) draws a black shadow slightly left and below
                    // the glyphs.
                    edText.setShadowLayer(3.0f, -1.0f, 1.0f, getResources().getColor(R.color.black));
                }
            });
            noShadowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A zero radius removes the shadow layer, so the white color has no visible
                    // effect.
                    edText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                }
            });
        }
    }

    /**
     * Reads each typed array into a plain int array. getColor(i, 0) gives 0, a fully transparent
     * color, for any entry that does not resolve to a color.
     */
    private void loadFilterColors() {
        TypedArray filterArray = getApplication().getResources()
                .obtainTypedArray(R.array.textcolorarray);
        fontColorArray = new int[filterArray.length()];
        for (int i = 0; i < filterArray.length(); i++) {
            int color = filterArray.getColor(i, 0);
            fontColorArray[i] = color;
        }
        // The TypedArray is recycled right after copying, so only the copied int arrays are used
        // afterwards.
        filterArray.recycle();

        TypedArray filterArray2 = getApplication().getResources()
                .obtainTypedArray(R.array.textcolorbgarray);
        fontBgColorArray = new int[filterArray2.length()];
        for (int i = 0; i < filterArray2.length(); i++) {
            int color = filterArray2.getColor(i, 0);
            fontBgColorArray[i] = color;
        }
        filterArray2.recycle();
    }

    /**
     * Hides all five panels and then shows the given one, so exactly one of them is visible after
     * each call.
     */
    private void hideAndShowLayout(LinearLayout layout) {
        llTextColor.setVisibility(View.GONE);
        llFonts.setVisibility(View.GONE);
        llTextBg.setVisibility(View.GONE);
        llTextOpacity.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Does nothing when no view has focus, unlike the OK branch, which falls back to a throwaway
     * View.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets every tab label to white. Callers then give the selected label the accent color.
     */
    private void method_color() {
        fontTxt.setTextColor(getResources().getColor(R.color.white));
        colorTxt.setTextColor(getResources().getColor(R.color.white));
        shadowTxt.setTextColor(getResources().getColor(R.color.white));
        bgTxt.setTextColor(getResources().getColor(R.color.white));
        opacityTxt.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Text color swatches: each cell tints the shared item_bgcolor image with the color at its
     * position.
     */
    static class ColorAdapter extends BaseAdapter {
        LayoutInflater inflter;
        int[] listColor;
        Context mContext;

        public long getItemId(int i) {
            return (long) i;
        }

        public ColorAdapter(int[] colors, Context context) {
            this.listColor = colors;
            this.mContext = context;
            this.inflter = LayoutInflater.from(context);
        }

        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        /**
         * One cell per palette entry. An empty resource array gives an empty grid.
         */
        public int getCount() {
            return this.listColor.length;
        }

        /**
         * A new cell is inflated on each call and the recycled view is ignored. A null inflater
         * service ends in an AssertionError instead of a null dereference.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                throw new AssertionError();
            }
            view = layoutInflater.inflate(R.layout.item_bgcolor, null);
            ((ImageView) view.findViewById(R.id.imgBg)).setColorFilter(this.listColor[i]);
            return view;
        }
    }

    /**
     * Takes an Activity rather than a Context because getView reads the display through
     * getWindowManager.
     */
    static class BgColorAdapter extends BaseAdapter {
        int[] bgColor;
        Activity mContext;
        LayoutInflater inflter;

        public long getItemId(int i) {
            return (long) i;
        }

        public BgColorAdapter(int[] colors, Activity activity) {
            bgColor = colors;
            mContext = activity;
            inflter = LayoutInflater.from(activity);
        }

        public Object getItem(int i) {
            return i;
        }

        public int getCount() {
            return bgColor.length;
        }

        /**
         * Builds each background swatch. Every position tints imgBg except 0, which shows the
         * bgtrans drawable instead.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                throw new AssertionError();
            }
            view = layoutInflater.inflate(R.layout.item_bgcolor, null);
            ImageView imgBg = (ImageView) view.findViewById(R.id.imgBg);
            // The first entry stands for a transparent background
            if (i == 0) {
                imgBg.setImageResource(R.drawable.bgtrans);
            } else {
                imgBg.setColorFilter(bgColor[i]);
            }
            Display defaultDisplay = (mContext.getWindowManager()).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int width = point.x;
            imgBg.requestLayout();
            return view;
        }
    }

    /**
     * Font previews for the thirty downloaded files. getCount is fixed at 30 to match the file
     * count in loadTextFonts, not taken from the folder's contents.
     */
    static class FontAdapter1 extends BaseAdapter {
        Context mContext;
        LayoutInflater inflter;

        public long getItemId(int i) {
            return (long) i;
        }

        public FontAdapter1(Context context) {
            this.mContext = context;
            this.inflter = LayoutInflater.from(context);
        }

        public Object getItem(int i) {
            return i;
        }

        public int getCount() {
            return 30;
        }

        /**
         * Each cell loads its TTF from disk again. A missing file leaves that cell in the default
         * typeface, and a null inflater returns the incoming view unchanged.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {


            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                View inflate = layoutInflater.inflate(R.layout.item_font, null);
                TextView textView = (TextView) inflate.findViewById(R.id.txtFont);
                try {
                    textView.setTypeface(Typeface.createFromFile(new File(MyApplications.DownloadPath, "/style" + (i + 1) + ".ttf")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return inflate;
            }
            return view;
        }
    }
}
