/*
 * Hosts an image editing screen: onCreate decodes the file named by the "img_image" extra into
 * mainImage and hands this activity to listener objects for tick, back, crop, text, rotate and
 * touches on the image. Other screens send their result back through onActivityResult as a
 * "text_path" file. addSticker lays that file over the image as a StickerView, or the file
 * replaces the main image. Each sticker is kept both in stickerViews and as a child of
 * screenShotLayout, and addSticker and onSelect switch edit mode so that the previous
 * currentSticker leaves it when another one becomes current.
 */
package photovideo.maker.withanimationss.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import com.videomaker.core.listener.BackClickListener;
import com.videomaker.core.listener.CropClickListener;
import com.videomaker.core.listener.ImageTouchListener;
import com.videomaker.core.listener.RotateClickListener;
import com.videomaker.core.listener.TextClickListener;
import com.videomaker.core.listener.TickClickListener;
import photovideo.maker.withanimationss.sticker.StickerView;

import photovideo.maker.withanimationss.R;

public class ImageEditingActivity extends AppCompatActivity {
    public static File sourceFile = null;

    /**
     * Set once by the static block below when the class loads.
     */
    public static String galleryPath = null;

    public static File outputFile = null;

    public ImageView mainImage;

    public String imagePath;

    public ImageView backImage;

    public ImageView tickImage;

    public RelativeLayout screenShotLayout;

    public LinearLayout cropLayout;

    public LinearLayout textLayout;

    public LinearLayout rotateLayout;

    public int count = 0;

    /**
     * Mirrors the StickerView children added to screenShotLayout; addSticker adds to both and
     * onRemove removes from both.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();

    public StickerView currentSticker;

    static {

        // The external storage root plus "/GalleryApp/"; the trailing slash lets a file name be
        // appended directly.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(Environment.getExternalStorageDirectory().toString());

        stringBuilder.append("/GalleryApp/");

        galleryPath = stringBuilder.toString();
    }

    /**
     * Adds the bitmap as a new sticker on top of the image and makes it the one in edit mode.
     */
    public void addSticker(Bitmap bitmap) {

        try {

            final StickerView stickerView = new StickerView(this);

            stickerView.setBitmap(bitmap);

            stickerView.setOperationListener(new StickerView.OperationListener() {

                public void onRemove() {

                    // Removing from both the list and the layout keeps the two in step.
                    ImageEditingActivity.this.stickerViews.remove(stickerView);

                    ImageEditingActivity.this.screenShotLayout.removeView(stickerView);
                }

                public void onSelect(StickerView stickerView) {

                    // The old selection leaves edit mode before the tapped sticker becomes
                    // current.
                    ImageEditingActivity.this.currentSticker.setInEdit(false);

                    ImageEditingActivity.this.currentSticker = stickerView;

                    ImageEditingActivity.this.currentSticker.setInEdit(true);
                }
            });

            // MATCH_PARENT gives the sticker view the whole layout area, and a later child is
            // drawn above earlier ones.
            this.screenShotLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            this.stickerViews.add(stickerView);

            // currentSticker is null when this is the first sticker.
            if (currentSticker != null) {

                currentSticker.setInEdit(false);
            }

            this.currentSticker = stickerView;

            this.currentSticker.setInEdit(true);

        } catch (Exception e) {
        }
    }

    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.image_editing_layout);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout removeBorderLayout = findViewById(R.id.rl_remove_border);
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);

        this.cropLayout = findViewById(R.id.ll_crop);

        this.tickImage = findViewById(R.id.img_tick);

        this.tickImage.setOnClickListener(new TickClickListener(this));

        this.screenShotLayout = findViewById(R.id.rl_screen_shot);

        this.textLayout = findViewById(R.id.ll_text);

        this.rotateLayout = findViewById(R.id.ll_rorate);

        this.rotateLayout.setOnClickListener(new RotateClickListener(this));

        this.cropLayout.setOnClickListener(new CropClickListener(this));

        this.textLayout.setOnClickListener(new TextClickListener(this));

        // The path comes from the "img_image" extra; it is replaced later by a path returned in
        // onActivityResult.
        this.imagePath = getIntent().getStringExtra("img_image");

        this.mainImage = findViewById(R.id.img_image);

        this.backImage = findViewById(R.id.img_back);

        // decodeFile returns null for a missing or undecodable file, and the view then shows no
        // bitmap.
        this.mainImage.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));

        this.mainImage.setOnTouchListener(new ImageTouchListener(this));

        this.backImage.setOnClickListener(new BackClickListener(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are dropped before the request code is looked at.
        if (resultCode != RESULT_OK) {

            return;
        }


        // 444 adds the returned image as a sticker, 555 replaces the main image
        if (requestCode == 444) {

            Bitmap bitmap;

            // Both branches need a "text_path" extra that is present, non-null and non-empty
            // before anything is decoded.
            if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("text_path")) {

                return;
            }

            String textPath = intent.getStringExtra("text_path");

            if (textPath == null) {

                return;
            }

            if (textPath.length() != 0) {

                try {

                    bitmap = BitmapFactory.decodeFile(textPath);

                    if (bitmap != null) {

                        StringBuilder stringBuilder = new StringBuilder();

                        stringBuilder.append("..............");

                        stringBuilder.append(bitmap.getHeight());

                        Log.d("Tag", stringBuilder.toString());

                        addSticker(bitmap);

                        // imagePath now points at the sticker's file, while the main image shown
                        // stays the same.
                        this.imagePath = textPath;
                    }

                } catch (Exception e) {

                }
            }
        } else if (requestCode == 555) {


            if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("text_path")) {

                return;
            }

            String textPath = intent.getStringExtra("text_path");

            if (textPath == null) {

                return;
            }

            if (textPath.length() != 0) {

                try {

                    Bitmap bitmap = BitmapFactory.decodeFile(textPath);

                    if (bitmap != null) {

                        StringBuilder stringBuilder = new StringBuilder();

                        stringBuilder.append("..............");

                        stringBuilder.append(bitmap.getHeight());

                        Log.d("Tag", stringBuilder.toString());

                        this.imagePath = textPath;

                        // The file is decoded a second time here; the first bitmap is used only to
                        // check that it decodes and to log its height.
                        this.mainImage.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
                    }

                } catch (Exception e) {

                }
            }
        }
    }
}
