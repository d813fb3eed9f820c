/*
 * Renders transition frames between consecutive selected images on the IntentService worker
 * thread, writes them as JPEG files under a temp folder named after the selected theme, and
 * appends each file path to the application's shared videoImages list. For each neighbouring pair
 * of images it scales both to 720x1280, asks the theme's effect for a mask for every animation
 * frame, and saves one file per frame; the last frame of a transition is listed up to nine times
 * so the image holds on screen. Progress is sent to the application's OnProgressReceiver on the
 * main thread. After the last pair it starts VideoService with the same image list, which then
 * reads videoImages. Work stops early once the application's current theme differs from the theme
 * in the intent or MyApplications.isBreak is set.
 */
package photovideo.maker.withanimationss.videores;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FinalMaskBitmap3D;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.ScalingUtilities;
import photovideo.maker.withanimationss.R;

public class ImageService extends IntentService {
    public MyApplications application;
    public ArrayList<String> clips;
    /**
     * Number of selected images; the progress calculation uses it to size its denominator.
     */
    public int clipCount;
    public Notification.Builder notificationBuilder;
    public String theme;

    /**
     * Posted to the main looper so the progress receiver is always called on the UI thread.
     */
    public class ProgressRunnable implements Runnable {
        public final int progress;

        public ProgressRunnable(int progress) {
            this.progress = progress;
        }

        public void run() {
            OnProgressReceiver listener = ImageService.this.application.getOnProgressReceiver();
            if (listener != null) {
                listener.onImageProgressUpdate(this.progress);
            }
        }
    }

    public ImageService() {
        super(ImageService.class.getName());
    }

    public final void updateProgress() {
        int clipsCount = this.application.videoImages.size();
        // Treats each of the clipCount-1 transitions as 30 paths, for example 4 images give 90,
        // and 45 collected paths then give 45*100/90 = 50.
        int checkPointCount = (int) (clipsCount * 100.0f / ((this.clipCount - 1) * 30));
        // Scales the 0-100 value into the first quarter of the bar, so 50 becomes 12 after
        // truncation.
        this.notificationBuilder.setProgress(100, (int) (checkPointCount * 25.0f / 100.0f), false);
        new Handler(Looper.getMainLooper()).post(new ProgressRunnable(checkPointCount));
    }

    public void onCreate() {
        super.onCreate();
        // The application object is fetched here, before onHandleIntent runs, because every later
        // step reads or writes its shared state.
        this.application = MyApplications.getInstance();
    }

    public void onHandleIntent(Intent workIntent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Preparing Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.ic_logo);

        // The theme requested by the caller; isCurrentTheme compares it with the application's
        // current theme to detect a newer request.
        this.theme = workIntent.getStringExtra("selected_theme");
        this.clips = workIntent.getStringArrayListExtra("getSelectedImages");
        // Replaces the shared list, so VideoService sees only the paths written by this run.
        this.application.videoImages = new ArrayList<>();
        System.currentTimeMillis();
        this.clipCount = this.clips.size();
        int index = 0;
        Bitmap currentBitmap = null;
        // Each pass handles one pair (index, index+1), so 3 images give passes for index 0 and 1
        // only.
        while (index < this.clips.size() - 1 && isCurrentTheme() && !MyApplications.isBreak) {
            File rootDir = FileUtils.APP_DIRECTORY;
            // Frames are grouped per theme and per pair, for example the folder for pair 0 is
            // IMG_000 under the theme folder.
            File folder = new File(FileUtils.TEMP_DIRECTORY, this.application.selectedTheme1.toString());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File frameDir = new File(folder, String.format("IMG_%03d", index));
            if (!frameDir.exists()) {
                frameDir.mkdirs();
            }
            Bitmap nextBitmap;
            // The first pass decodes the current image; later passes reuse the previous pass's
            // next image (set at the loop end) unless it is null or recycled, in which case it is
            // decoded again.
            if (index == 0) {
                Bitmap img1 = ScalingUtilities.checkBitmap(this.clips.get(index));
                nextBitmap = ScalingUtilities.scaleCenterCrop(img1, 720, 1280);
                currentBitmap = ScalingUtilities.ConvetrSameSizeNew(img1, nextBitmap, 720, 1280);
                nextBitmap.recycle();
                img1.recycle();
                System.gc();
            } else if (currentBitmap != null && !currentBitmap.isRecycled()) {
                nextBitmap = currentBitmap;
            } else {
                Bitmap img1 = ScalingUtilities.checkBitmap(this.clips.get(index));
                nextBitmap = ScalingUtilities.scaleCenterCrop(img1, 720, 1280);
                currentBitmap = ScalingUtilities.ConvetrSameSizeNew(img1, nextBitmap, 720, 1280);
                nextBitmap.recycle();
                img1.recycle();
            }
            int i = index + 1;
            Bitmap nextImage = ScalingUtilities.checkBitmap(this.clips.size() > i ? this.clips.get(i) : this.clips.get(index));
            FinalMaskBitmap3D.EFFECT currentImageToNextImage = null;
            // If scaling or effect setup fails, the effect stays null, the frame loop below is
            // skipped and the loop moves on to the next pair.
            try {
                Bitmap scaledImage = ScalingUtilities.scaleCenterCrop(nextImage, 720, 1280);
                nextBitmap = ScalingUtilities.ConvetrSameSizeNew(nextImage, scaledImage, 720, 1280);
                scaledImage.recycle();
                nextImage.recycle();
                System.gc();
                FinalMaskBitmap3D.reintRect();
                // Effects are picked cyclically by pair index, for example with 5 effects pair 7
                // uses effect 2.
                currentImageToNextImage = this.application.selectedTheme1.getTheme().get(index % this.application.selectedTheme1.getTheme().size());
                currentImageToNextImage.initBitmaps(currentBitmap, nextBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int j = 0;
            // Produces one frame per animation step until the effect's frame count is reached;
            // each step is re-checked against theme changes and the break flag.
            while (currentImageToNextImage != null && ((float) j) < FinalMaskBitmap3D.ANIMATED_FRAME) {
                if (isCurrentTheme() && !MyApplications.isBreak) {
                    Bitmap result = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                    Paint paintfinal = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // DST_OUT erases the current image wherever the mask is opaque, so drawing
                    // that result over the next image lets the next image show through those
                    // areas.
                    paintfinal.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    Bitmap transitionframe = currentImageToNextImage.getMask(currentBitmap, nextBitmap, j);
                    Canvas canvas = new Canvas(result);
                    canvas.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
                    canvas.drawBitmap(currentImageToNextImage.getMask(currentBitmap, nextBitmap, j), 0.0f, 0.0f, paintfinal);

                    Bitmap result1 = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(result1);
                    canvas1.drawBitmap(nextBitmap, 0.0f, 0.0f, null);
                    canvas1.drawBitmap(result, 0.0f, 0.0f, new Paint());
                    if (isCurrentTheme()) {
                        File fileName = new File(frameDir, String.format("img%02d.jpg", j));
                        try {
                            // An existing file from an earlier run with the same theme is deleted
                            // so the frame is written fresh.
                            if (fileName.exists()) {
                                fileName.delete();
                            }
                            FileOutputStream fOut2 = new FileOutputStream(fileName);
                            transitionframe.compress(Bitmap.CompressFormat.JPEG, 100, fOut2);
                            fOut2.close();
                        } catch (FileNotFoundException e3) {
                            e3.printStackTrace();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                        if (isCurrentTheme() && !MyApplications.isBreak) {
                            this.application.videoImages.add(fileName.getAbsolutePath());
                            // the last frame of a transition is repeated to hold the image
                            if (((float) j) == FinalMaskBitmap3D.ANIMATED_FRAME - 1.0f) {
                                // Eight extra copies of the last frame's path, nine entries in
                                // total, keep the finished image on screen for longer in the
                                // encoded video.
                                for (int time = 0; time < 8 && isCurrentTheme() && !MyApplications.isBreak; time++) {
                                    this.application.videoImages.add(fileName.getAbsolutePath());
                                }
                            }
                            updateProgress();
                        }
                    }
                }
                j++;
            }
            Log.e("Tag", "Chalu" + " Video Service");
            // Starts encoding right after the final pair is rendered, while this worker is still
            // inside the loop.
            if (i == this.clips.size() - 1) {
                startService(new Intent(getApplicationContext(), VideoService.class).putExtra("getSelectedImages", this.clips));
            }
            index = i;
            // The next image becomes the current image of the following pair, so each image after
            // the first is decoded once as a next image.
            currentBitmap = nextBitmap;
        }
        // Clears Glide's disk cache; this call does disk work, so it belongs on a worker thread
        // such as this one.
        Glide.get(this).clearDiskCache();
        stopSelf();
        isCurrentTheme();
    }

    public final boolean isCurrentTheme() {
        return this.theme.equals(this.application.getCurrentTheme());
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
