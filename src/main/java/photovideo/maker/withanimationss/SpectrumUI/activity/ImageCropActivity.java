/*
 * Shows the image named by the "Path" extra in a crop view fixed at a 9:16 aspect ratio. The crop
 * button hands the work to CropClickListener, constructed with this activity, and the back button
 * just finishes. getImageDirectory returns the same external-storage output folder that
 * FolderImageActivity saves into, creating it when missing.
 */
package photovideo.maker.withanimationss.SpectrumUI.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import studio.video.core.gallery.listener.CropClickListener;
import photovideo.maker.withanimationss.data.SelectedImages;

import photovideo.maker.withanimationss.MagicVideo.cropper.CropImageView;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class ImageCropActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so other classes can reach the running crop screen.
     */
    public static Activity instance;
    public static String pendingPath;
    public static String resultPath;
    public ImageView backButton;
    public CropImageView cropView;
    public String imagePath;
    public MyApplications app;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.crop_image_layout);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        instance = this;
        this.backButton = (ImageView) findViewById(R.id.ib_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageCropActivity.this.finish();
            }
        });
        this.app = MyApplications.getInstance();
        this.cropView = findViewById(R.id.image);
        // Locks the crop frame to a portrait 9:16 ratio.
        this.cropView.setAspectRatio(9, 16);
        // BitmapFactory.decodeFile returns null when the path cannot be decoded.
        this.cropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("Path")));
        findViewById(R.id.tv_crop).setOnClickListener(new CropClickListener(this));
    }

    /**
     * Builds SelectedImages.folderName plus "/Images" under the external storage root and creates
     * any missing directories. The result of mkdirs is ignored, so the returned File may not exist
     * if creation failed.
     */
    public static File getImageDirectory(Context context) {
        String storagePath = Environment.getExternalStorageDirectory().toString();
        context.getString(R.string.app_name);
        File file = new File(storagePath, SelectedImages.folderName + "/Images");
        file.mkdirs();
        file.exists();
        return file;
    }
}
