/*
 * Renders a slideshow video in a chain of three ffmpeg runs through the LoadJNI wrapper, each on
 * its own worker thread, while the IntentService worker waits on the rendered latch.
 * onHandleIntent writes a concat list that repeats the chosen music track, and the first run joins
 * it into audio.mp3. audioHandler then starts createVideo, which gathers theme frames into
 * numbered JPEGs and encodes them with an overlay and the joined audio into .lastvideos.
 * slideshowHandler clears the frame and temp folders and runs a second pass that adds a bitmap and
 * a moving watermark into the Downloads folder. watermarkHandler removes the intermediates, scans
 * the result and reports its path; fields written by one stage (audioFile, main_file,
 * videoPath_final, outputFile) are read by the next, so the stages must run in this order.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.Glob;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;
import photovideo.maker.withanimationss.R;

public class CreateVideoService extends IntentService {

    /**
     * Set in onHandleIntent; supplies seconds per image, the music track, the frame list and the
     * theme, and holds the progress receiver told about the finished file.
     */
    MyApplications application;
    /**
     * Absolute path of the last finished video, set by watermarkHandler just before the receiver
     * is notified.
     */
    public static String strPath;
    /**
     * Theme subdirectories listed by createVideo; slideshowHandler deletes them once their frames
     * have been moved out into new_temp.
     */
    private File[] main_file;
    /**
     * audioIp is the concat list written by joinAudio; audioFile is the joined track that
     * createVideo feeds to ffmpeg as input 2.
     */
    private File audioIp, audioFile;
    /**
     * One wrapper per stage: vk encodes the slideshow, vk1 runs the watermark pass, vk2 joins the
     * audio; each handler calls fExit only on its own stage's instance.
     */
    private LoadJNI vk, vk1, vk2;
    OnProgressReceiver receiver;
    ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Read from the intent; when true the watermark pass overlays full_transprant.png instead of
     * watermark.png.
     */
    boolean isRewordAdded = false;
    /**
     * Length in seconds used by the watermark filter; the watermark switches corners at half of
     * it.
     */
    int expacted_Time = 30;
    /**
     * what codes for the three handlers: workers send FINISHED_TRANSCODING_MSG, and a
     * STOP_TRANSCODING_MSG makes the receiving handler call fExit before cleanup.
     */
    private final int STOP_TRANSCODING_MSG = -1;
    private final int FINISHED_TRANSCODING_MSG = 0;
    String workFolder;
    private String vkLogPath = "", vkLogPath1 = "", vkLogPath2 = "";
    String videoPath_final;
    /**
     * Set true by each worker as it starts ffmpeg and false by each handler when its result
     * arrives.
     */
    boolean randerFLAG = false;
    File outputFile;
    /**
     * Seconds per image times the number of selected images, e.g. 3 × 10 = 30; drives how often
     * the track repeats and the -t limit of the encode.
     */
    private float toatalSecond;
    String timeRe = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    int last = 0;
    // counted down when the render's threads are done, so the service stays up until then
    private final CountDownLatch rendered = new CountDownLatch(1);

    public CreateVideoService(String s) {
        super(s);
    }

    public CreateVideoService() {
        this(CreateVideoService.class.getName());
    }

    /**
     * Handlers created without a Looper in a field initializer bind to the thread that constructs
     * the service, so these handleMessage bodies run on the main thread while ffmpeg runs on
     * workers.
     */
    @SuppressLint("HandlerLeak")
    private final Handler slideshowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("ffmpeg4android", "Handler got message  =====>>>>>>>> " + msg);
            System.out.println(" FFMT=======>>>>>>>>>>> " + vkLogPath);
            randerFLAG = false;

            if (msg.what == STOP_TRANSCODING_MSG) {
                Log.i("ffmpeg4android", "Got cancel message, calling fexit");
                vk.fExit(getApplicationContext());
            }

            System.out.println(" ===== >>>>>>>>> " + videoPath_final);

            // The numbered frames in new_temp have already been encoded into the intermediate
            // video, so they are removed.
            File frameDir = new File(FileUtils.APP_DIRECTORY, "new_temp");
            if (frameDir.exists()) {
                File[] my_file = frameDir.listFiles();
                for (int c = 0; c < my_file.length; c++) {
                    File file1 = my_file[c];
                    file1.delete();
                }
            }

            try {
                // After createVideo moved every frame out, these theme subdirectories are empty,
                // which lets File.delete remove them.
                for (int i = 0; i < main_file.length; i++) {
                    File file = main_file[i];
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            File selectedImagesDir = new File(FileUtils.APP_DIRECTORY, ".SelectedImage");
            if (selectedImagesDir.exists()) {
                File[] my_file1 = selectedImagesDir.listFiles();
                for (int c = 0; c < my_file1.length; c++) {
                    File file1 = my_file1[c];
                    file1.delete();
                }
            }

            File tempDir = new File(FileUtils.APP_DIRECTORY, ".Temp");
            // deletefolderData removes files at every depth but keeps the directories themselves.
            deletefolderData(tempDir);

            File myDir1 = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                    getResources().getString(R.string.folder_name));
            if (!myDir1.exists()) {
                myDir1.mkdirs();
                myDir1.mkdir();
            }

            // A new timestamped name in Downloads/<folder_name>; the intermediate with its own
            // name stays in .lastvideos until watermarkHandler clears it.
            outputFile = new File(myDir1, getVideoName());

            vk1 = new LoadJNI();
            Thread exeThread = new Thread() {
                // Runs ffmpeg on a worker thread and reports back through the handler.
                public void run() {
                    randerFLAG = true;
                    Log.d("ffmpeg4android", "Worker started");

                    try {

                        File imgFile = new File(FileUtils.APP_DIRECTORY, "bitmap_temp.png");
                        // Makes sure full_transprant.png exists in the cache dir before it may be
                        // picked as the watermark input; watermark.png is only read from there,
                        // not created here.
                        copyFile(getApplicationContext());

                        File watermarkFile = null;
                        if (isRewordAdded) {
                            watermarkFile = new File(getCacheDir().getAbsolutePath() + "/" + "full_transprant.png");
                        } else {
                            watermarkFile = new File(getCacheDir().getAbsolutePath() + "/" + "watermark.png");
                        }

                        // Inputs: 0 the intermediate video, 1 bitmap_temp.png, 2 the watermark.
                        // Example with expacted_Time 30: the bitmap sits 1 px from the left and
                        // bottom edges, the watermark is at top-left (15,15) for t 0–15 and
                        // bottom-right for t 15–30; integer division makes 31 split at 15 too.
                        // Audio comes from input 0 and video is encoded at 1600k.
                        String[] complexCommand = {"ffmpeg", "-y", "-i", videoPath_final, "-i", imgFile.getAbsolutePath(), "-i", watermarkFile.getAbsolutePath(),
                                "-filter_complex", "[0][1]overlay=1:main_h-overlay_h-1[out1];[out1][2]overlay=enable='between(t,0," + expacted_Time / 2 + ")':x=15:y=15[out2];[out2][2]overlay=enable='between(t," + (expacted_Time / 2) + "," + expacted_Time + ")':x=main_w-(overlay_w+15):y=main_h-(overlay_h+15)[out]",
                                "-map", "[out]", "-map", "0:a", "-b:v", "1600k", outputFile.getAbsolutePath()};

                        for (int i = 0; i < complexCommand.length; i++) {
                            Log.e("mobile-ffmpeg ==>>>", " command " + complexCommand[i]);
                        }
                        vkLogPath1 = workFolder + "vk.log";
                        System.out.println("=======>>>>>>>>>>> " + vkLogPath1);
                        try {
                            vk1.run(complexCommand, getFilesDir().getAbsolutePath() + "/", getApplicationContext());
                            //copy vk.log to execution folder for debug purpose
                            GeneralUtils.copyFileToFolder(vkLogPath1, new File(outputFile.getAbsolutePath()).getParentFile().getAbsolutePath());
                        } catch (CommandValidationException e) {
                            e.printStackTrace();
                        }
                        // Sent even after a CommandValidationException because that catch is
                        // inner; any other exception is only logged and no message is sent.
                        watermarkHandler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
                    } catch (Exception e) {
                        Log.e("threadmessage", e.getMessage());
                    }

                }
            };

            exeThread.start();

        }
    };
    /**
     * Final stage, run on the main thread when the watermark pass reports back.
     */
    private Handler watermarkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("ffmpeg4android", "Handler got message  =====>>>>>>>> " + msg);
            System.out.println(" FFMT=======>>>>>>>>>>> " + vkLogPath);
            randerFLAG = false;

            if (msg.what == STOP_TRANSCODING_MSG) {
                Log.i("ffmpeg4android", "Got cancel message, calling fexit");
                vk1.fExit(getApplicationContext());
            }

            File overlayFile = new File(FileUtils.APP_DIRECTORY, "bitmap_temp.png");
            if (overlayFile.exists()) {
                overlayFile.delete();
            }

            // .lastvideos holds only the intermediate slideshow written by createVideo, so
            // clearing it leaves just the watermarked output.
            File lastVideosDir = new File(FileUtils.APP_DIRECTORY, ".lastvideos");
            if (lastVideosDir.exists()) {
                File[] mapFile = lastVideosDir.listFiles();
                for (int i = 0; i < mapFile.length; i++) {
                    File Setfile = mapFile[i];
                    Setfile.delete();
                }
            }

            // Registers the new file with the media store; the completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            stopSelf();
            // Releases the await in onHandleIntent, which lets the IntentService worker return.
            rendered.countDown();

            strPath = outputFile.getAbsolutePath();

            // Posted to the main looper, and the receiver is fetched again from the application at
            // that moment rather than reusing the field.
            new Handler(Looper.getMainLooper()).post(() -> {
                OnProgressReceiver receiver = application.getOnProgressReceiver();
                if (receiver != null) {
                    receiver.onProgressFinish(outputFile.getAbsoluteFile().toString());
                }
            });

        }
    };
    /**
     * First completion point: once the audio join reports back, createVideo goes to a new thread
     * because it spins and moves files, which must not happen on this main-thread handler.
     */
    private Handler audioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("ffmpeg4android", "Handler got message  =====>>>>>>>> " + msg);
            System.out.println(" FFMT=======>>>>>>>>>>> " + vkLogPath);
            randerFLAG = false;

            if (msg.what == STOP_TRANSCODING_MSG) {
                Log.i("ffmpeg4android", "Got cancel message, calling fexit");
                vk2.fExit(getApplicationContext());
            }
            new Thread(CreateVideoService.this::createVideo).start();
        }
    };

    /**
     * Appends one line to TEMP_DIRECTORY/video.txt in append mode, creating folder and file if
     * absent, so earlier lines are kept.
     */
    public static void appendVideoLog(String text) {
        if (!FileUtils.TEMP_DIRECTORY.exists())
            FileUtils.TEMP_DIRECTORY.mkdirs();
        File logFile = new File(FileUtils.TEMP_DIRECTORY, "video.txt");
        Log.e("FFMPEG", "File append " + text);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("FFMPEG", "IOException e " + e.getMessage());
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("FFMPEG", "IOException  e2 " + e.getMessage());

        }
    }

    static File getFilesDirectory(Context c) {
        return c.getFilesDir();
    }

    /**
     * Same append logic for audio.txt, the concat list read by the audio join; joinAudio deletes
     * the file first so each run starts a fresh list.
     */
    public static void appendAudioLog(String text) {
        if (!FileUtils.TEMP_DIRECTORY.exists())
            FileUtils.TEMP_DIRECTORY.mkdirs();
        File logFile = new File(FileUtils.TEMP_DIRECTORY, "audio.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Notification notification;
        // Only from Android O is a low-importance channel created and the service promoted to
        // foreground with notification id 2; on older versions it runs as a plain service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int notificationId = 2;
            String channelId = "MyChannelId";
            String channelName = "My Foreground Service";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle("Birthday Video Maker")
                    .setContentText("Please Wait Video Preparing.")
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo))
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setSmallIcon(R.drawable.ic_small_notification);
            notification = notificationBuilder.build();
            startForeground(notificationId, notification);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        Log.e("Tag", "service called");
        application = MyApplications.getInstance();
        receiver = application.getOnProgressReceiver();
        stringArrayList = intent.getStringArrayListExtra("getSelectedImages");
        isRewordAdded = intent.getBooleanExtra("isRewordAdded", false);
        expacted_Time = intent.getIntExtra("expacted_Time", 30);

        workFolder = getFilesDir() + "/";


        toatalSecond = application.getSecond() * stringArrayList.size();
        // Starts the chain; every later stage runs on threads and handlers, so this method only
        // waits afterwards.
        joinAudio();
        try {
            // Blocks until watermarkHandler finishes or the audio join fails validation, both of
            // which count the latch down.
            rendered.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a thread started by audioHandler, after audio.mp3 has been written.
     */
    private void createVideo() {

        // Wait until image preparation has finished
        while (!MyApplications.isImageComplate) {

        }
        Log.e("Tag", "video create start");

        // Each frame path is written in ffmpeg concat form, "file '<path>'", into video.txt.
        for (int j = 0; j < application.videoImages.size(); j++) {
            String listString = String.format("file '%s'", application.videoImages.get(j));
            appendVideoLog(listString);
        }

        File frameDir = new File(FileUtils.APP_DIRECTORY, "new_temp");
        if (!frameDir.exists()) {
            frameDir.mkdirs();
            frameDir.mkdir();
        }

        File vkLog = new File(getFilesDir() + "/vk.log");
        if (vkLog.exists()) {
            vkLog.delete();
            vkLog.deleteOnExit();
        }

        main_file = FileUtils.getImageDirectory(application.selectedTheme1.toString()).listFiles();
        Log.e("Tag", "main_file " + main_file);
        // Name order is plain string order, so "10" sorts before "2".
        Arrays.sort(main_file, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));

        // The counter runs on across subdirectories: 3 files in the first and 2 in the second
        // become img1–img3 then img4–img5, matching the img%d pattern ffmpeg reads from 1 upward.
        int imageCounter = 1;
        for (File file : main_file) {
            Log.e("Tag", "spider" + file.getAbsolutePath());
            File[] listFiles = file.listFiles();
            Arrays.sort(listFiles, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));

            for (File file2 : listFiles) {
                file2.renameTo(new File(frameDir, "img" + imageCounter + ".jpg"));
                imageCounter++;
            }
        }

        Log.e("spider" + "createVideo: ", "length=" + frameDir.listFiles().length + "\n" + "second=" + application.getSecond() + "\n" + "getSelectedImages=" + stringArrayList.size() + "\n");

        // Frame rate that spreads all frames over the full length, e.g. 300 frames / (3 s × 10
        // images) = 30.0, or 250 / 15 = 16.666….
        float fps = (float) ((double) frameDir.listFiles().length / (application.getSecond() * stringArrayList.size()));
        // At most two decimals, with Locale.US so the separator is a dot ffmpeg can parse: 16.666…
        // becomes "16.67", 30.0 becomes "30".
        String frameRate = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(fps);


        Log.e("createVideo: ", "fraqmerate=" + fps + "\n" +
                " s=" + frameRate + "\n" +
                "totoalsecond=" + String.valueOf(toatalSecond).split("\\.")[0]);
        @SuppressLint("SdCardPath") File framePattern = new File(frameDir, "img%d.jpg");
        Log.e("Tag", "framePattern " + framePattern.getAbsolutePath());
        File lastVideosDir = new File(FileUtils.APP_DIRECTORY, ".lastvideos");
        if (!lastVideosDir.exists()) {
            lastVideosDir.mkdir();
        }
        // Intermediate video; the watermark pass reads it and watermarkHandler deletes it later.
        videoPath_final = new File(lastVideosDir, getVideoName()).getAbsolutePath();
        Log.e("createVideo: ", videoPath_final);
        System.gc();


        File imgFile = new File(FileUtils.APP_DIRECTORY, "bitmap_temp.png");

        // Input 0 is the numbered frames, input 1 the Glob.zipPath image looped at 20 fps, input 2
        // the joined audio; shortest=1 ends the overlay with the shorter video input, -t cuts the
        // output to toatalSecond, and only input 2's audio is mapped.
        execFFmpegBinary(new String[]{
                "ffmpeg",
                "-y",
                "-framerate", frameRate,
                "-i", framePattern.getAbsolutePath(),
                "-loop", "1",
                "-framerate", "20",
                "-i", Glob.zipPath,
                "-i", audioFile.getAbsolutePath(),
                "-filter_complex",
                "overlay=shortest=1[final_video]",
                "-y", "-map", "[final_video]",
                "-map", "2:a",
                "-t", String.valueOf(toatalSecond),
                "-b", "1200k",
                "-crf", "28",
                "-preset", "ultrafast",
                videoPath_final
        }, frameDir, frameDir.listFiles().length, imgFile);
        // Runs as soon as the encode thread starts, not after ffmpeg finishes.
        application.clearAllSelection();
    }

    void execFFmpegBinary(final String command[], final File frameDir, int fileCount, final File imgFile) {
        for (int i = 0; i < command.length; i++) {
            Log.e("mobile-ffmpeg", " command " + command[i]);
        }
        // A fresh wrapper per call; slideshowHandler uses this instance for fExit on cancel.
        vk = new LoadJNI();
        Thread exeThread = new Thread() {
            // Runs ffmpeg on a worker thread and reports back through the handler.
            public void run() {
                randerFLAG = true;
                Log.d("ffmpeg4android", "Worker started");
                try {
                    vkLogPath = workFolder + "vk.log";
                    System.out.println("=======>>>>>>>>>>> " + vkLogPath);
                    try {
                        vk.run(command, getFilesDir().getAbsolutePath() + "/", getApplicationContext());
                        //copy vk.log to execution folder for debug purpose
                        GeneralUtils.copyFileToFolder(vkLogPath, new File(videoPath_final).getParentFile().getAbsolutePath());
                    } catch (CommandValidationException e) {
                        e.printStackTrace();
                    }
                    // Sent whether or not the command passed validation, so cleanup and the
                    // watermark pass still run.
                    slideshowHandler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
                } catch (Exception e) {
                    Log.e("threadmessage", e.getMessage());
                }
            }
        };
        exeThread.start();

    }


    /**
     * Copies the asset into the cache dir only when it is not already there, in 1 KB chunks; any
     * error is dropped and the file may be absent or partial.
     */
    private void copyFile(Context context) {
        File fll = new File(getCacheDir().getAbsolutePath() + "/" + "full_transprant.png");

        if (!fll.exists()) {
            AssetManager am = context.getAssets();
            try {
                InputStream is = am.open("full_transprant.png");
                OutputStream os = new FileOutputStream(fll.getAbsolutePath());

                byte[] buffer = new byte[1024];

                int read = is.read(buffer);
                while (read != -1) {
                    os.write(buffer, 0, read);
                    read = is.read(buffer);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }


    }

    /**
     * Depth-first delete of files; directories at every level stay, a plain file argument is
     * deleted, and a missing path does nothing.
     */
    void deletefolderData(File filesdata) {
        if (filesdata.exists()) {
            if (filesdata.isDirectory()) {
                File[] files = filesdata.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        deletefolderData(file);

                    } else {
                        file.delete();
                    }
                }

            } else {
                filesdata.delete();
            }
        }
    }

    /**
     * Writes the concat list that repeats the track, then joins it with stream copy into audio.mp3
     * on a worker thread.
     */
    private void joinAudio() {

        audioIp = new File(FileUtils.TEMP_DIRECTORY, "audio.txt");
        audioFile = new File(FileUtils.APP_DIRECTORY, "audio.mp3");
        // Both outputs are deleted first so the list starts empty and ffmpeg writes a new file.
        audioFile.delete();
        audioIp.delete();
        Log.e("in_joinAudio", toatalSecond + "_in_joinAudio");
        try {
            int i = 0;
            // Repeat the track in the concat list until it covers the video length (at most 20 extra times)
            while (true) {
                String listString = String.format("file '%s'", application.getMusicData().track_data);
                appendAudioLog(listString);


                Log.e("audio", i + " is D  " + toatalSecond * 1000 + "___" + application.getMusicData().track_duration * i);

                // Lines are written before the check, so the list covers the length. Example: 30 s
                // with a 12000 ms track gives checks at 0, 12000, 24000 and 36000 ms, i.e. 4
                // lines, 48 s of audio; at most 21 lines are ever written.
                if (i < 20 && toatalSecond * 1000 > application.getMusicData().track_duration * i) {
                } else {
                    break;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("in_joinAudio1", toatalSecond + "in_joinAudio1");
        vk2 = new LoadJNI();
        Thread exeThread = new Thread() {
            // Runs ffmpeg on a worker thread and reports back through the handler.
            public void run() {
                randerFLAG = true;
                Log.d("ffmpeg4android", "Worker started");

                try {
                    vkLogPath2 = workFolder + "vk.log";
                    System.out.println("=======>>>>>>>>>>> " + vkLogPath);
                    try {
                        vk2.run(new String[]{"ffmpeg", "-y", "-f", "concat", "-safe", "0", "-i", audioIp.getAbsolutePath(),
                                "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioFile.getAbsolutePath()}, getFilesDir().getAbsolutePath() + "/", getApplicationContext());
                        //copy vk.log to execution folder for debug purpose
                        GeneralUtils.copyFileToFolder(vkLogPath2, audioFile.getParentFile().getAbsolutePath());
                        // Only a successful join moves on to createVideo; a validation failure
                        // counts the latch down instead, ending the service wait without a video.
                        audioHandler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
                    } catch (CommandValidationException e) {
                        e.printStackTrace();
                        rendered.countDown();
                    }
                } catch (Exception e) {
                    Log.e("threadmessage", e.getMessage());
                }
            }
        };
        exeThread.start();
    }

    /**
     * Timestamp to the second, so two calls within the same second return the same name.
     */
    private String getVideoName() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return "birthday_video" + timeStamp + ".mp4";
    }
}
