package photovideo.maker.withanimationss.videores;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import e.e.a.FFmpeg;
import e.e.a.Level;
import e.e.a.Signal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import lib.app.core.video.ConversionCallback;
import lib.app.core.video.LogCallback;
import lib.app.core.video.Paths;
import lib.app.core.video.ProgressListener;

import photovideo.maker.withanimationss.R;

public class VideoService extends IntentService {
    public static String outputPath;
    public MyApplication app;
    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public int lastProgress = 0;
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    public float duration;

    public class ConversionDoneRunnable implements Runnable {
        public ConversionDoneRunnable(String str) {
            outputPath = str;
        }

        public void run() {
            ProgressListener progressListener = VideoService.this.app.progressListener;
            if (progressListener != null) {
                progressListener.onVideoProgress(100.0f);
                progressListener.onVideoCreated(outputPath);
            }
        }
    }

    public VideoService() {
        super(VideoService.class.getName());
    }

    public void onHandleIntent(Intent workIntent) {
        this.app = MyApplication.instance;
        NotificationManager notificationManager2 = (NotificationManager) getSystemService("notification");
        this.notificationManager = notificationManager2;
        this.notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.ic_logo);

        MyApplication.videoStarted = true;
        long startTime = System.currentTimeMillis();
        MyApplication myApplication1 = this.app;
        this.duration = myApplication1.imageDuration * myApplication1.imageClips.size() - 1.0f;
        File outputFile = new File(Paths.tempDir, "video.txt");
        outputFile.delete();
        // write the concat list of frame images for ffmpeg
        for (int i = 0; i < this.app.framePaths.size(); i++) {
            String input = String.format("file '%s'", this.app.framePaths.get(i));
            File handleDirectory = Paths.tempDir;
            if (!handleDirectory.exists()) {
                handleDirectory.mkdirs();
            }
            File actualWritableFile = new File(Paths.tempDir, "video.txt");
            Log.d("Tag", "File append " + input);
            if (!actualWritableFile.exists()) {
                try {
                    actualWritableFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                BufferedWriter buf = new BufferedWriter(new FileWriter(actualWritableFile, true));
                buf.append(input);
                buf.newLine();
                buf.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        String outputFilePath = Paths.outputFile.getAbsolutePath();

        StringBuilder nameSB = new StringBuilder();
        nameSB.append("ggFile");
        File ggName = Paths.overlayFile;
        nameSB.append(ggName.getAbsolutePath());
        Log.e("Tag", nameSB.toString());
        String filesDirPath = getFilesDir().getAbsolutePath();
        String separator = File.separator;
        String frameRate = String.valueOf(30.0f / this.app.imageDuration);
        File file2 = outputFile;
        final String imageinput = file2.getAbsolutePath();
        String overlayPath = ggName.getAbsolutePath();
        String frameRateText = String.valueOf(30.0f / this.app.imageDuration);
        String durationText = String.valueOf(this.duration);
        System.out.println("Output Path === >>>>>>>> " + outputFilePath);
        Config.ignoreSignal(Signal.SIGXCPU);
        Config.setLogLevel(Level.AV_LOG_DEBUG);
        Config.enableLogCallback(new LogCallback(this));

        String[] command = {
                "-y", // overwrite output files
                "-r",
                String.valueOf((float) (30.0f / this.app.imageDuration)),
                "-f",
                "concat",
                "-safe",
                "0",
                "-i",
                file2.getAbsolutePath(),
                "-i",
                ggName.getAbsolutePath(),
                "-filter_complex",
                "overlay= 0:0",
                "-strict",
                "experimental",
                "-r",
                String.valueOf((float) (30.0f / this.app.imageDuration)),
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
        FFmpeg.executeAsync(command, new ConversionCallback(this, startTime, outputFilePath));
        System.gc();
    }


    public final void placeholder() {
    }
}
