/*
 * The photo paths arrive in the "getSelectedImages" extra, and a Handler loop shows them one after
 * another at the current seconds-per-photo rate while the screen is resumed. The theme, seconds
 * and frame choices are rows of tappable labels built in code. Theme and seconds are written
 * straight into the application object, while the frame is kept only in this screen. A song is
 * picked in OnlineAudioActivity, and its result counts only if the application then holds music
 * data. Done writes the frame, an empty overlay and, without premium, the watermark as PNG files,
 * resets the shared rendering flags, and then starts both services and the render screen.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.Glob;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.THEMES;
import photovideo.maker.withanimationss.PhotoVideoMaker.service.CreateVideoService;
import photovideo.maker.withanimationss.PhotoVideoMaker.service.ImageCreatorService;
import photovideo.maker.withanimationss.R;

/**
 * Last step before a slideshow is made: plays the photos in turn, and lets the user choose the theme, the seconds per
 * photo, the song and the frame; Done starts the rendering.
 */
public class PreviewActivity extends AppCompatActivity {
    private static final int REQUEST_MUSIC = 101;

    private MyApplications application;
    private ArrayList<String> images;
    private ImageView iv_preview, iv_frame;
    private TextView tv_song;
    private String framePath;
    private boolean musicChosen;
    /**
     * Number of photos shown so far; it is taken modulo the list size, so the preview loops.
     */
    private int shown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPhoto = new Runnable() {
        @Override
        public void run() {
            // The images list must be non-empty, since a size of 0 makes the modulus throw; with 3
            // photos the runs show 0, 1, 2, 0 and so on.
            Glide.with(PreviewActivity.this).load(images.get(shown++ % images.size())).into(iv_preview);
            // The seconds are read again on every run, so a new choice changes the very next
            // delay; 2.0f gives a delay of 2000 ms.
            handler.postDelayed(this, (long) (application.getSecond() * 1000));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_video_preview_layout);
        application = MyApplications.getInstance();
        images = getIntent().getStringArrayListExtra("getSelectedImages");
        iv_preview = findViewById(R.id.iv_preview);
        iv_frame = findViewById(R.id.iv_frame);
        tv_song = findViewById(R.id.tv_song);

        LinearLayout ll_theme = findViewById(R.id.ll_theme);
        for (THEMES theme : THEMES.values()) {
            // Only the current theme starts highlighted; a tap stores the theme in the
            // application, and createVideo later reads it through getCurrentTheme.
            addChoice(ll_theme, theme.toString(), theme == application.selectedTheme1, () -> application.selectedTheme1 = theme);
        }
        LinearLayout ll_seconds = findViewById(R.id.ll_seconds);
        for (int seconds = 1; seconds <= 5; seconds++) {
            // Copied into an effectively final float for the lambda; a label starts highlighted
            // only on an exact match, so a stored 2.5 highlights no label.
            float second = seconds;
            addChoice(ll_seconds, seconds + " s", second == application.getSecond(), () -> application.setSecond(second));
        }
        // frames come with the birthday_assets download
        LinearLayout ll_frame = findViewById(R.id.ll_frame);
        // "None" starts highlighted because framePath starts as null.
        addChoice(ll_frame, "None", true, () -> showFrame(null));
        // listFiles returns null when the folder does not exist, and then only "None" is offered.
        File[] frames = new File(getCacheDir(), "birthday_assets").listFiles();
        if (frames != null) {
            // Sorting by path keeps the frame order the same from one visit to the next.
            Arrays.sort(frames);
            for (File frame : frames) {
                // The regex strips only the last extension, so "rose.png" is shown as "rose" and
                // "a.b.png" as "a.b".
                addChoice(ll_frame, frame.getName().replaceFirst("\\.[^.]*$", ""), false, () -> showFrame(frame.getPath()));
            }
        }

        tv_song.setOnClickListener(v -> startActivityForResult(new Intent(this, OnlineAudioActivity.class), REQUEST_MUSIC));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_done).setOnClickListener(v -> createVideo());
    }

    /**
     * Adds one label to the row. A tap clears the background of every child in the row, highlights
     * the tapped label and then runs onChoose, so after a tap exactly one choice in the row is
     * highlighted.
     */
    private void addChoice(LinearLayout row, String label, boolean selected, Runnable onChoose) {
        int accent = getResources().getColor(R.color.colorAccent);
        TextView choice = new TextView(this);
        choice.setText(label);
        choice.setTextColor(Color.WHITE);
        choice.setPadding(32, 16, 32, 16);
        choice.setBackgroundColor(selected ? accent : Color.TRANSPARENT);
        choice.setOnClickListener(v -> {
            for (int i = 0; i < row.getChildCount(); i++) {
                row.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            }
            v.setBackgroundColor(accent);
            onChoose.run();
        });
        row.addView(choice);
    }

    /**
     * Remembers the path for createVideo and shows the frame over the preview; a null path clears
     * both.
     */
    private void showFrame(String path) {
        framePath = path;
        if (path == null) {
            iv_frame.setImageDrawable(null);
        } else {
            Glide.with(this).load(path).into(iv_frame);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the loop at once; onPause removes the callback, so no photos load while the
        // screen is hidden.
        handler.post(nextPhoto);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(nextPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent data is not read; the choice counts only when the application now
        // holds music data.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && application.getMusicData() != null) {
            musicChosen = true;
            tv_song.setText("Song chosen");
        }
    }

    private void createVideo() {
        if (!musicChosen) {
            Toast.makeText(this, "Please choose a song", Toast.LENGTH_SHORT).show();
            return;
        }
        // Premium purchase flag, read with mode 0 (private); it decides whether the watermark is
        // written and is passed on to the service and the render screen.
        boolean premium = getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false);
        int w = MyApplications.sqare_V_width;
        int h = MyApplications.sqare_V_hight;
        try {
            // the frame laid over the slideshow, at the video size
            Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (framePath != null) {
                // The frame file must decode to a bitmap; it is stretched to w x h whatever its
                // aspect ratio, and with no frame the PNG stays fully transparent.
                new Canvas(frame).drawBitmap(BitmapFactory.decodeFile(framePath), null, new Rect(0, 0, w, h), null);
            }
            File frameFile = new File(FileUtils.APP_DIRECTORY, "frame.png");
            save(frame, frameFile);
            // The frame's path is handed on through Glob.zipPath.
            Glob.zipPath = frameFile.getAbsolutePath();
            // the overlay of the last pass: this screen adds nothing to it
            save(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), new File(FileUtils.APP_DIRECTORY, "bitmap_temp.png"));
            // The watermark is copied from assets to the cache folder only for non-premium videos.
            if (!premium) {
                save(BitmapFactory.decodeStream(getAssets().open("watermark.png")), new File(getCacheDir(), "watermark.png"));
            }
        } catch (IOException e) {
            Toast.makeText(this, "Could not prepare the video", Toast.LENGTH_SHORT).show();
            return;
        }

        // Expected length in whole seconds: 2.0 seconds per photo times 7 photos gives 14.
        int seconds = Math.round(application.getSecond() * images.size());
        // All three shared flags are cleared before the services start, so values left over from
        // an earlier render are not seen by this one.
        MyApplications.isBreak = false;
        MyApplications.isBreak_servicess = false;
        MyApplications.isImageComplate = false;
        // Both services get the same photo list, and ImageCreatorService also gets the theme name.
        startService(new Intent(this, ImageCreatorService.class)
                .putExtra(ImageCreatorService.EXTRA_SELECTED_THEME, application.getCurrentTheme())
                .putExtra("getSelectedImages", images));
        startService(new Intent(this, CreateVideoService.class)
                .putExtra("getSelectedImages", images)
                .putExtra("isRewordAdded", premium)
                .putExtra("expacted_Time", seconds));
        // The timer extra is the expected seconds times 20, so 14 seconds gives 280.
        startActivity(new Intent(this, RanderActivity.class)
                .putExtra("timer", seconds * 20)
                .putExtra("isRewordAdded", premium));
    }

    /**
     * PNG ignores the quality value of 100; try-with-resources closes the stream even when
     * compress fails.
     */
    private static void save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
