/*
 * Builds an editable card from the extras the template screen passes. The template gives the
 * background path, the "text" and "sticker" lists give items at stored pixel positions, and
 * "ratio" (width:height) sets the card's height. Every item is a child view of one card frame
 * sized in template pixels, and fitCard scales that frame about its top-left corner whenever the
 * free area is laid out. Background and sticker pickers share one container, with "see more" pages
 * on the back stack, and report choices through the two onSnapFilter methods. Saving draws the
 * unscaled frame onto a bitmap of the card's size.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen.BackgroundEditFragment;
import photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen.BackgroundSeeMoreEditFragment;
import photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen.StickerEditFragment;
import photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen.StickerSeeMoreEditFragment;
import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListener;
import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListenerData;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.BirthDayCard.model.Sticker_info;
import photovideo.maker.withanimationss.BirthDayCard.model.Text_info;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbnailCo;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.Configure;
import photovideo.maker.withanimationss.CollageMaker.FileUtils;
import photovideo.maker.withanimationss.R;

/**
 * The card editor: the template's background at its ratio with its texts and stickers on top. The card is laid
 * out at the template's own pixel size (the background image's width) and shown scaled to fit the screen, so a
 * save draws it at that size.
 */
public class CoverEditActivity extends AppCompatActivity implements GetSnapListener, GetSnapListenerData {
    FrameLayout cardArea;
    FrameLayout card;
    ImageView backgroundView;
    FrameLayout container;
    TextView txtTitle;
    /**
     * The card's size in template pixels, set once in onCreate and read by fitCard,
     * downloadSticker and saveCard.
     */
    int cardWidth;
    int cardHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_cover_edit);
        txtTitle = findViewById(R.id.txtTitle);
        cardArea = findViewById(R.id.fl_card_area);
        card = findViewById(R.id.fl_card);
        backgroundView = findViewById(R.id.iv_background);
        container = findViewById(R.id.fl_container);

        // Only the first template of the list is used. The "text", "sticker" and "ratio" extras
        // are all used without a null check, so the caller has to send each of them.
        ThumbnailCo template = getIntent().<ThumbnailCo>getParcelableArrayListExtra("template").get(0);
        ArrayList<Text_info> texts = getIntent().getParcelableArrayListExtra("text");
        ArrayList<Sticker_info> stickers = getIntent().getParcelableArrayListExtra("sticker");
        String[] ratio = getIntent().getStringExtra("ratio").split(":");

        Bitmap background = BitmapFactory.decodeFile(template.getBack_image());
        // Takes the width from the background's pixels, or 1080 if the file cannot be decoded.
        cardWidth = background != null ? background.getWidth() : 1080;
        // Height is width times the second ratio part over the first: a 1080-wide background with
        // "9:16" gives 1080 × 16 / 9 = 1920, and "1:1" gives 1080.
        cardHeight = Math.round(cardWidth * Float.parseFloat(ratio[1]) / Float.parseFloat(ratio[0]));
        card.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));
        // A top-left pivot makes the scale in fitCard shrink toward the corner, so the translation
        // alone centres the card; with the default centre pivot, those translations would land it
        // off centre.
        card.setPivotX(0);
        card.setPivotY(0);
        backgroundView.setImageBitmap(background);

        // Stickers are added before texts, so texts come later in the frame and draw above them.
        for (Sticker_info sticker : stickers) {
            addSticker(BitmapFactory.decodeFile(sticker.getSt_image()), sticker.getPos_x(), sticker.getPos_y(),
                    sticker.getWidth(), sticker.getHeight(), sticker.getRotation());
        }
        for (Text_info text : texts) {
            addText(text);
        }

        // Refits on every layout change of the free area, so the scale follows its current size.
        cardArea.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> fitCard());
        findViewById(R.id.btn_background).setOnClickListener(v -> openPicker(BackgroundEditFragment.newInstance()));
        findViewById(R.id.btn_sticker).setOnClickListener(v -> openPicker(StickerEditFragment.newInstance()));
        findViewById(R.id.btn_save).setOnClickListener(v -> saveCard());
    }

    // Scales the card down to the free area and centres it there.
    void fitCard() {
        // Example: a 540×800 area and a 1080×1920 card give min(0.5, 0.4167) = 0.4167. The card
        // shows as 450×800, shifted (540 − 450) / 2 = 45 px right and 0 down.
        float scale = Math.min((float) cardArea.getWidth() / cardWidth, (float) cardArea.getHeight() / cardHeight);
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationX((cardArea.getWidth() - cardWidth * scale) / 2);
        card.setTranslationY((cardArea.getHeight() - cardHeight * scale) / 2);
    }

    void addText(Text_info info) {
        TextView textView = new TextView(this);
        textView.setText(info.getText());
        textView.setTextColor(Color.parseColor(info.getTxt_color()));
        // The size is in raw card pixels, not sp, so text keeps its size relative to the template
        // when the card is scaled.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.getTxt_size());
        textView.setGravity(Gravity.CENTER);
        // The font is looked up by family name under "font/" in the app's files folder; if it is
        // absent, the text keeps the default typeface.
        File font = new File(Configure.GetFileDir(this), "font/" + info.getFont_family());
        if (font.exists()) {
            textView.setTypeface(Typeface.createFromFile(font));
        }
        textView.setOnClickListener(v -> editText(textView));
        place(textView, info.getPos_x(), info.getPos_y(), info.getWidth(), info.getHeight(), info.getRotation());
    }

    void addSticker(Bitmap bitmap, float x, float y, float width, float height, float rotation) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        place(imageView, x, y, width, height, rotation);
    }

    void place(View view, float x, float y, float width, float height, float rotation) {
        // A stored size of zero or less means wrap content. The position becomes margins from the
        // card's top-left corner, rounded to whole pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width > 0 ? Math.round(width) : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? Math.round(height) : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.round(x);
        params.topMargin = Math.round(y);
        // Rotation turns around the view's own centre, the default pivot.
        view.setRotation(rotation);
        card.addView(view, params);
    }

    void editText(TextView textView) {
        EditText editText = new EditText(this);
        editText.setText(textView.getText());
        // OK copies the edited text back into the card's view, and cancel leaves it unchanged.
        new AlertDialog.Builder(this)
                .setTitle(R.string.pm_edit_text)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> textView.setText(editText.getText()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void openPicker(Fragment fragment) {
        // Clears any "see more" pages first, so the new picker replaces the whole stack instead of
        // sitting under old pages.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        container.setVisibility(View.VISIBLE);
    }

    void showMore(Fragment fragment) {
        // Added to the back stack, so back returns to the picker page it came from.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack(null).commit();
    }

    void closePicker() {
        // Pops the "see more" pages, then removes the first picker separately, because it was
        // added without a back stack entry and popping does not remove it.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        container.setVisibility(View.GONE);
        // Clearing the title also clears txtTitle through onTitleChanged.
        setTitle("");
    }

    @Override
    public void onBackPressed() {
        // Back closes the picker only on its first page. With "see more" pages on the stack, the
        // default handling pops one page, and with no picker open it leaves the screen.
        if (container.getVisibility() == View.VISIBLE && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            closePicker();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards calls that arrive before txtTitle has been bound in onCreate.
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    @Override
    public void onSnapFilter(int position, int type, String image, String category) {
        // Type 104 replaces the background with the image at the given path. Type 34 treats the
        // value as a sticker address to download. Any other type does nothing and leaves the
        // picker open.
        if (type == 104) {
            backgroundView.setImageBitmap(BitmapFactory.decodeFile(image));
            closePicker();
        } else if (type == 34) {
            downloadSticker(image);
            closePicker();
        }
    }

    @Override
    public void onSnapFilter(ArrayList<BackgroundImage> images, int type, String category) {
        // Type 1 opens the background "see more" page and type 0 the sticker one, both pushed on
        // the back stack.
        if (type == 1) {
            showMore(BackgroundSeeMoreEditFragment.newInstance(images, category));
        } else if (type == 0) {
            showMore(StickerSeeMoreEditFragment.newInstance(images, category));
        }
    }

    @Override
    public void onAddPersonalSticker() {
    }

    // A new sticker comes in the middle of the card, a third of its width wide.
    void downloadSticker(String url) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss/.Resorces");
        // The file is named after the last path segment of the address, so ".../stars.png" is
        // saved as "sticker_stars.png".
        String name = "sticker_" + url.substring(url.lastIndexOf('/') + 1);
        AndroidNetworking.download(url, dir.getAbsolutePath(), name).build().startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                Bitmap bitmap = BitmapFactory.decodeFile(new File(dir, name).getAbsolutePath());
                // A downloaded file that cannot be decoded adds nothing.
                if (bitmap != null) {
                    // Example: on a 1080×1920 card, a 300×200 bitmap gets size 360 and height 240,
                    // so it is placed at (360, 840).
                    float size = cardWidth / 3f;
                    float height = size * bitmap.getHeight() / bitmap.getWidth();
                    addSticker(bitmap, (cardWidth - size) / 2, (cardHeight - height) / 2, size, height, 0);
                }
            }

            @Override
            public void onError(ANError anError) {
                Toast.makeText(CoverEditActivity.this, anError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    void saveCard() {
        // The bitmap is at the card's template size, not its scaled screen size. Painting white
        // first makes transparent parts come out white in the JPEG.
        Bitmap bitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // View.draw leaves out the card's own scale and translation, which its parent applies, so
        // the frame is drawn at full template size.
        card.draw(canvas);
        File file = FileUtils.saveImage(this, bitmap, Bitmap.CompressFormat.JPEG, "Card_" + System.currentTimeMillis() + ".jpg");
        // The message depends only on whether saveImage returned a file.
        Toast.makeText(this, file != null ? R.string.prompt_save_success : R.string.prompt_save_failed, Toast.LENGTH_SHORT).show();
    }
}
