/*
 * Turns the photo produced by the crop screen into a short video by handing an ffmpeg command to
 * LoadJNI on a background thread. While it runs, a main-thread handler reads ffmpeg's log file
 * twice a second, pulls the last "time=" value from it and shows it as a percentage. onCreate
 * builds logReader first, then waits one second before building the command and calling runFfmpeg,
 * which starts the polling and the worker thread. When LoadJNI returns, the polling stops, the
 * working folder is deleted, the earlier screens are closed through their static instance fields,
 * and the creations screen opens. Inputs come from static fields on SelectedImages and
 * ImageCropActivity.
 */
package photovideo.maker.withanimationss.SpectrumUI.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.loader.LoadJNI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.utils;

import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class SpactumVideoRenderingActivity extends AppCompatActivity {
    public static final int INITIAL_INDEX = 0;
    public MyApplications myApp;
    /**
     * Matches "time=" followed by hh:mm:ss and two more digits, for example "time=00:00:12.40";
     * the dot is unescaped, so any character is accepted there.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Divisor for the percentage: 12.4 seconds of output gives 12.4 * 100 / 30 = 41.33, shown as
     * 41%.
     */
    public int videoDurationSeconds = 30;
    /**
     * Reused when a log containing "frame=" yields no time value, so the shown percentage does not
     * drop back to zero.
     */
    public int lastProgress = 0;
    public TextView progressText, effectText;
    /**
     * Bound to the main looper, so logReader, the success runnable and the failure cleanup all run
     * on the UI thread, and removeCallbacks acts on the same queue they were posted to.
     */
    public Handler logHandler = new Handler(Looper.getMainLooper());
    public Runnable logReader;

    /**
     * Back is ignored, so the user cannot leave while ffmpeg is still writing the file.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.create_video_layout);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        myApp = MyApplications.getInstance();
        // Empties the application-wide videoImages list before this render starts.
        myApp.videoImages.clear();

        effectText = findViewById(R.id.txtEffect);
        progressText = findViewById(R.id.txtProgress);
        Button normalQ = findViewById(R.id.textView);
        Button hdQ = findViewById(R.id.button2);

        File fileforOverLay = new File(String.valueOf(utils.getFolder(getApplicationContext(), "ZipData")));

        String overlayImage = fileforOverLay.getAbsolutePath();

        // Places full_transprant.png in the parent directory of the ZipData folder, copying it
        // from assets only if it is not already there.
        copyOverlayAsset(SpactumVideoRenderingActivity.this, overlayImage);

        LinearLayout nativeAdLayout = findViewById(R.id.lv_nativeads);
        GoogleAds.showGoogleNativeAds(this, nativeAdLayout, false);

        effectText.setText("Photo Effect Applying...(0/1)");

        // ffmpeg's log (LoadJNI writes it to vk.log) is read twice a second for the progress
        logReader = new Runnable() {
            @Override
            public void run() {
                // readLog returns the whole file on each tick, so processOutput gets every line
                // written so far, and splitTimeOutput uses the last time value in it.
                String message = readLog(new File(getFilesDir(), "vk.log"));
                if (message.contains("frame=")) {
                    processOutput(message);
                }
                // Schedules itself again every 500 ms until runFfmpeg's success or failure path
                // calls removeCallbacks.
                logHandler.postDelayed(this, 500);
            }
        };
        // A Handler built without a looper uses the calling thread's looper; here that is the main
        // thread, so the command is built and runFfmpeg is called on the UI thread one second
        // after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final String audioPath = SelectedImages.audioPath;
                String path = getResources().getString(R.string.folder_name);
                // Output goes to the public Downloads directory, into a subfolder named by the
                // folder_name string resource, as video_<timestamp>.mp4.
                String video_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + path + "/" + newVideoFileName();

                File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + path);
                // mkdirs also creates any missing parent directories, so ffmpeg has a folder to
                // write into.
                if (!f.exists()) {
                    f.mkdirs();
                }

                File fileforOverLay = new File(String.valueOf(utils.getFolder(getApplicationContext(), "ZipData")));

                String overlayImage = fileforOverLay.getAbsolutePath();

                copyOverlayAsset(SpactumVideoRenderingActivity.this, overlayImage);
                // The third ffmpeg input (index 2) is whatever file SelectedImages.cachedVideoPath
                // points to.
                File fileOverlay = new File(SelectedImages.cachedVideoPath);

                // Input 2 is scaled to 720x1280 and its black is keyed out to form the top layer.
                // Input 0 is scaled twice: once in colour and once desaturated with hue=s=0. Both
                // copies get the same zoompan, which pulses the zoom during the first 5 frames
                // (0.2*25) of every 25-frame cycle. The colour copy sits at x=0 during those
                // frames and at x=720, outside the frame, the rest of the time. The result is
                // labelled final_video.
                String pythonStringForCueve = "[2]scale=720:1280,"
                        + "setsar=1,colorkey=0x000000:0.3:0.3[ovrly];[0]scale=720:1280[0_scalled_color];[0]scale=720:1280,hue=s=0[0_scalled_black];"
                        + "[0_scalled_color]zoompan=z='if(lte(mod(on,1*25),0.2*25),if(lte(mod(on,4),1),zoom+0.0200,zoom-0.0200),1)':x='iw/2-(iw/zoom)/2':y='ih/2-(ih/zoom)/2':d=25*20:s=720x1280[v0];"
                        + "[0_scalled_black]zoompan=z='if(lte(mod(on,1*25),0.2*25),if(lte(mod(on,4),1),zoom+0.0200,zoom-0.0200),1)':x='iw/2-(iw/zoom)/2':y='ih/2-(ih/zoom)/2':d=25*20:s=720x1280[v1];"
                        + "[v1][v0]overlay=x='if(lte(mod(n,1*25),0.2*25),0,720)'[mix_video];[mix_video][ovrly]overlay=0:0[final_video]";

                pythonStringForCueve = pythonStringForCueve.replace("{pythoncomplex}", "filter_complex");
                pythonStringForCueve = pythonStringForCueve.replace("{pythonmerge}", "alphamerge");
                pythonStringForCueve = pythonStringForCueve.replace("{pythono}", "overlay");
                pythonStringForCueve = pythonStringForCueve.replace("{pythonz}", "zoom");
                pythonStringForCueve = pythonStringForCueve.replace("{pythonf}", "fade");
                final String pythonString = pythonStringForCueve;

                // Input 0 is the image path that ImageCropActivity left in its static resultPath.
                final String imagesPath = ImageCropActivity.resultPath;
                // Video comes from the filter graph and audio from input 1. Output is cut at 26
                // seconds, and the ultrafast preset favours encoding speed over file size.
                String[] command = {
                        "-i",
                        imagesPath,
                        "-i",
                        audioPath,
                        "-i", fileOverlay.getAbsolutePath(),
                        "-filter_complex",
                        pythonString,
                        "-map", "[final_video]",
                        "-map", "1:a",
                        "-t", "26",
                        "-threads", "8",
                        "-preset", "ultrafast",
                        video_name
                };


                runFfmpeg(command);
            }
        }, 1000);
    }


    /**
     * Deletes children depth-first and stops at the first child that cannot be deleted, returning
     * false with the parent left in place; a plain file is deleted directly.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;

        return fileOrDirectory.delete();
    }

    /**
     * The asset is written beside overlayImage, in its parent directory, not inside it; if that
     * file already exists, nothing is copied. Any exception during the copy is caught and ignored.
     */
    public final void copyOverlayAsset(Context context, String overlayImage) {

        File destination = new File(overlayImage);
        String parentDirPath = destination.getParentFile().getAbsolutePath();
        File overray = new File(parentDirPath + "/full_transprant.png");
        if (!overray.exists()) {
            AssetManager assetManager = context.getAssets();

            try {
                InputStream in = assetManager.open("full_transprant.png");
                OutputStream out = new FileOutputStream(overray.getAbsolutePath());
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                String exceptionMessage = e.getMessage();
            }

        }

    }

    /**
     * Must be called on the main thread, because it sets view text and posts logReader. LoadJNI
     * gets the app's files directory as its working folder, which is where logReader looks for
     * vk.log.
     */
    public final void runFfmpeg(final String[] command) {

        for (int i = 0; i < command.length; i++) {
            System.out.println("111 === >>>> " + command[i]);
        }
        effectText.setText("Video Randering...(1/1)");

        final Runnable done = new Runnable() {
            @Override
            public void run() {
                logHandler.removeCallbacks(logReader);

                Toast.makeText(SpactumVideoRenderingActivity.this.getApplicationContext(), "Video Make Successfully...", Toast.LENGTH_LONG).show();


                // Both paths name the folder called SelectedImages.folderName directly under
                // /storage/emulated/0; its contents are deleted recursively and then the folder
                // itself.
                String delete = "/storage/emulated/0/" + SelectedImages.folderName;

                String delete2 = "/storage/emulated/0/" + SelectedImages.folderName;
                System.out.println("Delete" + delete);
                File f1 = new File(delete);
                File f2 = new File(delete2);

                deleteRecursive(f1);
                f2.delete();

                String file_url = Environment.getExternalStorageDirectory()
                        .toString();
                File myDir = new File(file_url, "tmp/gg");

                // Closes the screens earlier in this flow through their static instance fields;
                // DisplayPhotosActivity is finished only while PicuterArrangeActivity also has a
                // live instance.
                if (SpectrumVideoListActivity.instance != null) {
                    SpectrumVideoListActivity.instance.finish();
                }
                if (ImageCropActivity.instance != null) {
                    ImageCropActivity.instance.finish();
                }
                if (DisplayPhotosActivity.instance != null) {
                    if (PicuterArrangeActivity.activityInstance != null) {
                        DisplayPhotosActivity.instance.finish();
                    }
                }

                startActivity(new Intent(SpactumVideoRenderingActivity.this, MyCreationActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        };
        // Polling starts before the worker thread, so progress appears as soon as the log file
        // exists.
        logHandler.post(logReader);
        new Thread(() -> {
            try {
                // Blocks the worker thread until ffmpeg finishes; a command rejected by validation
                // skips the success path and closes this screen with a message instead.
                new LoadJNI().run(command, getFilesDir().getAbsolutePath(), getApplicationContext());
            } catch (CommandValidationException e) {
                e.printStackTrace();
                logHandler.post(() -> {
                    logHandler.removeCallbacks(logReader);
                    Toast.makeText(getApplicationContext(), "The video could not be made", Toast.LENGTH_LONG).show();
                    finish();
                });
                return;
            }
            // Reached only when run returned without a validation exception, so the completion
            // steps run on the main thread.
            logHandler.post(done);
        }).start();
    }

    /**
     * Returns the file's full text with a newline after each line, or an empty string if the file
     * cannot be opened or read.
     */
    private static String readLog(File log) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(log))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // no log yet: ffmpeg has not started
        }
        return text.toString();
    }

    /**
     * English month abbreviations keep the name the same on any device locale; two calls within
     * the same second produce the same name.
     */
    public final String newVideoFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
        Date now = new Date();
        String strDate = dateFormat.format(now);
        return "video_" + strDate + ".mp4";
    }



    /**
     * Called from logReader on the main thread, so the posted text updates are only deferred to
     * the next turn of the queue.
     */
    private void processOutput(String outputLine) {
        System.out.println(" ====>>>>>> " + outputLine);
        String totalSecond = splitTimeOutput(outputLine);
        int progress = 0;
        if (!TextUtils.isEmpty(totalSecond)) {
            // The cast truncates: "12.4" with a 30-second duration gives 1240 / 30 = 41.33, so 41.
            progress = (int) ((Float.parseFloat(totalSecond) * 100) / videoDurationSeconds);
            lastProgress = progress;
        } else
            progress = lastProgress;

        // Values over 100 are shown as 100%.
        if (progress > 100) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressText.setText("100%");
                }
            });

        } else {
            int finalProgress = progress;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    progressText.setText(finalProgress + "%");

                }
            });
        }

    }

    // Returns the seconds of the last "time=" match in an ffmpeg log line, or "" when the line has none
    private String splitTimeOutput(String time) {
        // Each match overwrites totalSecond, so the last one wins: "time=00:01:05.50" gives 0*3600
        // + 1*60 + 5.5 = 65.5, returned as "65.5". If "time=" appears but never matches the
        // pattern, the result is "0.0" rather than "", so the progress is computed as 0.
        float totalSecond = 0f;
        Matcher matcher = Pattern.compile(timePattern).matcher(time);
        if (!TextUtils.isEmpty(time) && time.contains("time=")) {
            while (matcher.find()) {
                String str = matcher.group();
                int startPosition = str.lastIndexOf('=');
                String value = str.substring(startPosition + 1);
                String[] timeArr = value.split(":");

                Log.e("time", "totalSecond:" + value);

                totalSecond = Float.valueOf(timeArr[0]) * 3600;
                totalSecond += Float.valueOf(timeArr[1]) * 60;
                totalSecond += Float.valueOf(timeArr[2]);

                Log.e("time", "totalSecond:" + totalSecond);
                Log.e("progress_val", "progress:" + (int) (totalSecond * 100.0F / videoDurationSeconds));

            }
            return totalSecond + "";
        } else {
            Log.e("time", "not contain time " + time);
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * A second render path: it lays the transparent PNG over PicuterArrangeActivity.overlayPath
     * and takes audio from overlay.mp4 in the SelectedImages.folderName folder. The -y flag lets
     * ffmpeg overwrite an existing output file. mkdir creates only the last path level.
     */
    public void onOverlayReady(String overlayId) {
        String videoPath = "/storage/emulated/0/" + SelectedImages.folderName + "/overlay.mp4";

        String path = getResources().getString(R.string.folder_name);
        String video_name = "/storage/emulated/0/" + path + "/" + newVideoFileName();

        File f = new File("/storage/emulated/0/" + path);
        if (!f.exists()) {
            f.mkdir();
        }

        File fileforOverLay = new File(String.valueOf(utils.getFolder(getApplicationContext(), "ZipData")));

        String overlayImage = fileforOverLay.getAbsolutePath();

        copyOverlayAsset(SpactumVideoRenderingActivity.this, overlayImage);
        // Same location copyOverlayAsset writes to: the parent of the ZipData folder.
        File fileOverlay = new File(fileforOverLay.getParent() + "/full_transprant.png");
        String[] command = {
                "-y",
                "-i", PicuterArrangeActivity.overlayPath,
                "-i", videoPath,
                "-i", fileOverlay.getAbsolutePath(),
                "-filter_complex", "[0][2]overlay=0:0[final_video]",
                "-map", "[final_video]",
                "-map", "1:a",
                "-t", "26",
                "-threads", "8",
                "-preset", "ultrafast",
                video_name
        };
        runFfmpeg(command);
    }

    /**
     * Touches the view directly, so it must be called on the main thread; 41.5 is shown as "41.5
     * %".
     */
    public void onProgress(float progress) {
        progressText.setText(progress + " %");
    }

    /**
     * Same as onProgress: sets the text directly, so only the main thread may call it.
     */
    public void onRenderProgress(float progress) {
        progressText.setText(progress + " %");
    }
}
