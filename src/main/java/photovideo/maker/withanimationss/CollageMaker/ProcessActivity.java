/*
 * Runs the collage editor screen. It reads a layout choice and a list of photo paths from the
 * launching Intent and loads each photo with Picasso into a PuzzleView piece. The user can then
 * transform pieces, change borders, corners and background, add stickers and text, and save the
 * result as a JPEG. Loading is posted to puzzleView so that initView has already set the layout
 * when bitmaps arrive. photoPaths is the shared state: the loader reads it, onPieceSelected uses
 * it to tell empty slots from filled ones, onActivityResult patches it after a pick, and
 * SubAdapter lists it as background choices.
 */
package photovideo.maker.withanimationss.CollageMaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import photovideo.maker.withanimationss.BirthDayCard.activity.GalleryActivity;
import photovideo.maker.withanimationss.CollageMaker.StickerView.BitmapStickerIcon;
import photovideo.maker.withanimationss.CollageMaker.StickerView.DeleteIconEvent;
import photovideo.maker.withanimationss.CollageMaker.StickerView.DrawableSticker;
import photovideo.maker.withanimationss.CollageMaker.StickerView.FlipHorizontallyEvent;
import photovideo.maker.withanimationss.CollageMaker.StickerView.Sticker;
import photovideo.maker.withanimationss.CollageMaker.StickerView.StickerView;
import photovideo.maker.withanimationss.CollageMaker.StickerView.ZoomIconEvent;
import photovideo.maker.withanimationss.CollageMaker.view.PuzzleLayout;
import photovideo.maker.withanimationss.CollageMaker.view.PuzzlePiece;
import photovideo.maker.withanimationss.CollageMaker.view.PuzzleView;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.RecyclerViewMargin;
import photovideo.maker.withanimationss.model.GradiantModel;

/**
 * Implements View.OnClickListener so that the nine tool buttons, the three background tab labels
 * and lv_back all go through one onClick, which dispatches on the view id.
 */
public class ProcessActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Values for controlFlag that tell the shared degreeSeekBar which puzzleView property its
     * progress drives. 1 is set by the border tool and routes to setPiecePadding; 2 is set by the
     * corner tool and routes to setPieceRadian. controlFlag starts at 0, which matches neither
     * value, so the seek bar changes nothing until one of those tools has been tapped.
     */
    private static final int FLAG_CONTROL_CORNER = 2;
    private static final int FLAG_CONTROL_LINE_SIZE = 1;
    /**
     * Unblurred photo last picked in the background strip. It is kept so the blur seek bar can
     * re-blur the original at each new radius instead of blurring an already blurred image. It
     * stays null until a pick decodes successfully, and the blur listener does nothing while it is
     * null.
     */
    Bitmap backgroundBitmap;
    private SeekBar blur_seekbar;
    ColorAdapter colorAdapter;
    /**
     * Holds either FLAG_CONTROL_LINE_SIZE or FLAG_CONTROL_CORNER once a tool has been used. It
     * also decides whether a second tap on the corner button hides the seek bar or switches it to
     * corner mode.
     */
    private int controlFlag;
    private SeekBar degreeSeekBar;
    GradiantAdapter gradiantAdapter;
    LinearLayout lv_back;
    LinearLayout lv_backgrounds;
    LinearLayout lv_border;
    RelativeLayout lv_bottom;
    LinearLayout lv_corner;
    LinearLayout lv_flip_horizontal;
    LinearLayout lv_flip_vertical;
    LinearLayout lv_replace;
    LinearLayout lv_rotate;
    LinearLayout lv_sticker;
    LinearLayout lv_text;
    private PuzzleLayout puzzleLayout;
    private PuzzleView puzzleView;
    RecyclerView rv_backgrounds;
    RecyclerView rv_color;
    RecyclerView rv_gradiant;
    RecyclerView rv_sticker;
    /**
     * Index of the piece last reported by onPieceSelected. onActivityResult reads it to record a
     * newly picked path at that slot of photoPaths.
     */
    int selectedposition;
    StickerAdapter stickerAdapter;
    private StickerView stickerView;
    SubAdapter subAdapter;
    TextView tv_blur;
    TextView tv_color;
    TextView tv_gradiant;
    /**
     * Paths received in the photo_path extra. When the extra is absent, loadPhoto puts one null
     * per placeholder slot here; a null entry marks a slot that has no photo yet.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Holds color resource ids, not color values. Both the swatch and the chosen background are
     * loaded through the resource system from these ids.
     */
    private List<Integer> colorList = new ArrayList<>();
    private List<GradiantModel> gradientList = new ArrayList<>();
    private List<String> stickerList = new ArrayList<>();
    /**
     * Strong references to Picasso targets that are still loading. Picasso keeps only a weak
     * reference to a Target, so without this list a target could be garbage collected before its
     * bitmap arrives, and that piece would never be added. Each loader target removes itself once
     * its bitmap is delivered.
     */
    private final List<Target> targets = new ArrayList<>();
    /**
     * Screen width in pixels, used as both resize bounds so every photo is decoded to fit a square
     * of that size. On a 1080 pixel wide screen a photo is capped at 1080 by 1080, which is about
     * 2.3 MB in RGB_565 at two bytes per pixel.
     */
    private int deviceWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set before super.onCreate and setContentView, so the
        // window is created with the flag already in place.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_process);
        this.deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Missing extras default to 0 and are passed unchanged to PuzzleUtils.getPuzzleLayout. A
        // missing photo_path list leaves photoPaths null, which loadPhoto treats as the
        // placeholder case.
        int type = getIntent().getIntExtra("type", 0);
        int pieceSize = getIntent().getIntExtra("piece_size", 0);
        int themeId = getIntent().getIntExtra("theme_id", 0);
        this.photoPaths = getIntent().getStringArrayListExtra("photo_path");
        // Every area count used later, in loadPhoto and in piece selection, comes from the layout
        // chosen here.
        this.puzzleLayout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId);
        this.puzzleView = (PuzzleView) findViewById(R.id.puzzle_view);
        // Fills colorList and gradientList. ColorAdapter and GradiantAdapter read these lists
        // through getItemCount when their RecyclerViews are laid out.
        initColors();
        // All four adapters are created before initView attaches them to their RecyclerViews. They
        // must also exist before getStickerList runs, because it ends by calling
        // stickerAdapter.notifyDataSetChanged.
        this.subAdapter = new SubAdapter();
        this.colorAdapter = new ColorAdapter();
        this.gradiantAdapter = new GradiantAdapter();
        this.stickerAdapter = new StickerAdapter();
        // Posting defers loadPhoto until the main thread has finished this onCreate, including
        // initView below, which calls setPuzzleLayout. That way the layout is in place before any
        // loaded bitmap reaches addPiece or addPieces.
        this.puzzleView.post(new Runnable() {
            public void run() {
                ProcessActivity.this.loadPhoto();
            }

        });
        initView();
        getStickerList();
        try {
            // Sets the static interstitialsAdsFLAG to true. The surrounding try only logs an
            // exception.
            GoogleAds.interstitialsAdsFLAG = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the piece bitmaps asynchronously with Picasso and adds them to puzzleView only once
     * every expected bitmap has arrived, so the pieces are added in a single pass. With no photo
     * paths, it fills the layout with copies of the ic_add drawable and records a null path for
     * each slot. When there are fewer photos than areas, the photos repeat in turn until every
     * area is filled.
     */
    private void loadPhoto() {
        int i = 0;
        if (this.photoPaths == null) {
            // No photos passed in: fill the slots with placeholder images
            final int count = Math.min(9, this.puzzleLayout.getAreaCount());
            final List<Bitmap> placeholders = new ArrayList<>();
            this.photoPaths = new ArrayList<>();
            while (i < count) {
                final Target target = new Target() {
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        // Placeholders are appended in arrival order rather than by index. This
                        // makes no difference because every placeholder is loaded from the same
                        // drawable.
                        placeholders.add(bitmap);
                        // Only the callback that brings the list up to count adds the pieces, so
                        // addPiece runs once per area in that single pass and not on every
                        // arrival.
                        if (placeholders.size() == count) {
                            for (int i = 0; i < ProcessActivity.this.puzzleLayout.getAreaCount(); i++) {
                                puzzleView.addPiece(placeholders.get(i % count));
                            }
                        }
                        // Drops the strong reference now that Picasso has delivered the bitmap, so
                        // the target can be collected.
                        ProcessActivity.this.targets.remove(this);
                    }

                    public void onBitmapFailed(Exception exc, Drawable drawable) {
                    }

                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                // Loads ic_add within 300 by 300 in RGB_565. Each pass of the loop starts its own
                // load with its own Target.
                Picasso.get().load(R.drawable.ic_add).resize(300, 300).centerInside().config(Bitmap.Config.RGB_565).into(target);
                // A null path marks the slot as empty. When that piece is selected,
                // ImageSelectionActivity opens instead of the piece menu.
                this.photoPaths.add(null);
                this.targets.add(target);
                i++;
            }
            // Returns here so the photo branch below never runs over the null-filled list.
            return;
        }
        // Photos beyond the layout's area count are never loaded: 5 photos with a 4-area layout
        // give count 4, and 3 photos with 6 areas give count 3.
        final List<Bitmap> photos = new ArrayList<>();
        final int count = Math.min(this.photoPaths.size(), this.puzzleLayout.getAreaCount());
        photos.addAll(Collections.nCopies(count, null)); // each photo goes to the piece of its place in the list
        while (i < count) {
            // The index is captured for each iteration because the callback runs later, after i
            // has moved on.
            final int index = i;
            Target target = new Target() {
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // Writes by slot index, so bitmaps that arrive out of order still land at
                    // their own position.
                    photos.set(index, bitmap);
                    // Every callback checks the list, but only the one that fills the last null
                    // slot goes on to add pieces. Because a failed load also calls onBitmapLoaded
                    // with the placeholder, one unreadable file does not block the others.
                    if (!photos.contains(null)) {
                        // With fewer paths than areas, pieces cycle through the photos: 2 photos
                        // in a 4-area layout become pieces a, b, a, b. Otherwise the list, already
                        // cut to count, is passed whole to addPieces.
                        if (photoPaths.size() < puzzleLayout.getAreaCount()) {
                            for (int i = 0; i < ProcessActivity.this.puzzleLayout.getAreaCount(); i++) {
                                puzzleView.addPiece(photos.get(i % count));
                            }
                        } else {
                            puzzleView.addPieces(photos);
                        }
                    }
                    ProcessActivity.this.targets.remove(this);
                }

                public void onBitmapFailed(Exception exc, Drawable drawable) {
                    // a photo that cannot be read gets the add placeholder, so the others are still laid out
                    onBitmapLoaded(BitmapFactory.decodeResource(getResources(), R.drawable.ic_add), null);
                }

                public void onPrepareLoad(Drawable drawable) {
                }
            };
            StringBuilder sb = new StringBuilder();
            sb.append("file:///");
            sb.append(this.photoPaths.get(i));
            // centerInside keeps the aspect ratio while fitting the image inside the deviceWidth
            // square. RGB_565 uses half the memory of ARGB_8888 but has no alpha channel.
            Picasso.get().load(sb.toString()).resize(this.deviceWidth, this.deviceWidth).centerInside().config(Bitmap.Config.RGB_565).into(target);
            this.targets.add(target);
            i++;
        }
    }

    /**
     * Binds the views, sets puzzleView's initial drawing and selection behavior, wires every
     * control to its handler, and leaves all bottom panels hidden. It relies on onCreate having
     * already set puzzleLayout and created the four adapters.
     */
    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProcessActivity.this.onBackPressed();
            }
        });
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.lv_bottom = (RelativeLayout) findViewById(R.id.lv_bottom);
        this.rv_backgrounds = (RecyclerView) findViewById(R.id.rv_backgrounds);
        this.blur_seekbar = (SeekBar) findViewById(R.id.blur_seekbar);
        this.rv_color = (RecyclerView) findViewById(R.id.rv_color);
        this.rv_gradiant = (RecyclerView) findViewById(R.id.rv_gradiant);
        this.rv_sticker = (RecyclerView) findViewById(R.id.rv_sticker);
        this.degreeSeekBar = (SeekBar) findViewById(R.id.degree_seek_bar);
        this.lv_replace = (LinearLayout) findViewById(R.id.lv_replace);
        this.lv_rotate = (LinearLayout) findViewById(R.id.lv_rotate);
        this.lv_flip_horizontal = (LinearLayout) findViewById(R.id.lv_flip_horizontal);
        this.lv_flip_vertical = (LinearLayout) findViewById(R.id.lv_flip_vertical);
        this.lv_border = (LinearLayout) findViewById(R.id.lv_border);
        this.lv_corner = (LinearLayout) findViewById(R.id.lv_corner);
        this.lv_backgrounds = (LinearLayout) findViewById(R.id.lv_backgrounds);
        this.lv_sticker = (LinearLayout) findViewById(R.id.lv_sticker);
        this.lv_text = (LinearLayout) findViewById(R.id.lv_text);
        this.lv_back = (LinearLayout) findViewById(R.id.lv_back);
        this.tv_blur = (TextView) findViewById(R.id.tv_blur);
        this.tv_color = (TextView) findViewById(R.id.tv_color);
        this.tv_gradiant = (TextView) findViewById(R.id.tv_gradiant);
        // Starting state: no inner or outer lines, line size 4, black lines, a red selected line
        // and an animation duration of 300. Because lines start off, the first tap on the border
        // tool turns them on and shows the seek bar.
        this.puzzleView.setPuzzleLayout(this.puzzleLayout);
        this.puzzleView.setTouchEnable(true);
        this.puzzleView.setNeedDrawLine(false);
        this.puzzleView.setNeedDrawOuterLine(false);
        this.puzzleView.setLineSize(4);
        this.puzzleView.setLineColor(Color.BLACK);
        this.puzzleView.setSelectedLineColor(Color.RED);
        this.puzzleView.setHandleBarColor(getResources().getColor(R.color.red_900));
        this.puzzleView.setAnimateDuration(300);
        // Every selection first hides the sticker border and icons, so sticker handles are cleared
        // whenever a piece is selected.
        this.puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            public void onPieceSelected(PuzzlePiece puzzlePiece, int i) {
                ProcessActivity.this.stickerView.hideBodersandIcons();
                try {
                    ProcessActivity.this.selectedposition = i;
                    // The piece index is reduced modulo photoPaths.size() because pieces can
                    // outnumber paths when photos repeat: with 2 paths and 4 pieces, piece 3 reads
                    // path 1. A real path opens the per-piece menu; a null path opens
                    // ImageSelectionActivity with request code 549.
                    if (photoPaths.get(i % photoPaths.size()) != null) {
                        ProcessActivity.this.selectImageMenu(true);
                    } else {
                        // Empty slot: let the user pick an image for it
                        try {
                            ProcessActivity.this.startActivityForResult(new Intent(ProcessActivity.this.getApplicationContext(), ImageSelectionActivity.class), 549);
                            // Hides the bottom panel and the sticker strip before the picker takes
                            // over.
                            ProcessActivity.this.lv_bottom.setVisibility(View.GONE);
                            ProcessActivity.this.rv_sticker.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Keeps the toolbar in step with puzzleView's selection: piece tools while a piece is
            // selected, collage tools otherwise.
            public void onPieceSelectedChecked() {
                ProcessActivity.this.stickerView.hideBodersandIcons();
                ProcessActivity processActivity = ProcessActivity.this;
                processActivity.selectImageMenu(processActivity.puzzleView.hasPieceSelected());
            }
        });
        // Padding starts at 10. After that, the border tool's seek bar sets it through
        // setPiecePadding.
        this.puzzleView.setPiecePadding(10.0f);
        ImageView imageView = (ImageView) findViewById(R.id.btn_replace);
        ImageView imageView2 = (ImageView) findViewById(R.id.btn_rotate);
        ImageView imageView3 = (ImageView) findViewById(R.id.btn_flip_horizontal);
        ImageView imageView4 = (ImageView) findViewById(R.id.btn_flip_vertical);
        ImageView imageView5 = (ImageView) findViewById(R.id.btn_border);
        ImageView imageView6 = (ImageView) findViewById(R.id.btn_corner);
        ImageView imageView7 = (ImageView) findViewById(R.id.btn_background);
        ImageView imageView8 = (ImageView) findViewById(R.id.btn_sticker);
        ImageView imageView9 = (ImageView) findViewById(R.id.btn_text);
        // The background photo strip and the gradient strip scroll horizontally, with a margin of
        // 10 between items.
        this.rv_backgrounds.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.rv_backgrounds.addItemDecoration(new RecyclerViewMargin(10));
        this.rv_backgrounds.setAdapter(this.subAdapter);
        // The color swatches form a horizontal grid two rows high.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
        this.rv_color.setLayoutManager(gridLayoutManager);
        this.rv_color.addItemDecoration(new RecyclerViewMargin(10));
        this.rv_color.setAdapter(this.colorAdapter);
        this.rv_gradiant.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.rv_gradiant.addItemDecoration(new RecyclerViewMargin(10));
        this.rv_gradiant.setAdapter(this.gradiantAdapter);
        // The sticker strip is a five-column grid with the default vertical orientation.
        this.rv_sticker.setLayoutManager(new GridLayoutManager(this, 5));
        this.rv_sticker.addItemDecoration(new RecyclerViewMargin(10));
        this.rv_sticker.setAdapter(this.stickerAdapter);
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        imageView7.setOnClickListener(this);
        imageView8.setOnClickListener(this);
        imageView9.setOnClickListener(this);
        this.tv_blur.setOnClickListener(this);
        this.tv_color.setOnClickListener(this);
        this.tv_gradiant.setOnClickListener(this);
        this.lv_back.setOnClickListener(this);
        // Cancel acts in two steps: while a sticker border is showing it only hides the border,
        // and a later tap goes back through onBackPressed.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ProcessActivity.this.stickerView.isShowBorder()) {
                    ProcessActivity.this.stickerView.hideBodersandIcons();
                } else {
                    ProcessActivity.this.onBackPressed();
                }
            }
        });
        ((ImageView) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {


            // Saves the collage as a JPEG at quality 100 into the folder_name_image folder under
            // the public Downloads directory. The file is named from the current time with the
            // pattern yyyyMMdd_HHmmss and a .jpg extension. With no stickers, only puzzleView is
            // passed to FileUtils.savePuzzle. Otherwise stickerView.createBitmap renders the
            // sticker layer, and that bitmap is passed along with puzzleView. The fixed locale
            // keeps the numeric file name independent of the device locale.
            public void onClick(final View view) {
                try {
                    // The sticker view stays locked while the save runs. Only onFailed unlocks it,
                    // because success finishes the activity.
                    ProcessActivity.this.stickerView.setLocked(true);
                    String str = "/";
                    String str2 = "yyyyMMdd_HHmmss";
                    if (ProcessActivity.this.stickerView.getStickerCount() == 0) {
                        String format = new SimpleDateFormat(str2, Locale.CHINA).format(new Date());
                        StringBuilder sb = new StringBuilder();
                        sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                        sb.append(str);
                        sb.append(ProcessActivity.this.getResources().getString(R.string.folder_name_image));
                        File file = new File(sb.toString());
                        // Creates the folder and any missing parent folders the first time a
                        // collage is saved.
                        if (!file.exists()) {
                            file.mkdirs();
                            file.mkdir();
                        }
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(format);
                        sb2.append(".jpg");
                        // The outcome comes back through Callback as either onSuccess or onFailed.
                        FileUtils.savePuzzle(ProcessActivity.this.puzzleView, new File(file, sb2.toString()), 100, new Callback() {
                            public void onSuccess() {
                                // On success, opens MyCreationActivity with FLAG_ACTIVITY_NEW_TASK
                                // and FLAG_ACTIVITY_CLEAR_TASK, which clears the existing task so
                                // that back cannot return to this editor. It passes
                                // returnflagClear true and fragmentFLAG 1, shows a success
                                // Snackbar, and finishes this activity.
                                startActivity(new Intent(getApplicationContext(), MyCreationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("returnflagClear", true).putExtra("fragmentFLAG", 1));
                                Snackbar.make(view, R.string.prompt_save_success, Snackbar.LENGTH_SHORT).show();
                                ProcessActivity.this.finish();
                            }

                            public void onFailed() {
                                // Unlocking lets the user go on editing stickers and try the save
                                // again.
                                ProcessActivity.this.stickerView.setLocked(false);
                                Snackbar.make(view, R.string.prompt_save_failed, Snackbar.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // The rendered sticker layer is passed as the extra bitmap argument of
                    // savePuzzle.
                    Bitmap createBitmap = ProcessActivity.this.stickerView.createBitmap();
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("bitmap --- >>> ");
                    sb3.append(createBitmap);
                    System.out.println(sb3.toString());
                    String format2 = new SimpleDateFormat(str2, Locale.CHINA).format(new Date());
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                    sb4.append(str);
                    sb4.append(ProcessActivity.this.getResources().getString(R.string.folder_name_image));
                    File file2 = new File(sb4.toString());
                    if (!file2.exists()) {
                        file2.mkdirs();
                        file2.mkdir();
                    }
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(format2);
                    sb5.append(".jpg");
                    // This branch builds the same folder and timestamped name as the branch
                    // without stickers and reports its outcome through the same pair of callbacks.
                    FileUtils.savePuzzle(ProcessActivity.this.puzzleView, createBitmap, new File(file2, sb5.toString()), 100, new Callback() {
                        public void onSuccess() {
                            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("returnflagClear", true).putExtra("fragmentFLAG", 1));
                            Snackbar.make(view, R.string.prompt_save_success, Snackbar.LENGTH_SHORT).show();
                            ProcessActivity.this.finish();
                        }

                        public void onFailed() {
                            ProcessActivity.this.stickerView.setLocked(false);
                            Snackbar.make(view, R.string.prompt_save_failed, Snackbar.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // One seek bar serves two tools. controlFlag, set by the border and corner buttons,
        // decides which puzzleView property the progress drives; while controlFlag is still 0,
        // neither branch runs.
        this.degreeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (i >= 0) {
                    if (controlFlag != FLAG_CONTROL_LINE_SIZE) {
                        if (controlFlag == FLAG_CONTROL_CORNER) {
                            ProcessActivity.this.puzzleView.setPieceRadian(i);
                        }
                    } else {
                        ProcessActivity.this.puzzleView.setPiecePadding(i);
                    }
                }
            }
        });
        // A maximum of 25 matches the largest radius ScriptIntrinsicBlur accepts. Progress 0 is
        // skipped below because 0 is not a valid radius for the intrinsic, so the background keeps
        // its previous blur.
        this.blur_seekbar.setMax(25);
        this.blur_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Each change re-blurs the stored original at the new radius, so dragging from 20
                // back to 5 gives a lighter blur instead of stacking blurs. Nothing happens until
                // a background photo has been picked.
                if (ProcessActivity.this.backgroundBitmap != null && i != 0) {
                    ProcessActivity processActivity = ProcessActivity.this;
                    processActivity.puzzleView.setBackground(new BitmapDrawable(processActivity.getResources(), processActivity.blurBitmap(processActivity.backgroundBitmap, processActivity, i)));
                }
            }
        });
        // All bottom panels start hidden. initStickerView sets up the sticker icons before the
        // operation listener is attached.
        this.lv_bottom.setVisibility(View.GONE);
        this.rv_sticker.setVisibility(View.GONE);
        initStickerView();
        // Clicks, finished drags, double taps and new stickers all show the sticker border and
        // icons again, which undoes the hiding done when a piece is selected.
        this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerClicked(Sticker sticker) {
                ProcessActivity.this.stickerView.showBodersandIcons();
            }

            public void onStickerDeleted(Sticker sticker) {
            }

            public void onStickerDragFinished(Sticker sticker) {
                ProcessActivity.this.stickerView.showBodersandIcons();
            }

            public void onStickerZoomFinished(Sticker sticker) {
            }

            public void onStickerFlipped(Sticker sticker) {
            }

            public void onStickerDoubleTapped(Sticker sticker) {
                ProcessActivity.this.stickerView.showBodersandIcons();
            }

            public void onStickerTouchedDown(Sticker sticker) {
            }

            public void onStickerAdded(Sticker sticker) {
                ProcessActivity.this.stickerView.showBodersandIcons();
            }
        });
    }

    /**
     * Gives stickers three corner icons: delete, zoom and horizontal flip. Each is built from a
     * drawable and an int (0, 3 and 1) that BitmapStickerIcon interprets. The view is left
     * unlocked so stickers can be edited, and setConstrained is turned on.
     */
    private void initStickerView() {
        BitmapStickerIcon bitmapStickerIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        bitmapStickerIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon bitmapStickerIcon2 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        bitmapStickerIcon2.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon bitmapStickerIcon3 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        bitmapStickerIcon3.setIconEvent(new FlipHorizontallyEvent());
        this.stickerView.setIcons(Arrays.asList(new BitmapStickerIcon[]{bitmapStickerIcon, bitmapStickerIcon2, bitmapStickerIcon3}));
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);
    }

    /**
     * Wraps the drawable in a DrawableSticker and adds it. Any exception is logged and no sticker
     * is added.
     */
    private void addSticker(Drawable drawable) {
        try {
            this.stickerView.addSticker(new DrawableSticker(drawable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes things in layers. If any of five panels is showing (bottom panel, sticker strip,
     * degree seek bar, blur seek bar, background strip), all five are hidden. Otherwise, if the
     * per-piece menu is showing, which lv_back being visible indicates, the collage tools come
     * back. Only when neither applies does the activity itself go back.
     */
    public void onBackPressed() {
        if (this.lv_bottom.getVisibility() == View.VISIBLE) {
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.GONE);
        } else if (this.rv_sticker.getVisibility() == View.VISIBLE) {
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.GONE);
        } else if (this.degreeSeekBar.getVisibility() == View.VISIBLE) {
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.GONE);
        } else if (this.rv_sticker.getVisibility() == View.VISIBLE) {
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.GONE);
        } else if (this.blur_seekbar.getVisibility() == View.VISIBLE) {
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.GONE);
        } else if (this.rv_backgrounds.getVisibility() == View.VISIBLE) {
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.GONE);
        } else if (this.lv_back.getVisibility() == View.VISIBLE) {
            selectImageMenu(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id. Piece actions (replace, rotate, both flips) act on puzzleView and
     * close the bottom panel and the sticker strip. The border, corner, background and sticker
     * buttons each open their own panel, and the three tab labels switch the background panel
     * between the photo strip with blur, plain colors and gradients.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_replace) {
            // Replace goes through GalleryActivity with request code 132. The picked image comes
            // back as a Uri from data.getData() in onActivityResult.
            startActivityForResult(new Intent(getApplicationContext(), GalleryActivity.class), 132);
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
        } else if (id == R.id.btn_rotate) {
            // Each tap calls rotate with 90, so four taps turn the selection a full 360.
            this.puzzleView.rotate(90.0f);
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
        } else if (id == R.id.btn_flip_horizontal) {
            this.puzzleView.flipHorizontally();
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
        } else if (id == R.id.btn_flip_vertical) {
            this.puzzleView.flipVertically();
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
        } else if (id == R.id.btn_border) {
            // The border button toggles line drawing, and the seek bar is shown only while lines
            // are on. setMax(30) comes before setProgress because setProgress clamps to the
            // current maximum. The seek bar starts from getLineSize, while its changes go to
            // setPiecePadding under FLAG_CONTROL_LINE_SIZE.
            this.controlFlag = FLAG_CONTROL_LINE_SIZE;
            this.puzzleView.setNeedDrawLine(!this.puzzleView.isNeedDrawLine());
            if (this.puzzleView.isNeedDrawLine()) {
                this.degreeSeekBar.setVisibility(View.VISIBLE);
                this.degreeSeekBar.setMax(30);
                this.degreeSeekBar.setProgress(this.puzzleView.getLineSize());
            } else {
                this.degreeSeekBar.setVisibility(View.GONE);
            }
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
        } else if (id == R.id.btn_corner) {
            // The corner button toggles: a second tap while the corner seek bar is showing hides
            // it. Otherwise the seek bar switches to corner mode and the other panels are hidden.
            if (this.controlFlag != FLAG_CONTROL_CORNER || this.degreeSeekBar.getVisibility() != View.VISIBLE) {
                // setMax(100) must come before setProgress. If the border tool has left the
                // maximum at 30, a radian of 60 set first would be clamped to 30.
                this.degreeSeekBar.setMax(100);
                // The int cast drops the fraction, so a radian of 12.7 is shown as 12.
                this.degreeSeekBar.setProgress((int) this.puzzleView.getPieceRadian());
                this.controlFlag = FLAG_CONTROL_CORNER;
                this.degreeSeekBar.setVisibility(View.VISIBLE);
                this.rv_sticker.setVisibility(View.GONE);
                this.rv_backgrounds.setVisibility(View.GONE);
                this.blur_seekbar.setVisibility(View.GONE);
                this.lv_bottom.setVisibility(View.GONE);
            } else {
                this.degreeSeekBar.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_background) {
            // Opens the background panel with the photo strip and the blur seek bar. subAdapter is
            // refreshed so the strip reflects photoPaths, which picks made since the last opening
            // may have changed.
            this.tv_color.setTextColor(Color.parseColor("#66ffffff"));
            this.tv_gradiant.setTextColor(Color.WHITE);
            this.tv_blur.setTextColor(Color.parseColor("#66ffffff"));
            this.subAdapter.notifyDataSetChanged();
            this.degreeSeekBar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.VISIBLE);
            this.blur_seekbar.setVisibility(View.VISIBLE);
            this.lv_bottom.setVisibility(View.VISIBLE);
            this.rv_color.setVisibility(View.GONE);
            this.rv_gradiant.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
        } else if (id == R.id.tv_blur) {
            // Same panel state as btn_background. The blur label gets Color.WHITE and the other
            // two labels get the parsed dim color.
            this.tv_color.setTextColor(Color.parseColor("#66ffffff"));
            this.tv_gradiant.setTextColor(Color.parseColor("#66ffffff"));
            this.tv_blur.setTextColor(Color.WHITE);
            this.subAdapter.notifyDataSetChanged();
            this.rv_backgrounds.setVisibility(View.VISIBLE);
            this.blur_seekbar.setVisibility(View.VISIBLE);
            this.lv_bottom.setVisibility(View.VISIBLE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.rv_color.setVisibility(View.GONE);
            this.rv_gradiant.setVisibility(View.GONE);
        } else if (id == R.id.tv_color) {
            // Color tab: only the color grid and the bottom panel remain visible.
            this.tv_blur.setTextColor(Color.parseColor("#66ffffff"));
            this.tv_gradiant.setTextColor(Color.parseColor("#66ffffff"));
            this.tv_color.setTextColor(Color.WHITE);
            this.rv_backgrounds.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.rv_gradiant.setVisibility(View.GONE);
            this.rv_color.setVisibility(View.VISIBLE);
            this.lv_bottom.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_gradiant) {
            // Gradient tab: refreshes gradiantAdapter and shows its strip inside the bottom panel.
            this.tv_blur.setTextColor(Color.parseColor("#66ffffff"));
            this.tv_color.setTextColor(Color.parseColor("#66ffffff"));
            this.tv_gradiant.setTextColor(Color.WHITE);
            this.gradiantAdapter.notifyDataSetChanged();
            this.rv_backgrounds.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.rv_sticker.setVisibility(View.GONE);
            this.rv_color.setVisibility(View.GONE);
            this.lv_bottom.setVisibility(View.VISIBLE);
            this.rv_gradiant.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_sticker) {
            // Shows the sticker grid and hides lv_bottom and every other panel.
            this.stickerAdapter.notifyDataSetChanged();
            this.rv_sticker.setVisibility(View.VISIBLE);
            this.degreeSeekBar.setVisibility(View.GONE);
            this.rv_backgrounds.setVisibility(View.GONE);
            this.blur_seekbar.setVisibility(View.GONE);
            this.lv_bottom.setVisibility(View.GONE);
            this.rv_gradiant.setVisibility(View.GONE);
        } else if (id == R.id.btn_text) {
            // Text is made in TextnewActivity with request code 5555. The finished text comes back
            // through a static bitmap on that class, not through the result Intent.
            startActivityForResult(new Intent(getApplicationContext(), TextnewActivity.class), 5555);
        } else if (id == R.id.lv_back) {
            // Leaving the per-piece menu calls clearHandling on puzzleView and then restores the
            // collage tools.
            this.puzzleView.clearHandling();
            selectImageMenu(false);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, blurred by ScriptIntrinsicBlur at
     * radius i; the input bitmap is only read. Callers here pass a radius from 1 to 25. A
     * RenderScript context is created for the call and destroyed before returning.
     */
    public Bitmap blurBitmap(Bitmap bitmap, Context context, int i) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        // Element.U8_4 means four 8-bit channels per pixel, which matches the ARGB_8888 output
        // bitmap.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);
        blurScript.setRadius(i);
        blurScript.setInput(input);
        blurScript.forEach(output);
        // The result is copied from the output allocation into outputBitmap before the context is
        // destroyed.
        output.copyTo(outputBitmap);
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Fills colorList with color resource ids and gradientList with fourteen start and end hex
     * pairs. GradiantAdapter parses the hex strings with Color.parseColor each time it binds a
     * row, so every entry has to be a color string that parseColor accepts.
     */
    void initColors() {
        this.colorList = new ArrayList();
        this.colorList.add(Integer.valueOf(R.color.blue_color_picker));
        this.colorList.add(Integer.valueOf(R.color.brown_color_picker));
        this.colorList.add(Integer.valueOf(R.color.green_color_picker));
        this.colorList.add(Integer.valueOf(R.color.orange_color_picker));
        this.colorList.add(Integer.valueOf(R.color.red_color_picker));
        this.colorList.add(Integer.valueOf(R.color.red_orange_color_picker));
        this.colorList.add(Integer.valueOf(R.color.sky_blue_color_picker));
        this.colorList.add(Integer.valueOf(R.color.violet_color_picker));
        this.colorList.add(Integer.valueOf(R.color.yellow_color_picker));
        this.colorList.add(Integer.valueOf(R.color.yellow_green_color_picker));
        this.colorList.add(Integer.valueOf(R.color.red_300));
        this.colorList.add(Integer.valueOf(R.color.red_400));
        this.colorList.add(Integer.valueOf(R.color.red_500));
        this.colorList.add(Integer.valueOf(R.color.red_600));
        this.colorList.add(Integer.valueOf(R.color.red_700));
        this.colorList.add(Integer.valueOf(R.color.red_800));
        this.colorList.add(Integer.valueOf(R.color.red_900));
        this.colorList.add(Integer.valueOf(R.color.red_A400));
        this.colorList.add(Integer.valueOf(R.color.red_A700));
        this.colorList.add(Integer.valueOf(R.color.pink_300));
        this.colorList.add(Integer.valueOf(R.color.pink_400));
        this.colorList.add(Integer.valueOf(R.color.pink_500));
        this.colorList.add(Integer.valueOf(R.color.pink_600));
        this.colorList.add(Integer.valueOf(R.color.pink_700));
        this.colorList.add(Integer.valueOf(R.color.pink_800));
        this.colorList.add(Integer.valueOf(R.color.pink_900));
        this.colorList.add(Integer.valueOf(R.color.pink_A400));
        this.colorList.add(Integer.valueOf(R.color.pink_A700));
        this.colorList.add(Integer.valueOf(R.color.purple_300));
        this.colorList.add(Integer.valueOf(R.color.purple_400));
        this.colorList.add(Integer.valueOf(R.color.purple_500));
        this.colorList.add(Integer.valueOf(R.color.purple_600));
        this.colorList.add(Integer.valueOf(R.color.purple_700));
        this.colorList.add(Integer.valueOf(R.color.purple_800));
        this.colorList.add(Integer.valueOf(R.color.purple_900));
        this.colorList.add(Integer.valueOf(R.color.purple_A400));
        this.colorList.add(Integer.valueOf(R.color.purple_A700));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_300));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_400));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_500));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_600));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_700));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_800));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_900));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_A400));
        this.colorList.add(Integer.valueOf(R.color.deep_purple_A700));
        this.colorList.add(Integer.valueOf(R.color.indigo_300));
        this.colorList.add(Integer.valueOf(R.color.indigo_400));
        this.colorList.add(Integer.valueOf(R.color.indigo_500));
        this.colorList.add(Integer.valueOf(R.color.indigo_600));
        this.colorList.add(Integer.valueOf(R.color.indigo_700));
        this.colorList.add(Integer.valueOf(R.color.indigo_800));
        this.colorList.add(Integer.valueOf(R.color.indigo_900));
        this.colorList.add(Integer.valueOf(R.color.indigo_A400));
        this.colorList.add(Integer.valueOf(R.color.indigo_A700));
        this.colorList.add(Integer.valueOf(R.color.blue_300));
        this.colorList.add(Integer.valueOf(R.color.blue_400));
        this.colorList.add(Integer.valueOf(R.color.blue_500));
        this.colorList.add(Integer.valueOf(R.color.blue_600));
        this.colorList.add(Integer.valueOf(R.color.blue_700));
        this.colorList.add(Integer.valueOf(R.color.blue_800));
        this.colorList.add(Integer.valueOf(R.color.blue_900));
        this.colorList.add(Integer.valueOf(R.color.blue_A400));
        this.colorList.add(Integer.valueOf(R.color.blue_A700));
        this.colorList.add(Integer.valueOf(R.color.light_blue_300));
        this.colorList.add(Integer.valueOf(R.color.light_blue_400));
        this.colorList.add(Integer.valueOf(R.color.light_blue_500));
        this.colorList.add(Integer.valueOf(R.color.light_blue_600));
        this.colorList.add(Integer.valueOf(R.color.light_blue_700));
        this.colorList.add(Integer.valueOf(R.color.light_blue_800));
        this.colorList.add(Integer.valueOf(R.color.light_blue_900));
        this.colorList.add(Integer.valueOf(R.color.light_blue_A400));
        this.colorList.add(Integer.valueOf(R.color.light_blue_A700));
        this.colorList.add(Integer.valueOf(R.color.cyan_300));
        this.colorList.add(Integer.valueOf(R.color.cyan_400));
        this.colorList.add(Integer.valueOf(R.color.cyan_500));
        this.colorList.add(Integer.valueOf(R.color.cyan_600));
        this.colorList.add(Integer.valueOf(R.color.cyan_700));
        this.colorList.add(Integer.valueOf(R.color.cyan_800));
        this.colorList.add(Integer.valueOf(R.color.cyan_900));
        this.colorList.add(Integer.valueOf(R.color.cyan_A400));
        this.colorList.add(Integer.valueOf(R.color.cyan_A700));
        this.colorList.add(Integer.valueOf(R.color.teal_300));
        this.colorList.add(Integer.valueOf(R.color.teal_400));
        this.colorList.add(Integer.valueOf(R.color.teal_500));
        this.colorList.add(Integer.valueOf(R.color.teal_600));
        this.colorList.add(Integer.valueOf(R.color.teal_700));
        this.colorList.add(Integer.valueOf(R.color.teal_800));
        this.colorList.add(Integer.valueOf(R.color.teal_900));
        this.colorList.add(Integer.valueOf(R.color.teal_A400));
        this.colorList.add(Integer.valueOf(R.color.teal_A700));
        this.colorList.add(Integer.valueOf(R.color.green_300));
        this.colorList.add(Integer.valueOf(R.color.green_400));
        this.colorList.add(Integer.valueOf(R.color.green_500));
        this.colorList.add(Integer.valueOf(R.color.green_600));
        this.colorList.add(Integer.valueOf(R.color.green_700));
        this.colorList.add(Integer.valueOf(R.color.green_800));
        this.colorList.add(Integer.valueOf(R.color.green_900));
        this.colorList.add(Integer.valueOf(R.color.green_A400));
        this.colorList.add(Integer.valueOf(R.color.green_A700));
        this.colorList.add(Integer.valueOf(R.color.light_green_300));
        this.colorList.add(Integer.valueOf(R.color.light_green_400));
        this.colorList.add(Integer.valueOf(R.color.light_green_500));
        this.colorList.add(Integer.valueOf(R.color.light_green_600));
        this.colorList.add(Integer.valueOf(R.color.light_green_700));
        this.colorList.add(Integer.valueOf(R.color.light_green_800));
        this.colorList.add(Integer.valueOf(R.color.light_green_900));
        this.colorList.add(Integer.valueOf(R.color.light_green_A400));
        this.colorList.add(Integer.valueOf(R.color.light_green_A700));
        this.colorList.add(Integer.valueOf(R.color.lime_300));
        this.colorList.add(Integer.valueOf(R.color.lime_400));
        this.colorList.add(Integer.valueOf(R.color.lime_500));
        this.colorList.add(Integer.valueOf(R.color.lime_600));
        this.colorList.add(Integer.valueOf(R.color.lime_700));
        this.colorList.add(Integer.valueOf(R.color.lime_800));
        this.colorList.add(Integer.valueOf(R.color.lime_900));
        this.colorList.add(Integer.valueOf(R.color.lime_A400));
        this.colorList.add(Integer.valueOf(R.color.lime_A700));
        this.colorList.add(Integer.valueOf(R.color.yellow_300));
        this.colorList.add(Integer.valueOf(R.color.yellow_400));
        this.colorList.add(Integer.valueOf(R.color.yellow_500));
        this.colorList.add(Integer.valueOf(R.color.yellow_600));
        this.colorList.add(Integer.valueOf(R.color.yellow_700));
        this.colorList.add(Integer.valueOf(R.color.yellow_800));
        this.colorList.add(Integer.valueOf(R.color.yellow_900));
        this.colorList.add(Integer.valueOf(R.color.yellow_A400));
        this.colorList.add(Integer.valueOf(R.color.yellow_A700));
        this.colorList.add(Integer.valueOf(R.color.amber_300));
        this.colorList.add(Integer.valueOf(R.color.amber_400));
        this.colorList.add(Integer.valueOf(R.color.amber_500));
        this.colorList.add(Integer.valueOf(R.color.amber_600));
        this.colorList.add(Integer.valueOf(R.color.amber_700));
        this.colorList.add(Integer.valueOf(R.color.amber_800));
        this.colorList.add(Integer.valueOf(R.color.amber_900));
        this.colorList.add(Integer.valueOf(R.color.amber_A400));
        this.colorList.add(Integer.valueOf(R.color.amber_A700));
        this.colorList.add(Integer.valueOf(R.color.orange_300));
        this.colorList.add(Integer.valueOf(R.color.orange_400));
        this.colorList.add(Integer.valueOf(R.color.orange_500));
        this.colorList.add(Integer.valueOf(R.color.orange_600));
        this.colorList.add(Integer.valueOf(R.color.orange_700));
        this.colorList.add(Integer.valueOf(R.color.orange_800));
        this.colorList.add(Integer.valueOf(R.color.orange_900));
        this.colorList.add(Integer.valueOf(R.color.orange_A400));
        this.colorList.add(Integer.valueOf(R.color.orange_A700));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_300));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_400));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_500));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_600));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_700));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_800));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_900));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_A400));
        this.colorList.add(Integer.valueOf(R.color.deep_orange_A700));
        this.colorList.add(Integer.valueOf(R.color.brown_300));
        this.colorList.add(Integer.valueOf(R.color.brown_400));
        this.colorList.add(Integer.valueOf(R.color.brown_500));
        this.colorList.add(Integer.valueOf(R.color.brown_600));
        this.colorList.add(Integer.valueOf(R.color.brown_700));
        this.colorList.add(Integer.valueOf(R.color.brown_800));
        this.colorList.add(Integer.valueOf(R.color.brown_900));
        this.colorList.add(Integer.valueOf(R.color.grey_500));
        this.colorList.add(Integer.valueOf(R.color.grey_600));
        this.colorList.add(Integer.valueOf(R.color.grey_700));
        this.colorList.add(Integer.valueOf(R.color.grey_800));
        this.colorList.add(Integer.valueOf(R.color.blue_grey_300));
        this.colorList.add(Integer.valueOf(R.color.blue_grey_400));
        this.colorList.add(Integer.valueOf(R.color.blue_grey_500));
        this.colorList.add(Integer.valueOf(R.color.blue_grey_600));
        this.colorList.add(Integer.valueOf(R.color.blue_grey_700));
        this.colorList.add(Integer.valueOf(R.color.blue_grey_800));
        this.colorList.add(Integer.valueOf(R.color.blue_grey_900));
        // Each model holds two hex strings, which GradiantAdapter draws as a top-to-bottom
        // gradient.
        this.gradientList = new ArrayList<>();
        GradiantModel gradiantModel = new GradiantModel();
        gradiantModel.setStartColor("#ffbc6b");
        gradiantModel.setEndColor("#ff5292");
        this.gradientList.add(gradiantModel);
        GradiantModel gradiantModel2 = new GradiantModel();
        gradiantModel2.setStartColor("#0076ff");
        gradiantModel2.setEndColor("#00ff80");
        this.gradientList.add(gradiantModel2);
        GradiantModel gradiantModel3 = new GradiantModel();
        gradiantModel3.setStartColor("#fee610");
        gradiantModel3.setEndColor("#ff1979");
        this.gradientList.add(gradiantModel3);
        GradiantModel gradiantModel4 = new GradiantModel();
        gradiantModel4.setStartColor("#fea7df");
        gradiantModel4.setEndColor("#9086ff");
        this.gradientList.add(gradiantModel4);
        GradiantModel gradiantModel5 = new GradiantModel();
        gradiantModel5.setStartColor("#44daeb");
        gradiantModel5.setEndColor("#8984ff");
        this.gradientList.add(gradiantModel5);
        GradiantModel gradiantModel6 = new GradiantModel();
        gradiantModel6.setStartColor("#f2ff00");
        gradiantModel6.setEndColor("#00ffcc");
        this.gradientList.add(gradiantModel6);
        GradiantModel gradiantModel7 = new GradiantModel();
        gradiantModel7.setStartColor("#ffd89d");
        gradiantModel7.setEndColor("#ff3c69");
        this.gradientList.add(gradiantModel7);
        GradiantModel gradiantModel8 = new GradiantModel();
        gradiantModel8.setStartColor("#ff3cac");
        gradiantModel8.setEndColor("#6637f4");
        this.gradientList.add(gradiantModel8);
        GradiantModel gradiantModel9 = new GradiantModel();
        gradiantModel9.setStartColor("#50fbdc");
        gradiantModel9.setEndColor("#5ac8fa");
        this.gradientList.add(gradiantModel9);
        GradiantModel gradiantModel10 = new GradiantModel();
        gradiantModel10.setStartColor("#ff5642");
        gradiantModel10.setEndColor("#ff2e6a");
        this.gradientList.add(gradiantModel10);
        GradiantModel gradiantModel11 = new GradiantModel();
        gradiantModel11.setStartColor("#b7fc67");
        gradiantModel11.setEndColor("#10d53d");
        this.gradientList.add(gradiantModel11);
        GradiantModel gradiantModel12 = new GradiantModel();
        gradiantModel12.setStartColor("#71e7ff");
        gradiantModel12.setEndColor("#06b5ff");
        this.gradientList.add(gradiantModel12);
        GradiantModel gradiantModel13 = new GradiantModel();
        gradiantModel13.setStartColor("#f76251");
        gradiantModel13.setEndColor("#cb04e4");
        this.gradientList.add(gradiantModel13);
        GradiantModel gradiantModel14 = new GradiantModel();
        gradiantModel14.setStartColor("#f36c60");
        gradiantModel14.setEndColor("#e84e40");
        this.gradientList.add(gradiantModel14);
    }

    /**
     * Builds the relative paths of the stickers. Each path is appended to MyApplications.RootURL
     * to fetch both the thumbnail and the full image, and the same path with its slashes removed
     * names the cached file. The method ends by notifying stickerAdapter, so it has to run after
     * the adapter is created.
     */
    private void getStickerList() {
        this.stickerList = new ArrayList();
        this.stickerList.add("stiker/i1.png");
        this.stickerList.add("stiker/i2.png");
        this.stickerList.add("stiker/i3.png");
        this.stickerList.add("stiker/i4.png");
        this.stickerList.add("stiker/i5.png");
        this.stickerList.add("stiker/i6.png");
        this.stickerList.add("stiker/i8.png");
        this.stickerList.add("stiker/i9.png");
        this.stickerList.add("stiker/i10.png");
        this.stickerList.add("stiker/i11.png");
        this.stickerList.add("stiker/i12.png");
        this.stickerList.add("stiker/i13.png");
        this.stickerList.add("stiker/i14.png");
        this.stickerList.add("stiker/i15.png");
        this.stickerList.add("stiker/i16.png");
        this.stickerList.add("stiker/i17.png");
        this.stickerList.add("stiker/i18.png");
        this.stickerList.add("stiker/i19.png");
        this.stickerList.add("stiker/i20.png");
        this.stickerList.add("stiker/i21.png");
        this.stickerList.add("stiker/i22.png");
        this.stickerList.add("stiker/i23.png");
        this.stickerList.add("stiker/i24.png");
        this.stickerList.add("stiker/i25.png");
        this.stickerList.add("stiker/i26.png");
        this.stickerList.add("stiker/i27.png");
        this.stickerList.add("stiker/i28.png");
        this.stickerList.add("stiker/i29.png");
        this.stickerList.add("stiker/i30.png");
        this.stickerList.add("stiker/i31.png");
        this.stickerList.add("stiker/i32.png");
        this.stickerList.add("stiker/sticker_1.png");
        this.stickerList.add("stiker/sticker_2.png");
        this.stickerList.add("stiker/sticker_3.png");
        this.stickerList.add("stiker/sticker_4.png");
        this.stickerList.add("stiker/sticker_5.png");
        this.stickerList.add("stiker/sticker_6.png");
        this.stickerList.add("stiker/sticker_7.png");
        this.stickerList.add("stiker/sticker_8.png");
        this.stickerList.add("stiker/sticker_9.png");
        this.stickerList.add("stiker/sticker_10.png");
        this.stickerList.add("stiker/sticker_11.png");
        this.stickerList.add("stiker/sticker_12.png");
        this.stickerList.add("stiker/sticker_13.png");
        this.stickerList.add("stiker/sticker_14.png");
        this.stickerList.add("stiker/sticker_15.png");
        this.stickerList.add("stiker/sticker_16.png");
        this.stickerList.add("stiker/sticker_17.png");
        this.stickerList.add("stiker/sticker_18.png");
        this.stickerList.add("stiker/sticker_19.png");
        this.stickerList.add("stiker/sticker_20.png");
        this.stickerList.add("stiker/sticker_21.png");
        this.stickerList.add("stiker/sticker_22.png");
        this.stickerList.add("stiker/sticker_23.png");
        this.stickerList.add("stiker/sticker_24.png");
        this.stickerList.add("stiker/sticker_25.png");
        this.stickerList.add("stiker/sticker_26.png");
        this.stickerList.add("stiker/sticker_27.png");
        this.stickerList.add("stiker/sticker_28.png");
        this.stickerList.add("stiker/sticker_29.png");
        this.stickerList.add("stiker/sticker_30.png");
        this.stickerList.add("sticker/Angel/img1.png");
        this.stickerList.add("sticker/Angel/img2.png");
        this.stickerList.add("sticker/Angel/img3.png");
        this.stickerList.add("sticker/Angel/img4.png");
        this.stickerList.add("sticker/Angel/img5.png");
        this.stickerList.add("sticker/Angel/img6.png");
        this.stickerList.add("sticker/Angel/img7.png");
        this.stickerList.add("sticker/Angel/img8.png");
        this.stickerList.add("sticker/Angel/img9.png");
        this.stickerList.add("sticker/Angel/img10.png");
        this.stickerList.add("sticker/Angel/img11.png");
        this.stickerList.add("sticker/Angel/img12.png");
        this.stickerList.add("sticker/Angel/img13.png");
        this.stickerList.add("sticker/Angel/img14.png");
        this.stickerList.add("sticker/Angel/img15.png");
        this.stickerList.add("sticker/Angel/img16.png");
        this.stickerList.add("sticker/Angel/img17.png");
        this.stickerList.add("sticker/Angel/img18.png");
        this.stickerList.add("sticker/Angel/img19.png");
        this.stickerList.add("sticker/Angel/img20.png");
        this.stickerList.add("sticker/Cool/img1.png");
        this.stickerList.add("sticker/Cool/img2.png");
        this.stickerList.add("sticker/Cool/img3.png");
        this.stickerList.add("sticker/Cool/img4.png");
        this.stickerList.add("sticker/Cool/img5.png");
        this.stickerList.add("sticker/Cool/img6.png");
        this.stickerList.add("sticker/Cool/img7.png");
        this.stickerList.add("sticker/Cool/img8.png");
        this.stickerList.add("sticker/Cool/img9.png");
        this.stickerList.add("sticker/Cool/img10.png");
        this.stickerList.add("sticker/Cool/img11.png");
        this.stickerList.add("sticker/Cool/img12.png");
        this.stickerList.add("sticker/Cool/img13.png");
        this.stickerList.add("sticker/Cool/img14.png");
        this.stickerList.add("sticker/Cool/img15.png");
        this.stickerList.add("sticker/Cool/img16.png");
        this.stickerList.add("sticker/Cool/img17.png");
        this.stickerList.add("sticker/Cool/img18.png");
        this.stickerList.add("sticker/Cool/img19.png");
        this.stickerList.add("sticker/Cool/img20.png");
        this.stickerList.add("sticker/Funny/img1.png");
        this.stickerList.add("sticker/Funny/img2.png");
        this.stickerList.add("sticker/Funny/img3.png");
        this.stickerList.add("sticker/Funny/img4.png");
        this.stickerList.add("sticker/Funny/img5.png");
        this.stickerList.add("sticker/Funny/img6.png");
        this.stickerList.add("sticker/Funny/img7.png");
        this.stickerList.add("sticker/Funny/img8.png");
        this.stickerList.add("sticker/Funny/img9.png");
        this.stickerList.add("sticker/Funny/img10.png");
        this.stickerList.add("sticker/Funny/img11.png");
        this.stickerList.add("sticker/Funny/img12.png");
        this.stickerList.add("sticker/Funny/img13.png");
        this.stickerList.add("sticker/Funny/img14.png");
        this.stickerList.add("sticker/Funny/img15.png");
        this.stickerList.add("sticker/Funny/img16.png");
        this.stickerList.add("sticker/Funny/img17.png");
        this.stickerList.add("sticker/Funny/img18.png");
        this.stickerList.add("sticker/Funny/img19.png");
        this.stickerList.add("sticker/Funny/img20.png");
        this.stickerList.add("sticker/Emoji/img1.png");
        this.stickerList.add("sticker/Emoji/img2.png");
        this.stickerList.add("sticker/Emoji/img3.png");
        this.stickerList.add("sticker/Emoji/img4.png");
        this.stickerList.add("sticker/Emoji/img5.png");
        this.stickerList.add("sticker/Emoji/img6.png");
        this.stickerList.add("sticker/Emoji/img7.png");
        this.stickerList.add("sticker/Emoji/img8.png");
        this.stickerList.add("sticker/Emoji/img9.png");
        this.stickerList.add("sticker/Emoji/img10.png");
        this.stickerList.add("sticker/Emoji/img11.png");
        this.stickerList.add("sticker/Emoji/img12.png");
        this.stickerList.add("sticker/Emoji/img13.png");
        this.stickerList.add("sticker/Emoji/img14.png");
        this.stickerList.add("sticker/Emoji/img15.png");
        this.stickerList.add("sticker/Emoji/img16.png");
        this.stickerList.add("sticker/Emoji/img17.png");
        this.stickerList.add("sticker/Emoji/img18.png");
        this.stickerList.add("sticker/Emoji/img19.png");
        this.stickerList.add("sticker/Emoji/img20.png");
        this.stickerList.add("sticker/Emoji/img21.png");
        this.stickerList.add("sticker/Emoji/img22.png");
        this.stickerList.add("sticker/Emoji/img23.png");
        this.stickerList.add("sticker/Emoji/img24.png");
        this.stickerList.add("sticker/Emoji/img25.png");
        this.stickerList.add("sticker/Heart2/img1.png");
        this.stickerList.add("sticker/Heart2/img2.png");
        this.stickerList.add("sticker/Heart2/img3.png");
        this.stickerList.add("sticker/Heart2/img4.png");
        this.stickerList.add("sticker/Heart2/img5.png");
        this.stickerList.add("sticker/Heart2/img6.png");
        this.stickerList.add("sticker/Heart2/img7.png");
        this.stickerList.add("sticker/Heart2/img8.png");
        this.stickerList.add("sticker/Heart2/img9.png");
        this.stickerList.add("sticker/Heart2/img10.png");
        this.stickerList.add("sticker/Heart2/img11.png");
        this.stickerList.add("sticker/Heart2/img12.png");
        this.stickerList.add("sticker/Heart2/img13.png");
        this.stickerList.add("sticker/Heart2/img14.png");
        this.stickerList.add("sticker/Heart2/img15.png");
        this.stickerList.add("sticker/Heart2/img16.png");
        this.stickerList.add("sticker/Heart2/img17.png");
        this.stickerList.add("sticker/Heart2/img18.png");
        this.stickerList.add("sticker/Heart2/img19.png");
        this.stickerList.add("sticker/Heart2/img20.png");
        this.stickerList.add("sticker/Heart2/img21.png");
        this.stickerList.add("sticker/Heart2/img22.png");
        this.stickerList.add("sticker/Heart2/img23.png");
        this.stickerList.add("sticker/Heart2/img24.png");
        this.stickerList.add("sticker/Heart2/img25.png");
        this.stickerList.add("sticker/Animal/img1.png");
        this.stickerList.add("sticker/Animal/img2.png");
        this.stickerList.add("sticker/Animal/img3.png");
        this.stickerList.add("sticker/Animal/img4.png");
        this.stickerList.add("sticker/Animal/img5.png");
        this.stickerList.add("sticker/Animal/img6.png");
        this.stickerList.add("sticker/Animal/img7.png");
        this.stickerList.add("sticker/Animal/img8.png");
        this.stickerList.add("sticker/Animal/img9.png");
        this.stickerList.add("sticker/Animal/img10.png");
        this.stickerList.add("sticker/Animal/img11.png");
        this.stickerList.add("sticker/Animal/img12.png");
        this.stickerList.add("sticker/Animal/img13.png");
        this.stickerList.add("sticker/Animal/img14.png");
        this.stickerList.add("sticker/Animal/img15.png");
        this.stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the toolbar between two sets. true shows the piece tools (replace, rotate, both flips,
     * back) and hides the collage tools (border, corner, backgrounds, sticker, text); false does
     * the reverse. onBackPressed uses lv_back's visibility to tell which set is showing.
     */
    void selectImageMenu(boolean flag) {
        if (flag) {
            this.lv_border.setVisibility(View.GONE);
            this.lv_corner.setVisibility(View.GONE);
            this.lv_backgrounds.setVisibility(View.GONE);
            this.lv_sticker.setVisibility(View.GONE);
            this.lv_text.setVisibility(View.GONE);
            this.lv_replace.setVisibility(View.VISIBLE);
            this.lv_rotate.setVisibility(View.VISIBLE);
            this.lv_flip_horizontal.setVisibility(View.VISIBLE);
            this.lv_flip_vertical.setVisibility(View.VISIBLE);
            this.lv_back.setVisibility(View.VISIBLE);
            return;
        }
        this.lv_replace.setVisibility(View.GONE);
        this.lv_rotate.setVisibility(View.GONE);
        this.lv_flip_horizontal.setVisibility(View.GONE);
        this.lv_flip_vertical.setVisibility(View.GONE);
        this.lv_back.setVisibility(View.GONE);
        this.lv_border.setVisibility(View.VISIBLE);
        this.lv_corner.setVisibility(View.VISIBLE);
        this.lv_backgrounds.setVisibility(View.VISIBLE);
        this.lv_sticker.setVisibility(View.VISIBLE);
        this.lv_text.setVisibility(View.VISIBLE);
    }

    /**
     * Handles three results, each only when the result is RESULT_OK. 549 comes from
     * ImageSelectionActivity and fills an empty slot from the imagePath extra; 132 comes from
     * GalleryActivity and replaces a photo from a Uri; 5555 adds the text bitmap as a sticker.
     * Both image cases load with the same bounds and config as loadPhoto and pass the bitmap to
     * puzzleView.replace with an empty string.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 549 && resultCode == RESULT_OK) {
            try {
                final Target target = new Target() {
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        try {
                            ProcessActivity.this.puzzleView.replace(bitmap, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onBitmapFailed(Exception exc, Drawable drawable) {
                        // A failed load only shows a Snackbar on puzzleView.
                        Snackbar.make(ProcessActivity.this.puzzleView, "Replace Failed!", Snackbar.LENGTH_SHORT).show();
                    }

                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                try {
                    // Only an empty slot gets its path recorded. Inserting and then removing at
                    // index + 1 works as a set: with [null, null, null] and position 1, the add
                    // gives [null, X, null, null] and removing index 2 gives [null, X, null]. Once
                    // recorded, later taps on that piece open the piece menu instead of the
                    // picker.
                    if (this.photoPaths.get(this.selectedposition) == null) {
                        try {
                            this.photoPaths.add(this.selectedposition, data.getStringExtra("imagePath"));
                            this.photoPaths.remove(this.selectedposition + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Picasso.get().load("file:///" + data.getStringExtra("imagePath")).resize(this.deviceWidth, this.deviceWidth).centerInside().config(Bitmap.Config.RGB_565).into(target);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (requestCode == 5555 && resultCode == RESULT_OK) {
            try {
                // TextnewActivity leaves its rendered text in the static bmap_text_new, which is
                // wrapped as a drawable and added like any other sticker.
                addSticker(new BitmapDrawable(getResources(), TextnewActivity.bmap_text_new));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } else if (requestCode == 132 && resultCode == RESULT_OK) {
            // The picked image's Uri. Its getPath() is what goes into photoPaths for an empty
            // slot, while the image itself is loaded directly from the Uri.
            Uri data2 = data.getData();
            try {
                final Target target = new Target() {
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        try {
                            ProcessActivity.this.puzzleView.replace(bitmap, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onBitmapFailed(Exception exc, Drawable drawable) {
                        Snackbar.make(ProcessActivity.this.puzzleView, "Replace Failed!", Snackbar.LENGTH_SHORT).show();
                    }

                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                try {
                    // Same insert-then-remove set as in the 549 case, this time storing the Uri's
                    // path.
                    if (this.photoPaths.get(this.selectedposition) == null) {
                        try {
                            this.photoPaths.add(this.selectedposition, data2.getPath());
                            this.photoPaths.remove(this.selectedposition + 1);
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                Picasso.get().load(data2).resize(this.deviceWidth, this.deviceWidth).centerInside().config(Bitmap.Config.RGB_565).into(target);
            } catch (Exception e7) {
                e7.printStackTrace();
            }
        }
    }

    /**
     * Lists the collage photos as background choices. A tap decodes that photo's file into
     * backgroundBitmap and sets a blurred copy as puzzleView's background.
     */
    public class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int getItemCount() {
            // One row per photoPaths entry, including null entries for slots that have no photo
            // yet.
            return photoPaths.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_filter_view1, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            Glide.with(getApplicationContext()).load(photoPaths.get(i)).into(myViewHolder.imgFilterView);
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProcessActivity processActivity = ProcessActivity.this;
                    // Decodes with default options, so at full resolution. If decoding returns
                    // null, for example for an unreadable file, the background is left unchanged.
                    processActivity.backgroundBitmap = BitmapFactory.decodeFile(processActivity.photoPaths.get(i), new BitmapFactory.Options());
                    if (processActivity.backgroundBitmap == null) {
                        return;
                    }
                    // Progress 0 is not a valid radius, so a first pick uses radius 1, the
                    // lightest blur. Otherwise the current seek bar value, for example 12, is
                    // applied immediately.
                    if (processActivity.blur_seekbar.getProgress() == 0) {
                        processActivity.puzzleView.setBackground(new BitmapDrawable(processActivity.getResources(), processActivity.blurBitmap(processActivity.backgroundBitmap, processActivity, 1)));
                    } else {
                        processActivity.puzzleView.setBackground(new BitmapDrawable(processActivity.getResources(), processActivity.blurBitmap(processActivity.backgroundBitmap, processActivity, processActivity.blur_seekbar.getProgress())));
                    }
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgFilterView;

            MyViewHolder(View view) {
                super(view);
                this.imgFilterView = (ImageView) view.findViewById(R.id.imgFilterView);
            }
        }
    }

    /**
     * Shows each color resource as a swatch. A tap sets that resource as puzzleView's background,
     * replacing any photo or gradient background.
     */
    public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int getItemCount() {
            return ProcessActivity.this.colorList.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_filter_view1, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // setImageResource with a color resource id draws the swatch as a solid color.
            myViewHolder.imgFilterView.setImageResource(((Integer) ProcessActivity.this.colorList.get(i)).intValue());
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Uses the position captured at bind time. colorList is assigned only in
                    // initColors, which onCreate calls once.
                    ProcessActivity.this.puzzleView.setBackgroundResource(((Integer) ProcessActivity.this.colorList.get(i)).intValue());
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgFilterView;

            MyViewHolder(View view) {
                super(view);
                this.imgFilterView = (ImageView) view.findViewById(R.id.imgFilterView);
            }
        }
    }

    /**
     * Shows gradient swatches. A tap sets the swatch's gradient as puzzleView's background,
     * replacing any color or photo background.
     */
    public class GradiantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int getItemCount() {
            return gradientList.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_filter_view1, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // A new top-to-bottom GradientDrawable is built for each bound row. The same drawable
            // object is shown in the thumbnail and set as the background on a tap.
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(gradientList.get(i).getStartColor()), Color.parseColor(gradientList.get(i).getEndColor())});
            myViewHolder.imgFilterView.setImageDrawable(gradientDrawable);
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProcessActivity.this.puzzleView.setBackground(gradientDrawable);
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgFilterView;

            MyViewHolder(View view) {
                super(view);
                this.imgFilterView = (ImageView) view.findViewById(R.id.imgFilterView);
            }
        }
    }

    /**
     * Shows remote sticker thumbnails. A tap adds the full image as a sticker, downloading it into
     * a local cache folder the first time.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public int getItemCount() {
            return ProcessActivity.this.stickerList.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            try {
                // The thumbnail URL is MyApplications.RootURL followed by the relative path, for
                // example RootURL plus sticker/Angel/img1.png.
                Glide.with(ProcessActivity.this.getApplicationContext()).load(MyApplications.RootURL + ((String) ProcessActivity.this.stickerList.get(i))).into(myViewHolder.imgFilterView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The cache folder is stickers under MyApplications.DownloadPath, created the
                    // first time it is needed.
                    final File file = new File(MyApplications.DownloadPath, "/stickers");
                    if (!file.exists()) {
                        file.mkdirs();
                        file.mkdir();
                    }
                    // Download the sticker once, then reuse the cached file
                    if (!new File(file, ((String) ProcessActivity.this.stickerList.get(i)).replace("/", "")).exists()) {
                        // The cached file name is the relative path with every slash removed, so
                        // sticker/Angel/img1.png is stored as stickerAngelimg1.png. The existence
                        // check, the download target and the decode all derive this same name.
                        DownloadListener downloadListener = new DownloadListener() {
                            public void onDownloadComplete() {
                                // Runs after the file has been written, then decodes it from disk
                                // and adds it as a sticker.
                                ProcessActivity.this.addSticker(new BitmapDrawable(ProcessActivity.this.getResources(), StickerAdapter.this.getBitmap(new File(file, ((String) ProcessActivity.this.stickerList.get(i)).replace("/", "")).getAbsolutePath())));
                            }

                            public void onError(ANError aNError) {
                                // On an error, shows a short onError toast and logs the ANError;
                                // no sticker is added.
                                Toast.makeText(ProcessActivity.this.getApplicationContext(), "onError", Toast.LENGTH_SHORT).show();
                                aNError.printStackTrace();
                            }
                        };
                        // Downloads with the tag downloadTest at high priority, and the progress
                        // listener does nothing. The return leaves adding the sticker to
                        // onDownloadComplete.
                        AndroidNetworking.download(MyApplications.RootURL + ((String) ProcessActivity.this.stickerList.get(i)), file.getAbsolutePath(), ((String) ProcessActivity.this.stickerList.get(i)).replace("/", "")).setTag("downloadTest").setPriority(Priority.HIGH)
                                .build().setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                                }).startDownload(downloadListener);
                        return;
                    }
                    // The file is already cached, so it is decoded from disk and added without a
                    // network call.
                    ProcessActivity.this.addSticker(new BitmapDrawable(ProcessActivity.this.getResources(), StickerAdapter.this.getBitmap(new File(file, ((String) ProcessActivity.this.stickerList.get(i)).replace("/", "")).getAbsolutePath())));
                }
            });
        }


        /**
         * Decodes the file as ARGB_8888 so the sticker keeps its transparency. Any failure, such
         * as a missing file, is logged and the method returns null.
         */
        private Bitmap getBitmap(String str) {
            try {
                File file = new File(str);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                return BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgFilterView;

            MyViewHolder(View view) {
                super(view);
                // Binds the item_sticker image inside the inflated item_gallery row.
                this.imgFilterView = (ImageView) view.findViewById(R.id.item_sticker);
            }
        }
    }

}
