/*
 * Runs the two ffmpeg passes and the frame service that turn the cropped photos into the final
 * lyrical video, showing progress in two static text views. onCreate first runs an overlay pass on
 * the effect input file and, when that ends, starts ImageService with the theme and the
 * cropped-photo paths. The service reports back through the OnProgressReceiver methods, which
 * onResume registers with the application. When onProgressFinish delivers the rendered video, a
 * second pass combines it with the file at SelectedImages.audioPath and writes a timestamped file
 * under Downloads. Each pass goes through execute, which polls the ffmpeg log for progress and
 * runs the next step on the main thread.
 */
package photovideo.maker.withanimationss.lyricleUi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.app.common.ui.RenderCompleteCallback;
import lib.app.common.video.VideoFiles;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.Glob;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.videores.ImageService;

public class LyricalVideoRenderingActivity extends AppCompatActivity implements OnProgressReceiver {
    public static TextView effectText;
    public static TextView progressText;
    /**
     * Clip length in seconds that parseProgress divides by; it matches the -t 26 limit of the
     * final pass, so 13 s of output reads as 50%.
     */
    public int videoDurationSeconds = 26;
    /**
     * Last percentage parsed; it is returned again for log lines that carry no time stamp.
     */
    public int lastProgress = 0;
    public MyApplications app;
    public int sdkVersion;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lyrical_video_rending_activity);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        LinearLayout nativeAdLayout = findViewById(R.id.lv_nativeads);
        GoogleAds.showGoogleNativeAds(this, nativeAdLayout, false);
        app = MyApplications.getInstance();
        // Empties the application's videoImages list so nothing from an earlier render carries
        // over into this one.
        app.videoImages.clear();
        effectText = (TextView) findViewById(R.id.txtEffect);
        progressText = (TextView) findViewById(R.id.txtProgress);
        effectText.setText("Photo Effect Applying...(0/1)");
        System.out.println("Output Path === >>>>>>>> " + VideoFiles.effectOutputFile.getAbsolutePath());
        // First pass: the effect input is read twice and the second copy is overlaid on the first,
        // its right edge 5 px from the right and 5 px from the top, writing effectOutputFile.
        execute(new String[]{"-i", VideoFiles.effectInputFile.getAbsolutePath(), "-i", VideoFiles.effectInputFile.getAbsolutePath(), "-filter_complex", "overlay=main_w-overlay_w-5:5", VideoFiles.effectOutputFile.getAbsolutePath()}, new Runnable() {
            @Override
            public void run() {
                // this version's frame service makes the frames of the cropped photos, and its video service the video
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < SelectedImages.photos.size(); i++) {
                    // One path per selected photo, named by IMG_%03d.jpg: with 3 photos these are
                    // IMG_000.jpg, IMG_001.jpg and IMG_002.jpg in the crop screen's images
                    // directory.
                    images.add(new File(LyricalCropActivity.getImagesDirectory(LyricalVideoRenderingActivity.this), String.format(Locale.US, "IMG_%03d.jpg", i)).getPath());
                }
                MyApplications.isBreak = false;
                // Glob.zipPath is pointed at the freshly written transparent overlay before the
                // service is started.
                Glob.zipPath = clearOverlay();
                Intent intent = new Intent(LyricalVideoRenderingActivity.this.getApplicationContext(), ImageService.class);
                intent.putExtra("selected_theme", LyricalVideoRenderingActivity.this.app.getCurrentTheme());
                intent.putExtra("getSelectedImages", images);
                LyricalVideoRenderingActivity.this.startService(intent);
            }
        });
        // On KitKat and later the window is made immersive, and the listener restores the flags
        // whenever the system bars reappear, which clears SYSTEM_UI_FLAG_FULLSCREEN.
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here, not only once in onCreate, re-attaches this screen as the receiver
        // each time it returns to the foreground.
        this.app.setOnProgressReceiver(this);
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false with the rest
     * left in place; an empty directory or a plain file is simply deleted.
     */
    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (String childName : file.list()) {
                if (!deleteRecursive(new File(file, childName))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    // what the photo video services report
    @Override
    public void onImageProgressUpdate(int perProgress) {
        // Both image progress forms show the same percentage; the frame-update flag is not used.
        onProgressUpdate(perProgress);
    }

    @Override
    public void onImageProgressUpdate(int perProgress, boolean canFrameUpdate) {
        onProgressUpdate(perProgress);
    }

    @Override
    public void onImageProgressFrameUpdate(float vtFrameTime) {
        // Frame progress from either service is shown as its raw value followed by " %".
        onProgressChanged(vtFrameTime);
    }

    @Override
    public void onVideoProgressFrameUpdate(Float frameProgress) {
        onProgressChanged(frameProgress);
    }

    public void onProgressUpdate(float f) {
        progressText.setText(f + " %");
    }

    @Override
    public void onProgressFinish(String inputVideoPath) {
        Log.e("Tag", "onProgressFinish: " + inputVideoPath);
        // The result goes to Downloads/<folder_name>/video_<timestamp>.mp4, where the timestamp
        // uses English month names; the folder is created when absent.
        String audioPath = SelectedImages.audioPath;
        String folderName = getResources().getString(R.string.folder_name);
        StringBuilder s = new StringBuilder("video_");
        s.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
        s.append(".mp4");
        String fileName = s.toString();
        String outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + folderName + "/" + fileName;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Keys out black in the second input and overlays it on the rendered video, keeping the second input's audio
        String[] command = {"-i", inputVideoPath, "-i", audioPath, "-filter_complex", "[1:v]colorkey=0x000000:0.5:0.5[colorOverlay];[0:v][colorOverlay]overlay[output]", "-map", "[output]", "-map", "1:a", "-t", "26", "-b:v", "2400k", "-crf", "24", "-preset", "ultrafast", outputPath};
        effectText.setText("Video Rendering...(1/1)");
        for (int i = 0; i < command.length; i++) {
            System.out.println("Lyrical Video === >>>> " + command[i]);
        }
        // RenderCompleteCallback is run on the main thread with the output path once ffmpeg
        // returns normally.
        execute(command, new RenderCompleteCallback(this, outputPath));
    }

    public void onProgressChanged(float f) {
        progressText.setText(f + " %");
    }

    // Converts the ffmpeg "time=HH:MM:SS.ss" stamp into a percentage of the clip length
    public int parseProgress(String line) {
        System.out.println(" ====>>>>>> " + line);
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        int i = 0;
        // A line without "time=" returns lastProgress unchanged; a line with "time=" but no full
        // match gives 0, and when several stamps match, the last one wins.
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            Log.e("time", "not contain time " + line);
            i = this.lastProgress;
        } else {
            while (matcher.find()) {
                String group = matcher.group();
                String substring = group.substring(group.lastIndexOf('=') + 1);
                String[] split = substring.split(":");
                Log.e("time", "totalSecond:" + substring);
                // Example: time=00:01:05.20 gives 0*3600 + 1*60 + 5.2 = 65.2 s, so 65.2*100/26 =
                // 250, which showProgress then shows as 100%.
                float seconds = (Float.valueOf(split[0]).floatValue() * 3600.0f) + (Float.valueOf(split[1]).floatValue() * 60.0f) + Float.valueOf(split[2]).floatValue();
                Log.e("time", "totalSecond:" + seconds);
                i = (int) ((seconds * 100.0f) / ((float) videoDurationSeconds));
                Log.e("progress_val", "progress:" + i);
            }
            this.lastProgress = i;
        }
        return i;
    }

    @Override
    public void onBackPressed() {
    }

    // Runs ffmpeg away from the main thread, shows its progress from the time= of its log (vk.log) on the way, then
    // runs onDone on the main thread; when ffmpeg cannot be run, the user is told and the screen ends instead.
    private void execute(final String[] command, final Runnable onDone) {
        // Polling and the final callback both go through this main-looper handler, so the text
        // views are only updated on the main thread from here.
        final Handler handler = new Handler(Looper.getMainLooper());
        final File log = new File(getFilesDir(), "vk.log");
        final Runnable progress = new Runnable() {
            @Override
            public void run() {
                showProgress(log);
                handler.postDelayed(this, 500);
            }
        };
        // The old log is deleted first so the poll cannot show progress left over from the
        // previous pass.
        log.delete();
        handler.postDelayed(progress, 500);
        new Thread(() -> {
            try {
                // Blocks this worker thread until ffmpeg ends; the app's files directory is passed
                // to the library as its working folder.
                new LoadJNI().run(command, getFilesDir().getAbsolutePath(), getApplicationContext());
            } catch (CommandValidationException e) {
                e.printStackTrace();
                handler.post(() -> {
                    // The poll is stopped before finishing so it no longer runs once the screen is
                    // closed.
                    handler.removeCallbacks(progress);
                    Toast.makeText(this, "The video could not be made", Toast.LENGTH_SHORT).show();
                    finish();
                });
                return;
            }
            handler.post(() -> {
                handler.removeCallbacks(progress);
                // One last read shows the final progress before onDone starts the next step.
                showProgress(log);
                onDone.run();
            });
        }).start();
    }

    private void showProgress(File log) {
        String[] lines;
        try {
            // Splitting on both CR and LF separates the progress updates ffmpeg writes with
            // carriage returns; a missing or unreadable log simply skips this update.
            lines = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).split("[\\r\\n]");
        } catch (IOException e) {
            return;
        }
        // Scanning from the end finds the newest line with frame=, which carries the current time
        // stamp.
        for (int i = lines.length - 1; i >= 0; i--) {
            if (lines[i].contains("frame=")) {
                int progress = parseProgress(lines[i]);
                progressText.setText(progress > 100 ? "100%" : progress + "%");
                return;
            }
        }
    }

    // The clear picture that the video service lays over the frames
    private static String clearOverlay() {
        // A newly created 720x1280 ARGB_8888 bitmap is fully transparent, and saving it as PNG
        // keeps the alpha; it is stored as frame.png in the app directory.
        File frame = new File(FileUtils.APP_DIRECTORY, "frame.png");
        photovideo.maker.withanimationss.CollageMaker.FileUtils.write(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888),
                Bitmap.CompressFormat.PNG, 100, frame);
        return frame.getAbsolutePath();
    }

    /**
     * Matches time= followed by HH:MM:SS and two hundredths digits; the unescaped dot accepts any
     * character between seconds and hundredths.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, for example after a dialog, the immersive flags are applied again.
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
