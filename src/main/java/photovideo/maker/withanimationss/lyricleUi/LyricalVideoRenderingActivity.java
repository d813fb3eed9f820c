package photovideo.maker.withanimationss.lyricleUi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arthenica.mobileffmpeg.Config;

import d.b.c.i_2;

import e.e.a.e_2;
import e.e.a.f_2;
import e.e.a.g_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.app.common.ads.AdHelper;
import lib.app.common.data.SelectedImages;
import lib.app.common.ui.RenderCompleteCallback;
import lib.app.common.video.OnProgressListener;
import lib.app.common.video.VideoFiles;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.videores.ImageService;
import photovideo.maker.withanimationss.videores.MyApplication;

public class LyricalVideoRenderingActivity extends i_2 implements OnProgressListener {
    public static TextView effectText;
    public static TextView progressText;
    public int frameRate = 26;
    public int lastProgress = 0;
    public MyApplication app;
    public int sdkVersion;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.lyrical_video_rending_activity);
        getWindow().getDecorView().setSystemUiVisibility(4098);
        LinearLayout ll_native_ads =  (LinearLayout) findViewById(R.id.lv_nativeads);
        AdHelper.showNativeAd(this, ll_native_ads, false);
        app = MyApplication.instance;
        app.videoImages.clear();
        boolean isToCompress = MyApplication.isToCompress;
        effectText = (TextView) findViewById(R.id.txtEffect);
        progressText = (TextView) findViewById(R.id.txtProgress);
        effectText.setText("Photo Effect Applying...(0/1)");
        System.out.println("Output Path === >>>>>>>> " + VideoFiles.effectOutputFile.getAbsolutePath());
        Config.ignoreSignal(e.e.a.i_2.SIGXCPU);
        Config.setLogLevel(e_2.AV_LOG_DEBUG);
        Config.enableLogCallback(new f_2() {
            @Override
            public void a(g_2 message) {
                System.out.println("SpactumVideoRenderingActivity ===== >>>>>>>>>>>>>>>>> " + message.c);
                if (message.c.contains("frame=")) {
                    final int progress = LyricalVideoRenderingActivity.this.parseProgress(message.c);
                    if (progress > 100) {
                        LyricalVideoRenderingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LyricalVideoRenderingActivity.progressText.setText("100%");
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LyricalVideoRenderingActivity.progressText.setText(progress + "%");
                            }
                        });
                    }
                }
                System.out.println("LyricalVideoRenderingActivity ===== >>>>>>>>>>>>>>>>> " + message.c);
            }
        });
        e.e.a.c_2.a(new String[]{"-i", VideoFiles.effectInputFile.getAbsolutePath(), "-i", VideoFiles.effectInputFile.getAbsolutePath(), "-filter_complex", "overlay=main_w-overlay_w-5:5", VideoFiles.effectOutputFile.getAbsolutePath()}, new e.e.a.b() {
            @Override
            public void a(long executionId, int returnCode) {
                Config.printLastCommandOutput(4);
                Intent intent = new Intent(LyricalVideoRenderingActivity.this.getApplicationContext(), ImageService.class);
                intent.putExtra("selected_theme", LyricalVideoRenderingActivity.this.app.getSelectedTheme());
                LyricalVideoRenderingActivity.this.startService(intent);
            }
        });
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (this.sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.app.progressListener = this;
    }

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

    @Override
    public void onProgressUpdate(float f) {
        progressText.setText(f + " %");
    }

    @Override
    public void onProgressFinish(String inputVideoPath) {
        MyApplication.isRendering = false;
        Log.e("Tag", "onProgressFinish: " + inputVideoPath);
        String audioPath = SelectedImages.audioPath;
        String folderName = getResources().getString(R.string.folder_name);
        StringBuilder s = new StringBuilder("video_");
        s.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
        s.append(".mp4");
        String fileName = s.toString() + ".mp4";
        String outputPath = "/storage/emulated/0/" + folderName + "/" + fileName;
        File file = new File("/storage/emulated/0/" + folderName);
        if (!file.exists()) {
            file.mkdir();
        }
        Config.ignoreSignal(e.e.a.i_2.SIGXCPU);
        Config.setLogLevel(e_2.AV_LOG_DEBUG);
        Config.enableLogCallback(new f_2() {
            @Override
            public void a(g_2 message) {
                System.out.println("LyricalVideoRenderingActivity 11 ===== >>>>>>>>>>>>>>>>> " + message.c);
                if (message.c.contains("frame=")) {
                    final int progress = LyricalVideoRenderingActivity.this.parseProgress(message.c);
                    if (progress > 100) {
                        LyricalVideoRenderingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LyricalVideoRenderingActivity.progressText.setText("100%");
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LyricalVideoRenderingActivity.progressText.setText(progress + "%");
                            }
                        });
                    }
                }
            }
        });
        // Keys out black in the second input and overlays it on the rendered video, keeping the second input's audio
        String[] command = {"-i", inputVideoPath, "-i", audioPath, "-filter_complex", "[1:v]colorkey=0x000000:0.5:0.5[colorOverlay];[0:v][colorOverlay]overlay[output]", "-map", "[output]", "-map", "1:a", "-t", "26", "-b:v", "2400k", "-crf", "24", "-preset", "ultrafast", outputPath};
        effectText.setText("Video Rendering...(1/1)");
        for (int i = 0; i < 19; i++) {
            System.out.println("Lyrical Video === >>>> " + command[i]);
        }
        e.e.a.c_2.a(command, new RenderCompleteCallback(this, outputPath));
    }

    @Override
    public void onProgressChanged(float f) {
        progressText.setText(f + " %");
    }

    // Converts the ffmpeg "time=HH:MM:SS.ss" stamp into a percentage of the clip length
    public int parseProgress(String line) {
        System.out.println(" ====>>>>>> " + line);
        Matcher matcher = Pattern.compile(this.timePattern).matcher(line);
        int i = 0;
        if (TextUtils.isEmpty(line) || !line.contains("time=")) {
            Log.e("time", "not contain time " + line);
            i = this.lastProgress;
        } else {
            while (matcher.find()) {
                String group = matcher.group();
                String substring = group.substring(group.lastIndexOf(61) + 1);
                String[] split = substring.split(":");
                Log.e("time", "totalSecond:" + substring);
                float floatValue = (Float.valueOf(split[0]).floatValue() * 3600.0f) + (Float.valueOf(split[1]).floatValue() * 60.0f) + Float.valueOf(split[2]).floatValue();
                Log.e("time", "totalSecond:" + floatValue);
                i = (int) ((floatValue * 100.0f) / ((float) frameRate));
                Log.e("progress_val", "progress:" + i);
            }
            this.lastProgress = i;
        }
        return i;
    }

    @Override
    public void onBackPressed() {
    }

    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
