/*
 * Renders the transition frames of a photo slideshow to JPEG files and builds the ordered list of
 * frame paths used for the video. onHandleIntent runs on the IntentService worker thread. It reads
 * the theme and photo paths from the intent, then createImages walks the photos in pairs, from the
 * previous photo to the current one. For each pair it asks the theme's effect for ANIMATED_FRAME
 * masks, writes each mask to disk and appends its path to the application's shared videoImages
 * list. Static flags on MyApplications act as shared state between this thread and the UI: isBreak
 * and isBreak_servicess cancel the work, isEditModeEnable pauses it, min_pos rewinds it and
 * isImageComplate signals completion.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FileUtils;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.FinalMaskBitmap3D;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.OnProgressReceiver;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.ScalingUtilities;
import photovideo.maker.withanimationss.R;

public class ImageCreatorService extends IntentService {
    public static final String ACTION_UPDATE_THEME_IMAGES = "ACTION_UPDATE_THEME_IMAGES";
    public static final String ACTION_CREATE_NEW_THEME_IMAGES = "ACTION_CREATE_NEW_THEME_IMAGES";
    public static final String EXTRA_SELECTED_THEME = "selected_theme";
    public static final Object mLock = new Object();
    /**
     * Set in onStart, so getServiceObject returns null until a start command arrives and
     * afterwards returns the instance that was started last.
     */
    private static ImageCreatorService self;
    MyApplications application;
    ArrayList<String> arrayList;
    int totalImages;
    private String selectedTheme1;

    public ImageCreatorService() {
        this(ImageCreatorService.class.getName());
    }

    public ImageCreatorService(String name) {
        super(name);
    }

    public static ImageCreatorService getServiceObject() {
        return self;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only on API 26 and later is a low-importance channel created and the service promoted to
        // foreground with notification id 1; on older versions it runs as an ordinary background
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "MyChannelId";

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "My Foreground Service",
                    NotificationManager.IMPORTANCE_LOW);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Birthday Video Maker")
                    .setContentText("Create images for Prepair video.")
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo))

                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setSmallIcon(R.drawable.ic_small_notification) // App Icon
                    .build();

            startForeground(1, notification);
        }

        application = MyApplications.getInstance();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        self = this;
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This theme name is what isSameTheme compares with the app's current theme, so switching
        // themes halts frame writing for this run.
        selectedTheme1 = intent.getStringExtra(EXTRA_SELECTED_THEME);
        arrayList = intent.getStringArrayListExtra("getSelectedImages");
        // The shared arrays and the completion flag are reset before any frame exists;
        // createImages sets isImageComplate back to true on every path out of it, including a
        // cancel, an edit-mode break and a caught exception.
        application.initArray();
        MyApplications.isImageComplate = false;
        // Glide requires disk-cache clearing off the main thread, which holds here because
        // IntentService calls onHandleIntent on its worker thread.
        Glide.get(this).clearDiskCache();
        createImages(MyApplications.sqare_V_width, MyApplications.sqare_V_hight);
    }

    private void createImages(int w, int h) {
        Bitmap scaleRotateBitmap;
        int variant;
        double createImagesStartTime = System.currentTimeMillis();
        try {
            // With no list in the intent this throws and is logged; the loop condition below then
            // throws too, and the outer catch falls through to marking the work complete.
            totalImages = arrayList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // scaleRotateBitmap is the photo a transition starts from. For index 0 it is decoded
            // from the first photo itself, so the first transition runs from that photo to itself.
            scaleRotateBitmap = null;
            int variant1 = 0;
            while (variant1 < arrayList.size() && !MyApplications.isBreak) {
                File imageCacheDir = FileUtils.getImageDirectory(application.selectedTheme1.toString(), variant1);

                //Decode image file from path
                if (variant1 == 0) {
                    Bitmap srcBitmap = ScalingUtilities.checkBitmap(arrayList.get(variant1));
                    Bitmap scaleCenterCropBitmap = ScalingUtilities.scaleCenterCrop(srcBitmap, w, h);
                    scaleRotateBitmap = ScalingUtilities.ConvetrSameSizeNew(srcBitmap, scaleCenterCropBitmap, w, h);
                    scaleCenterCropBitmap.recycle();
                    srcBitmap.recycle();
                    System.gc();
                } else {
                    // Later passes reuse the bitmap handed over at the end of the previous pass
                    // and decode again, from the current path, only when it is null or recycled.
                    if (scaleRotateBitmap != null && !scaleRotateBitmap.isRecycled()) {

                    } else {
                        Bitmap srcBitmap = ScalingUtilities.checkBitmap(arrayList.get(variant1));
                        Bitmap scaleCenterCropBitmap1 = ScalingUtilities.scaleCenterCrop(srcBitmap, w, h);
                        scaleRotateBitmap = ScalingUtilities.ConvetrSameSizeNew(srcBitmap, scaleCenterCropBitmap1, w, h);
                        scaleCenterCropBitmap1.recycle();
                        srcBitmap.recycle();
                    }
                }

                // The stop flag is checked between each costly decode so a cancel takes effect
                // before the next large allocation; the break goes straight to the completion code
                // after the loop.
                if (MyApplications.isBreak_servicess) {
                    stopSelf();
                    break;
                }

                Log.e("isBreak_servicess  333", MyApplications.isBreak_servicess + "");
                // The current photo is decoded, centre-cropped to w×h and normalised, and both
                // intermediates are recycled at once, leaving rotate_bitmap as the transition's
                // target.
                final Bitmap rotate_bitmap1 = ScalingUtilities.checkBitmap(this.arrayList.get(variant1));

                if (this.application.isBreak_servicess) {
                    stopSelf();
                    break;
                }

                Bitmap newbitmap1 = ScalingUtilities.scaleCenterCrop(rotate_bitmap1, w, h);
                final Bitmap rotate_bitmap = ScalingUtilities.ConvetrSameSizeNew(rotate_bitmap1, newbitmap1, w, h);
                newbitmap1.recycle();
                rotate_bitmap1.recycle();

                System.gc();

                if (MyApplications.isBreak_servicess) {
                    stopSelf();
                    break;
                }

                FinalMaskBitmap3D.reintRect();
                FinalMaskBitmap3D.EFFECT effect;
                // With the default theme, effects rotate by photo index: with 3 effects, photo 4
                // uses effect 4 % 3 = 1. Otherwise every transition uses the single effect at
                // setcurrentthemePosition.
                if (MyApplications.defaultThemeset) {
                    int pos = variant1 % this.application.selectedTheme1.getTheme().size();
                    effect = this.application.selectedTheme1.getTheme().get(pos);
                } else {
                    effect = this.application.selectedTheme1.getTheme().get(this.application.setcurrentthemePosition);
                }

                variant = variant1;
                // The effect must be given the from and to bitmaps before getMask is called with
                // each frame index.
                effect.initBitmaps(scaleRotateBitmap, rotate_bitmap);
                int i = 0;
                while (true) {
                    float time = i;
                    if (time < FinalMaskBitmap3D.ANIMATED_FRAME) {

                        // Checked on every frame, so a theme switch or break leaves the photo with
                        // only the frames written so far.
                        if (!isSameTheme() || MyApplications.isBreak) {
                            Log.e("ImageCreatorService", selectedTheme1 + " break");
                            break;
                        }
                        Bitmap mask;
                        if (this.application.getCurrentTheme().contains("SPD")) {
                            Bitmap final_mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            // DST_OUT erases the previous photo wherever the effect's mask is
                            // opaque. Drawing that result over the current photo lets the current
                            // photo show through those holes.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            Canvas canvas1 = new Canvas(final_mask);
                            canvas1.drawBitmap(scaleRotateBitmap, 0.0f, 0.0f, null);
                            canvas1.drawBitmap(effect.getMask(scaleRotateBitmap, rotate_bitmap, i), 0.0f, 0.0f, paint);
                            final Bitmap combined = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas comboImage = new Canvas(combined);
                            comboImage.drawBitmap(rotate_bitmap, 0.0f, 0.0f, null);
                            comboImage.drawBitmap(final_mask, 0.0f, 0.0f, new Paint());
                            mask = combined;
                        } else {
                            mask = effect.getMask(scaleRotateBitmap, rotate_bitmap, i);
                        }

                        if (!isSameTheme()) {

                        } else {

                            // Files are named by frame index inside the photo's own directory,
                            // e.g. frame 5 becomes img05.jpg. An old file is deleted first, and
                            // write errors are only logged, so the path is still added below.
                            File imageFile = new File(imageCacheDir, String.format("img%02d.jpg", i));
                            try {
                                if (imageFile.exists()) {
                                    imageFile.delete();
                                }
                                OutputStream outStream = new FileOutputStream(imageFile);
                                mask.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                outStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            ArrayList<String> arrayList3 = new ArrayList<>();
                            boolean once = false;
                            // While the user edits, this loop spins. A recorded min_pos moves the
                            // resume point back to that photo, and a break ends the whole run with
                            // the work marked complete.
                            while (this.application.isEditModeEnable) {
                                Log.e("ImageCreatorService", "application.isEditModeEnable :");
                                if (this.application.min_pos != Integer.MAX_VALUE) {
                                    variant = this.application.min_pos;
                                    once = true;
                                }
                                if (MyApplications.isBreak) {
                                    Log.e("ImageCreatorService", "application.isEditModeEnable Break:");

                                    MyApplications.isImageComplate = true;
                                    stopSelf();
                                    return;
                                }

                            }
                            if (once) {
                                arrayList3.addAll(this.application.videoImages);
                                this.application.videoImages.clear();
                                // the frames of the photos before the edit point: each one's transition and its held frames
                                int count = Math.max(0, variant) * ((int) FinalMaskBitmap3D.ANIMATED_FRAME + 8);
                                // For example, with min_pos 3 the first 3 × (ANIMATED_FRAME + 8)
                                // paths are kept, or fewer if the list is shorter. min_pos is then
                                // reset to Integer.MAX_VALUE, its "no edit" marker.
                                count = Math.min(arrayList3.size(), count);
                                for (int j = 0; j < count; j++) {
                                    this.application.videoImages.add(arrayList3.get(j));
                                }
                                arrayList3.clear();
                                this.application.min_pos = Integer.MAX_VALUE;
                            }

                            // Checked again after the edit wait, because the theme may have
                            // changed or a break may have arrived during it.
                            if (!isSameTheme() || MyApplications.isBreak) {
                                Log.i("ImageCreatorService", selectedTheme1 + " :");
                                break;
                            }
                            this.application.videoImages.add(imageFile.getAbsolutePath());
                            // hold the last frame of each transition a little longer
                            if (time == FinalMaskBitmap3D.ANIMATED_FRAME - 1.0f) {
                                // Each full transition therefore adds ANIMATED_FRAME + 8 paths,
                                // the per-photo stride that the edit truncation above relies on.
                                for (int j = 0; j < 8 && isSameTheme() && !MyApplications.isBreak; j++) {
                                    this.application.videoImages.add(imageFile.getAbsolutePath());
                                }
                            }
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                // Resumes from variant, which is this photo's index unless an edit rewound it to
                // min_pos. For example, min_pos 1 makes photo 2 the next one processed.
                variant1 = variant + 1;
                // For example, 3 of 10 photos done gives 30. The callback is posted to the main
                // looper because the receiver is called there.
                int percent = 100 * variant1 / totalImages;
                new Handler(Looper.getMainLooper()).post(() -> {
                    OnProgressReceiver receiver = application.getOnProgressReceiver();
                    if (receiver != null) {
                        receiver.onImageProgressUpdate(percent);
                    }
                });
                // The current photo becomes the starting bitmap of the next transition, so each
                // photo is decoded once as a target.
                scaleRotateBitmap = rotate_bitmap;
            }
            Glide.get(this).clearDiskCache();
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        MyApplications.isImageComplate = true;
        stopSelf();
    }


    /**
     * Compares the theme this run was started with against the app's live theme; each frame and
     * each held copy is gated on it.
     */
    private boolean isSameTheme() {
        return this.selectedTheme1.equals(this.application.getCurrentTheme());
    }
}
