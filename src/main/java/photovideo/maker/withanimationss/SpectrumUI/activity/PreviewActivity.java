/*
 * Plays a preview video and, on request, downloads the template video before going on to arrange
 * pictures. onCreate plays the "Demourl" extra and keeps the "videoUrl", "watermarkfile" and
 * "overlay_file" extras. Tapping create opens a non-cancelable progress dialog, pauses the video
 * and runs DownloadTask. That task saves the video to the cache as Tmp/overlay.mp4 and stores its
 * path in SelectedImages.cachedVideoPath. On success with shouldNavigate set, it opens
 * PicuterArrangeActivity with the overlay, watermark and demo URL. On failure it shows the error
 * text in a toast.
 */
package photovideo.maker.withanimationss.SpectrumUI.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.ui.listener.CancelDialogClickListener;

public class PreviewActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener {
    public String videoUrl;
    public VideoView videoView;
    public ImageView backImage;
    public ImageView createVideoImage;
    /**
     * Written by the background counter thread and read by the runnables it posts to the main
     * thread.
     */
    public int progressCounter;
    public TextView progressText;
    public ProgressBar progressBar;
    public Dialog progressDialog;
    /**
     * Created when the activity is built on the main thread, so runnables posted to it update
     * views on that thread.
     */
    public Handler progressHandler = new Handler();
    /**
     * Set to true when create is tapped; onPostExecute opens the next screen only when it is true.
     */
    public boolean shouldNavigate;
    public String demoUrl;
    public String watermarkFile;
    public String overlayFile;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        videoView.pause();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview_layout);
        // "Demourl" is what plays here; "videoUrl" below is what gets downloaded.
        demoUrl = getIntent().getStringExtra("Demourl");
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        videoUrl = getIntent().getStringExtra("videoUrl");
        watermarkFile=getIntent().getStringExtra("watermarkfile");
        overlayFile = getIntent().getStringExtra("overlay_file");

        videoView =  findViewById(R.id.video_view_medio);
        videoView.setOnPreparedListener(this);
        videoView.setVideoURI(Uri.parse(demoUrl));

        backImage = findViewById(R.id.img_back);
        createVideoImage = findViewById(R.id.img_create_video);

        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        createVideoImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog cannot be closed by a touch or by back, so the rl_cancel view is the
                // only close control it sets.
                progressDialog = new Dialog(PreviewActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.create_dialog_with_pro_layout);
                LinearLayout adContainer = progressDialog.findViewById(R.id.native_ad_container);



                // Copies the current window attributes and changes only width, height and gravity,
                // so the dialog spans the screen width and sits centered.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                progressDialog.getWindow().setAttributes(layoutParams);
                progressText =  progressDialog.findViewById(R.id.ttx_cur_progress);
                // The progress bar and text must be looked up before startDownload, because
                // onPreExecute uses them right away.
                progressBar =  progressDialog.findViewById(R.id.progress);
                RelativeLayout cancelRelativeLayout =  progressDialog.findViewById(R.id.rl_cancel);
                cancelRelativeLayout.setOnClickListener(new CancelDialogClickListener(PreviewActivity.this));

                videoView.pause();
                shouldNavigate = true;
                startDownload();
                progressDialog.show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    public final void startDownload() {
        // The URL goes in as the first array element, which doInBackground reads as params[0].
        new DownloadTask().execute(new String[]{videoUrl});
    }

    public static final int DEFAULT_INDEX = 0;


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.videoView.start();
    }

    /**
     * Runs onPreExecute and the result handling on the main thread and the transfer in
     * doInBackground on a background thread.
     */
    public class DownloadTask extends AsyncTask {
        public DownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows 20 at first; the counter thread then overwrites it with 1, 2 and onward.
            progressBar.setProgress(20);
            progressCounter = 0;
            // The on-screen percentage comes from this timer, not from bytes read: it adds 1 every
            // 500 ms and stops at 100, about 50 seconds, whether or not the download has finished.
            new Thread(new Runnable() {
                public void run() {
                    while (progressCounter < 100) {
                        progressCounter++;
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // progressCounter is read when the runnable runs, so the text may show a
                        // later value than the one just reached.
                        progressHandler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progressCounter);
                                progressText.setText(progressCounter + " %");
                            }
                        });
                    }
                }
            }).start();
        }

        @Override
        public Object doInBackground(Object[] params) {
            int count;

            try {
                URL url2 = new URL(((String[]) params)[0]);
                URLConnection connection = url2.openConnection();
                connection.connect();
                // The content length is -1 when the server does not report it.
                int fileLength = connection.getContentLength();
                InputStream inputStream = new BufferedInputStream(url2.openStream(), 8192);


                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                Date date = new Date();
                dateFormat.format(date);
                // mkdir creates a single level, which is enough because the cache directory
                // already exists.
                File actualfile = new File(getApplicationContext().getCacheDir(), "Tmp");
                if (!actualfile.exists()) {
                    actualfile.mkdir();
                }
                // The name is fixed, so each download replaces the previous overlay.mp4.
                File file = new File(actualfile, "overlay.mp4");

                // The path is recorded before any bytes are written, so it is set even if the
                // transfer then fails.
                SelectedImages.cachedVideoPath = String.valueOf(file);

                OutputStream outputStream = new FileOutputStream(file);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = inputStream.read(data)) != -1) {
                    total += (long) count;
                    String[] split = new String[1];
                    // The product is taken as a long, so 100 * total does not overflow int on
                    // large files. For example, total 500,000 of fileLength 2,000,000 gives 100 *
                    // 500000 / 2000000 = 25.
                    split[0] = "" + ((int) ((100 * total) / ((long) fileLength)));
                    publishProgress(split);

                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // onPostExecute uses the "Downloaded" prefix of this text to tell success from
                // failure.
                return "Downloaded at: " + file ;
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return "Something went wrong";
            }
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            String[] strArr = (String[]) progress;
        }

        @Override
        public void onPostExecute(Object result) {
            String message = (String) result;
            progressDialog.dismiss();

            // "Something went wrong" is shown as a toast; a success opens the arrange screen only
            // when shouldNavigate is true.
            if (!message.startsWith("Downloaded")) {
                Toast.makeText(PreviewActivity.this, message, Toast.LENGTH_SHORT).show();
            }
            else if(shouldNavigate)
            {
                // Passes on the overlay and watermark extras received by this activity, and the
                // demo URL as "demo_video", which PicuterArrangeActivity plays.
                Intent intent = new Intent(PreviewActivity.this, PicuterArrangeActivity.class);
                intent.putExtra("overlay_file", overlayFile);
                intent.putExtra("watermarkfile", watermarkFile);
                intent.putExtra("demo_video",demoUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }


        }
    }

}
