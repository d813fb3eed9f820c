/*
 * Crops one selected image at a time inside a fixed 9:16 frame. The image index comes from the
 * shared SelectedImages.position, and the screen shows "Image(n of total)". The crop button is
 * handled by CropClickListener, which receives this activity. The static helpers write JPEGs into
 * the Images subfolder of the working folder. centerCropBitmap scales a bitmap to cover a target
 * size. Leaving the screen by either back path resets SelectedImages.position to 0.
 */
package photovideo.maker.withanimationss.lyricleUi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photovideo.maker.withanimationss.MagicVideo.cropper.CropImageView;
import photovideo.maker.withanimationss.data.SelectedImages;
import shared.app.core.lyrical.CropClickListener;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class LyricalCropActivity extends AppCompatActivity {
    public CropImageView cropView;
    public ImageView backButton;
    public ProgressBar loadingBar;
    public String currentImagePath;
    public TextView countText;
    public int currentIndex;
    public MyApplications application;

    @Override
    public void onBackPressed() {
        // Resetting the shared index means the next crop session starts at the first image; the
        // on-screen back button does the same.
        SelectedImages.position = 0;
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lirical_crop_image_layout);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        backButton = (ImageView) findViewById(R.id.ib_back);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedImages.position = 0;
                finish();
            }
        });

        application = MyApplications.getInstance();
        cropView = findViewById(R.id.image);
        // Fixes the crop frame to 9 wide by 16 high.
        cropView.setAspectRatio(9, 16);
        // The counter is one-based: position 0 with eight photos shows "Image(1 of 8)".
        currentIndex = SelectedImages.position + 1;
        countText = (TextView) findViewById(R.id.txt_number_of_image);
        // If position is past the end of the list, neither the counter nor an image is set.
        if (SelectedImages.photos.size() > SelectedImages.position) {
            TextView textView = countText;
            StringBuilder sb = new StringBuilder();
            sb.append("Image(");
            sb.append(currentIndex);
            sb.append(" of ");
            sb.append(SelectedImages.photos.size());
            sb.append(")");
            textView.setText(sb.toString());
            cropView.setImageBitmap(BitmapFactory.decodeFile(SelectedImages.photos.get(SelectedImages.position)));
        }
        findViewById(R.id.tv_crop).setOnClickListener(new CropClickListener(this));
    }

    /**
     * Calls mkdirs on the Images subfolder and returns it without checking whether creation
     * succeeded.
     */
    public static File getImagesDirectory(Context context) {
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        context.getString(R.string.app_name);
        StringBuilder sb = new StringBuilder();
        sb.append(SelectedImages.folderName);
        sb.append("/Images");
        File mediaDir = new File(externalStorage, sb.toString());
        mediaDir.mkdirs();
        mediaDir.exists();
        return mediaDir;
    }

    /**
     * Returns the absolute path of IMG_<sNumber>.jpg. sNumber is used as given, so "003" gives
     * IMG_003.jpg and an existing file is overwritten. It returns null if compress reports failure
     * or an IOException occurs.
     */
    public static String saveBitmapToImages(Bitmap bitmap, String sNumber, Context context) {
        File imagesDir = getImagesDirectory(context);
        StringBuilder sb = new StringBuilder();
        sb.append("IMG_");
        sb.append(sNumber);
        sb.append(".jpg");
        String fileName = sb.toString();
        File file = new File(imagesDir, fileName);
        String path = file.getAbsolutePath();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            if (!written) {
                return null;
            }
            StringBuilder sb2 = new StringBuilder();
            File file2 = new File(imagesDir, fileName);
            sb2.append("");
            sb2.append(file2.length());
            Log.e("After compress", sb2.toString());
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    // Scales the bitmap to cover width x height and crops the overflow around the centre.
    public Bitmap centerCropBitmap(Bitmap bitmap, int height, int width) {
        // The parameters arrive as height then width. Example: a 1000x500 bitmap with width 540
        // and height 960 gives scales 0.54 and 1.92. The larger scale, 1.92, wins, giving
        // 1920x960. left = (540-1920)/2 = -690, so the centre 540 px column is kept.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleWidth = ((float) width) / ((float) bitmapWidth);
        float scaleHeight = ((float) height) / ((float) bitmapHeight);
        float scaleX = Math.max(scaleWidth, scaleHeight);
        float scaledWidth = ((float) bitmapWidth) * scaleX;
        float scaledHeight = ((float) bitmapHeight) * scaleX;
        float left = (((float) width) - scaledWidth) / 2.0f;
        float top = (((float) height) - scaledHeight) / 2.0f;
        RectF targetRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        // The output is exactly width by height and uses the source bitmap's config; the parts of
        // the scaled image outside it are not drawn.
        Bitmap croppedBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        new Canvas(croppedBitmap).drawBitmap(bitmap, null, targetRect, null);
        return croppedBitmap;
    }
}
