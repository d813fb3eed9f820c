/*
 * Lets the user type text and style it with a font, color, background color, shadow and opacity,
 * then saves the styled layout as a PNG and returns its path as the result. onCreate loads color
 * palettes from resource arrays into static arrays. It binds them, and the font files found in the
 * app's font directory, to grids whose item clicks restyle edText. Tab clicks go through onClick,
 * which resets all tab icons and labels, highlights one and shows only its panel via
 * hideAndShowLayout. The OK button draws ll_screenshort into a bitmap, writes it to the cache
 * directory and finishes with RESULT_OK.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.utilityApp.Configure;
import photovideo.maker.withanimationss.CollageMaker.FileUtils;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.text.ColorAdapter;
import photovideo.maker.withanimationss.PhotoVideoMaker.text.FontAdapter1;
import photovideo.maker.withanimationss.R;

public class TextNewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled by loadFilterColors from textcolorbgarray; BgColorAdapter draws one tile per entry,
     * with tile 0 shown as the transparent pattern.
     */
    public static int[] fontBgColorArray;
    public static int[] fontColorArray;
    /**
     * Holds the last captured text image; being static, it stays reachable after the activity
     * finishes.
     */
    public static Bitmap bmap_text_new;
    TextView colorTxt;
    Context context;
    GridView gridFont;
    GridView gridTextBg;
    GridView gridTextColor;
    ImageView icShadow;
    ImageView iv_bg, iv_color, iv_font, iv_opacity;
    LinearLayout llFonts, llTextColor, llTextOpacity, llTextBg, llShadow;
    TextView opacityTxt;
    ProgressDialog pDialog;
    ArrayList<String> listfont = new ArrayList<>();
    LinearLayout ll_screenshort, rlText;
    /**
     * Mirrors the seek bar position, where 255 means fully opaque.
     */
    int alpha_bg = 255;
    EditText edText;
    SeekBar seekBarOpacity;
    TextView fontTxt;
    TextView bgTxt;
    TextView shadowTxt;
    Button noShadowBtn;
    Button yesShadowBtn;
    boolean flagTempShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textnew);
        context = this;
        // Back and close both finish without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        findViewById(R.id.ivClose).setOnClickListener(v -> finish());

        findViewById(R.id.txtFont).setOnClickListener(this);
        findViewById(R.id.txtColor).setOnClickListener(this);
        findViewById(R.id.txtShadow).setOnClickListener(this);
        findViewById(R.id.txtBg).setOnClickListener(this);
        findViewById(R.id.txtOpacity).setOnClickListener(this);
        findViewById(R.id.imgTextOk).setOnClickListener(this);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");

        // Must run before loadTextColors and loadTextBgColors, which skip binding while their
        // arrays are null.
        loadFilterColors();
        ll_screenshort = findViewById(R.id.ll_screenshort);
        icShadow = findViewById(R.id.icShadow);
        iv_bg = findViewById(R.id.iv_bg);
        iv_opacity = findViewById(R.id.iv_opacity);
        iv_color = findViewById(R.id.iv_color);
        iv_font = findViewById(R.id.iv_font);

        fontTxt = findViewById(R.id.fontTxt);
        colorTxt = findViewById(R.id.colorTxt);
        shadowTxt = findViewById(R.id.shadowTxt);
        bgTxt = findViewById(R.id.bgTxt);
        opacityTxt = findViewById(R.id.opacityTxt);

        // The font tab starts highlighted to match hideAndShowLayout(llFonts) further down.
        iv_font.setColorFilter(getResources().getColor(R.color.transparent));

        fontTxt.setTextColor(getResources().getColor(R.color.blue));


        rlText = findViewById(R.id.rlText);
        llFonts = findViewById(R.id.llFonts);
        llTextColor = findViewById(R.id.llTextColor);
        llTextOpacity = findViewById(R.id.llTextOpacity);
        llShadow = findViewById(R.id.llShadow);
        llTextBg = findViewById(R.id.llTextBg);
        gridFont = findViewById(R.id.gridFont);
        gridTextColor = findViewById(R.id.gridTextColor);
        gridTextBg = findViewById(R.id.gridTextBg);
        edText = findViewById(R.id.edText);
        // Focusing the field and asking for the keyboard lets typing start at once.
        edText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(edText, InputMethodManager.SHOW_IMPLICIT);

        seekBarOpacity = findViewById(R.id.seekBarOpacity);
        // Starts fully opaque; the listener below maps 255 to alpha 1.0.
        seekBarOpacity.setProgress(255);
        loadTextFonts();
        loadTextColors();
        loadTextBgColors();
        hideAndShowLayout(llFonts);
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 128 gives an alpha of 128 / 255 ≈ 0.50 on the whole text
                // field.
                edText.setAlpha(((float) progress) / 255.0f);
                alpha_bg = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        yesShadowBtn = findViewById(R.id.yesShadowBtn);
        noShadowBtn = findViewById(R.id.noShadowBtn);
    }

    private void loadTextBgColors() {
        if (fontBgColorArray != null) {
            try {
                BgColorAdapter adapter = new BgColorAdapter(fontBgColorArray, this);
                gridTextBg.setAdapter(adapter);
                // Position i indexes the same array the adapter draws, so the applied color
                // matches its tile; tile 0 applies fontBgColorArray[0] even though it is drawn as
                // the transparent pattern.
                gridTextBg.setOnItemClickListener((adapterView, view, i, j) -> {
                    try {
                        edText.setBackgroundColor(fontBgColorArray[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard, then draws the view at its current laid-out size into a new bitmap. The
     * view must already be measured, since a zero width or height makes createBitmap throw.
     */
    public Bitmap createBitmapFromLayout(View v) {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = this.getCurrentFocus();
        if (view == null) {
            // A placeholder view, so the call below has something to take a window token from when
            // nothing has focus.
            view = new View(this);
        }

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        int w = v.getWidth();
        int h = v.getHeight();
        // ARGB_8888 keeps alpha, so a transparent background and reduced opacity carry into the
        // saved PNG.
        Bitmap bmImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmImage);
        v.draw(canvas);
        return bmImage;
    }

    private void loadTextColors() {
        if (fontColorArray != null) {
            try {
                ColorAdapter adapter = new ColorAdapter(fontColorArray, this);
                gridTextColor.setAdapter(adapter);
                gridTextColor.setOnItemClickListener((adapterView, view, i, j) -> {
                    try {
                        edText.setTextColor(fontColorArray[i]);
                        // The hint takes the same color, so the empty-field hint previews the
                        // chosen color.
                        edText.setHintTextColor(fontColorArray[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadTextFonts() {
        listfont = new ArrayList<>();
        // Font files live in a "font" folder under Configure.GetFileDir, which is created if
        // missing; each file name becomes one grid entry.
        final File file = new File(Configure.GetFileDir(MyApplications.getInstance().getApplicationContext()).getPath() + File.separator + "font/");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // If listFiles returns null, the loop throws, the exception is caught and the list
            // stays empty.
            File[] listFiles = file.listFiles();
            for (File fontFile : listFiles) {
                listfont.add(fontFile.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no font files, the font grid gets no adapter and shows nothing.
        if (listfont != null && listfont.size() != 0) {
            try {
                FontAdapter1 adapter = new FontAdapter1(listfont, this);
                gridFont.setAdapter(adapter);
                gridFont.setOnItemClickListener((adapterView, view, i, j) -> {
                    try {
                        // Resolves the clicked name against the same folder; a file that is not a
                        // usable font makes createFromFile throw, which is caught and leaves the
                        // typeface unchanged.
                        edText.setTypeface(Typeface.createFromFile(new File(file, listfont.get(i))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, on a tab or on OK, hides the keyboard first.
        closeKeyboard();

        if (view.getId() == R.id.imgTextOk) {

            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // check if no view has focus:
            View v = this.getCurrentFocus();
            if (v == null) {
                v = new View(this);
            }

            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Empty text only shows a toast, and the activity stays open.
            if (edText.length() == 0) {
                Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Hiding the cursor and clearing focus before the capture keeps the caret out
                    // of the image.
                    edText.setCursorVisible(false);
                    edText.clearFocus();
                    bmap_text_new = createBitmapFromLayout(ll_screenshort);
                    File textFile = new File(getCacheDir(), "text.png");
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    boolean saved = FileUtils.write(bmap_text_new, Bitmap.CompressFormat.PNG, 100, textFile);
                    // If the write fails, RESULT_OK is still returned but with no data, so the
                    // caller finds no text_path.
                    setResult(RESULT_OK, saved ? new Intent().putExtra("text_path", textFile.getPath()) : null);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            if (view.getId() == R.id.txtFont) {
                resetTabs();

                iv_font.setImageResource(R.drawable.ic_font_selected);
                fontTxt.setTextColor(getResources().getColor(R.color.blue));
                hideAndShowLayout(llFonts);
            } else if (view.getId() == R.id.txtColor) {
                resetTabs();
                iv_color.setImageResource(R.drawable.ic_color_selected);
                colorTxt.setTextColor(getResources().getColor(R.color.blue));

                hideAndShowLayout(llTextColor);
            } else if (view.getId() == R.id.txtShadow) {
                resetTabs();
                icShadow.setImageResource(R.drawable.ic_shadow_selected);
                shadowTxt.setTextColor(getResources().getColor(R.color.blue));


                hideAndShowLayout(llShadow);


                // Listeners are set again each time the shadow tab opens. Yes adds a black shadow
                // with radius 3, offset (-1, 1); no sets radius 0, which removes the shadow.
                yesShadowBtn.setOnClickListener(view1 -> {
                    edText.setShadowLayer(3f, -1f, 1f, getResources().getColor(R.color.black));
                });
                noShadowBtn.setOnClickListener(view1 -> {
                    edText.setShadowLayer(0f, 0, 0, -1);
                });

            } else if (view.getId() == R.id.txtBg) {
                resetTabs();
                iv_bg.setImageResource(R.drawable.ic_bg_selected);
                bgTxt.setTextColor(getResources().getColor(R.color.blue));

                hideAndShowLayout(llTextBg);
            } else if (view.getId() == R.id.txtOpacity) {

                resetTabs();
                iv_opacity.setImageResource(R.drawable.ic_opacity_selected);
                opacityTxt.setTextColor(getResources().getColor(R.color.blue));

                hideAndShowLayout(llTextOpacity);
            }
        }
    }

    /**
     * Fills both palettes from resource arrays; an entry that is not a color reads as 0, which is
     * transparent.
     */
    private void loadFilterColors() {
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        fontColorArray = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            fontColorArray[i] = ta.getColor(i, 0);
        }
        // A TypedArray must be recycled after use so its resources are released.
        ta.recycle();

        TypedArray ta1 = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        fontBgColorArray = new int[ta1.length()];
        for (int i = 0; i < ta1.length(); i++) {
            fontBgColorArray[i] = ta1.getColor(i, 0);
        }
        ta1.recycle();
    }

    /**
     * Hides all five panels, then shows the one passed in, so at most one panel is visible after
     * each tab switch.
     */
    private void hideAndShowLayout(LinearLayout ll) {
        llTextColor.setVisibility(View.GONE);
        llFonts.setVisibility(View.GONE);
        llTextBg.setVisibility(View.GONE);
        llTextOpacity.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);

        ll.setVisibility(View.VISIBLE);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Hides the keyboard only when some view has focus; otherwise it does nothing.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets all five tabs to unselected icons and white labels; callers then highlight the chosen
     * tab.
     */
    private void resetTabs() {

        iv_opacity.setImageResource(R.drawable.ic_opacity);

        icShadow.setImageResource(R.drawable.ic_shadow);
        iv_bg.setImageResource(R.drawable.ic_bg);

        iv_color.setImageResource(R.drawable.ic_color);
        iv_font.setImageResource(R.drawable.ic_font);

        fontTxt.setTextColor(getResources().getColor(R.color.white));
        colorTxt.setTextColor(getResources().getColor(R.color.white));
        shadowTxt.setTextColor(getResources().getColor(R.color.white));
        bgTxt.setTextColor(getResources().getColor(R.color.white));
        opacityTxt.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Grid adapter with one swatch per background color, built from the array it is given.
     */
    class BgColorAdapter extends BaseAdapter {

        Activity mContext;
        int[] bgColor;
        LayoutInflater inflter;

        public BgColorAdapter(int[] array, Activity context) {
            this.bgColor = array;
            this.mContext = context;
            inflter = LayoutInflater.from(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try {
                // A new item view is inflated on each call; the recycled view passed in is not
                // reused.
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater == null) {
                    throw new AssertionError();
                }
                view = layoutInflater.inflate(R.layout.item_bgcolor, null);
                ImageView imgBg = view.findViewById(R.id.imgBg);

                // Position 0 shows the transparent-pattern drawable instead of a tinted swatch.
                if (i == 0) {
                    imgBg.setImageResource(R.drawable.bgtrans);
                } else {
                    imgBg.setColorFilter(bgColor[i]);
                }
                Display defaultDisplay = mContext.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                imgBg.requestLayout();
                return view;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int getCount() {
            return bgColor.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the color at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
