/*
 * Encodes the frame paths collected in the application's videoImages list into an MP4 using the
 * bundled FFmpeg JNI runner. It first writes an FFmpeg concat list, video.txt, with one "file
 * '<path>'" line per entry, so repeated paths become held frames. FFmpeg then draws the image at
 * Glob.zipPath over the frames at 0:0, runs at a frame rate of 30 divided by getSecond, and caps
 * the output at duration seconds. On success it posts to the main thread to report 100 percent and
 * the output path to the application's OnProgressReceiver. It expects videoImages to be filled
 * first, which ImageService does before starting it.
 */
package photovideo.maker.withanimationss.videores;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.loader.LoadJNI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.Glob;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;
import photovideo.maker.withanimationss.R;

public class VideoService extends IntentService {
    /**
     * Static so that the finished video path stays readable after the service is gone; the
     * runnable's constructor sets it on the worker thread before posting.
     */
    public static String outputPath;
    public MyApplications app;
    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public int lastProgress = 0;
    /**
     * Matches FFmpeg progress text such as time=00:01:02.50.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    public float duration;

    public class ConversionDoneRunnable implements Runnable {
        public ConversionDoneRunnable(String path) {
            outputPath = path;
        }

        public void run() {
            OnProgressReceiver progressListener = VideoService.this.app.getOnProgressReceiver();
            if (progressListener != null) {
                progressListener.onVideoProgressFrameUpdate(100.0f);
                progressListener.onProgressFinish(outputPath);
            }
        }
    }

    public VideoService() {
        super(VideoService.class.getName());
    }

    public void onHandleIntent(Intent workIntent) {
        this.app = MyApplications.getInstance();
        ArrayList<String> imageClips = workIntent.getStringArrayListExtra("getSelectedImages");
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.ic_logo);

        long startTime = System.currentTimeMillis();
        // Multiplication comes before the subtraction, so 2.0 seconds per image and 5 images give
        // 9.0 seconds.
        this.duration = this.app.getSecond() * imageClips.size() - 1.0f;
        File listFile = new File(FileUtils.TEMP_DIRECTORY, "video.txt");
        // The loop below appends, so an old list from a previous run is removed first; otherwise
        // its entries would be encoded again.
        listFile.delete();
        // write the concat list of frame images for ffmpeg
        for (int i = 0; i < this.app.videoImages.size(); i++) {
            String input = String.format("file '%s'", this.app.videoImages.get(i));
            File handleDirectory = FileUtils.TEMP_DIRECTORY;
            if (!handleDirectory.exists()) {
                handleDirectory.mkdirs();
            }
            File actualWritableFile = new File(FileUtils.TEMP_DIRECTORY, "video.txt");
            Log.d("Tag", "File append " + input);
            if (!actualWritableFile.exists()) {
                try {
                    actualWritableFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Opens the file in append mode and closes it after each line, adding one concat
                // entry per path.
                BufferedWriter buf = new BufferedWriter(new FileWriter(actualWritableFile, true));
                buf.append(input);
                buf.newLine();
                buf.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        String outputFilePath = new File(FileUtils.APP_DIRECTORY, "video.mp4").getAbsolutePath();

        StringBuilder nameSB = new StringBuilder();
        nameSB.append("ggFile");
        File overlayFile = new File(Glob.zipPath);
        nameSB.append(overlayFile.getAbsolutePath());
        Log.e("Tag", nameSB.toString());
        String filesDirPath = getFilesDir().getAbsolutePath();
        String separator = File.separator;
        // Frames per second so that 30 frames last one getSecond interval, for example 2.0 seconds
        // gives "15.0".
        String frameRate = String.valueOf(30.0f / this.app.getSecond());
        final String imageinput = listFile.getAbsolutePath();
        String overlayPath = overlayFile.getAbsolutePath();
        String frameRateText = String.valueOf(30.0f / this.app.getSecond());
        String durationText = String.valueOf(this.duration);
        System.out.println("Output Path === >>>>>>>> " + outputFilePath);

        // The first -r sets the input rate of the concat frames, "-safe 0" lets the list use
        // absolute paths, and the second -r sets the output rate. -t caps the length at duration,
        // and yuv420p gives a pixel format that common players decode. -y overwrites video.mp4
        // from any earlier run.
        String[] command = {
                "-y", // overwrite output files
                "-r",
                String.valueOf(30.0f / this.app.getSecond()),
                "-f",
                "concat",
                "-safe",
                "0",
                "-i",
                listFile.getAbsolutePath(),
                "-i",
                overlayFile.getAbsolutePath(),
                "-filter_complex",
                "overlay= 0:0",
                "-strict",
                "experimental",
                "-r",
                String.valueOf(30.0f / this.app.getSecond()),
                "-t",
                String.valueOf(this.duration),
                "-b:v",
                "1600k",
                "-preset",
                "ultrafast",
                "-pix_fmt",
                "yuv420p",
                "-ac",
                "1",
                outputFilePath};
        try {
            // Runs FFmpeg synchronously with the app's files directory as its working folder; on a
            // CommandValidationException the service returns without notifying the progress
            // receiver.
            new LoadJNI().run(command, filesDirPath, this);
        } catch (CommandValidationException e) {
            e.printStackTrace();
            return;
        }
        // Reports completion only after the encoder call has returned.
        new Handler(Looper.getMainLooper()).post(new ConversionDoneRunnable(outputFilePath));
        System.gc();
    }


    public final void placeholder() {
    }
}
