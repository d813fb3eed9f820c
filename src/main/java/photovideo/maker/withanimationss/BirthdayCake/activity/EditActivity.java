/*
 * Screen that decodes a cake frame from a file path and can lay a photo from the intent's data URI
 * under it. It writes the name typed in the text field across the picture and saves the result as
 * a PNG. onCreate loads the bitmaps, and compose then redraws the whole picture from the current
 * fields, once at start and again after every edit. save composes one final time, writes the file,
 * and opens the share screen with the file's path.
 */
package photovideo.maker.withanimationss.BirthdayCake.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import photovideo.maker.withanimationss.CollageMaker.FileUtils;
import photovideo.maker.withanimationss.MagicVideo.Activity.ShareImageActivity;
import photovideo.maker.withanimationss.R;

/** Puts a typed name on a cake, or a photo under a cake frame, and saves the picture. */
public class EditActivity extends AppCompatActivity {
    ImageView iv_cake;
    EditText et_name;
    Bitmap cake;
    Bitmap photo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cake_edit);
        iv_cake = findViewById(R.id.iv_cake);
        et_name = findViewById(R.id.et_name);

        // compose takes its output width and height from this bitmap.
        cake = BitmapFactory.decodeFile(getIntent().getStringExtra("setFrame"));
        if ("photo_on_cake".equals(getIntent().getStringExtra("type"))) {
            // In photo mode no name is typed, so the field is hidden, and its empty text draws
            // nothing.
            et_name.setVisibility(View.GONE);
            // The stream is closed by try-with-resources. If opening or reading it fails, photo
            // stays null and only the frame is drawn.
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        iv_cake.setImageBitmap(compose());

        et_name.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                iv_cake.setImageBitmap(compose());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /** The cake at its own size: the photo fills it under the frame, the name is written across its middle. */
    Bitmap compose() {
        int w = cake.getWidth();
        int h = cake.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (photo != null) {
            // Taking the larger of the two scales makes the photo cover the whole frame, centred,
            // with any overflow cropped. Example: a 400x300 photo in a 200x200 frame uses max(0.5,
            // 0.667) = 0.667, which gives 267x200 placed from x = -33.
            float scale = Math.max((float) w / photo.getWidth(), (float) h / photo.getHeight());
            float pw = photo.getWidth() * scale;
            float ph = photo.getHeight() * scale;
            canvas.drawBitmap(photo, null, new RectF((w - pw) / 2, (h - ph) / 2, (w + pw) / 2, (h + ph) / 2), paint);
        }
        // The frame is drawn after the photo so that it sits on top of it.
        canvas.drawBitmap(cake, 0, 0, paint);
        paint.setColor(Color.RED);
        paint.setTextSize(w / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting both ascent and descent centres the glyph box vertically, because ascent is
        // negative. Example: with h = 600, ascent -80 and descent 20, the baseline lands at (600 +
        // 80 - 20) / 2 = 330.
        canvas.drawText(et_name.getText().toString(), w / 2f, (h - paint.ascent() - paint.descent()) / 2, paint);
        return out;
    }

    void save() {
        // The file name is a timestamp to the second, so two saves within the same second get the
        // same name, and the second write replaces the first.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".png";
        File file = FileUtils.saveImage(this, compose(), Bitmap.CompressFormat.PNG, name);
        if (file == null) {
            // On failure only a toast is shown, and the screen stays open.
            Toast.makeText(this, R.string.prompt_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getApplicationContext(), ShareImageActivity.class).putExtra("path", file.getAbsolutePath()));
    }
}
