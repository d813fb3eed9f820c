/*
 * Lets the user pick gallery folders and shows the images chosen so far. onCreate deletes the
 * working folder named by SelectedImages.folderName under external storage. When both overlay and
 * watermark extras are present, it recreates that folder. It then configures the global
 * ImageLoader and sizes controls from a 1080x1920 reference. A FolderLoader posted 200 ms later
 * groups MediaStore images by bucket into the static folders list and shows them in the grid.
 * Tapping a folder opens LyricalCropMultipleImageActivity with the grid position. Each onResume
 * rebuilds the thumbnail strip from SelectedImages.photos. ImageSaver writes the selection as
 * numbered JPEGs, but only when exactly eight are selected.
 */
package photovideo.maker.withanimationss.lyricleUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import photovideo.maker.withanimationss.data.FolderData;
import photovideo.maker.withanimationss.data.SelectedImages;
import videomaker.app.base.ui.adapter.FolderAdapter;
import videomaker.app.base.ui.listener.TrailCloseClickListener;

import photovideo.maker.withanimationss.R;

public class DisplayFolderActivity extends AppCompatActivity {
    public GridView folderGrid;
    public ImageLoader imageLoader;
    public ImageView backButton;
    public FolderAdapter folderAdapter;
    /**
     * Set to this instance in onCreate, so code outside the activity can reach the live screen
     * through a static field.
     */
    public static Activity currentActivity;
    /**
     * Static and shared: FolderLoader clears and refills this list, and the same list object is
     * handed to FolderAdapter.
     */
    public static ArrayList<FolderData> folders = new ArrayList<>();
    public String watermarkFilePath;
    public String overlayFilePath;
    public TextView titleText;
    public ImageView saveImagesButton;
    public LinearLayout addedImagesLayout;
    /**
     * Holds the result of the most recent folder lookup in FolderLoader; the inner loop there only
     * assigns it when folders is non-empty.
     */
    public boolean folderFound;
    public TextView totalCountText;
    public Typeface regularTypeface;
    public Typeface lightTypeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_foleder_photo_to_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // pathName and path are the same string, so the recursive delete and the extra delete both
        // target the working folder, and every visit starts with that folder removed.
        String pathName = Environment.getExternalStorageDirectory() + "/" + SelectedImages.folderName;
        String path = Environment.getExternalStorageDirectory() + "/" + SelectedImages.folderName;
        System.out.println("Delete" + pathName);
        File directory = new File(pathName);
        File deleteFolder = new File(path);
        deleteRecursively(directory);
        deleteFolder.delete();
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        // Both extras must be non-null; otherwise the folder stays deleted until something later
        // calls mkdirs on it.
        if (getIntent().getStringExtra("overlay_file") != null && getIntent().getStringExtra("watermarkfile") != null) {
            this.overlayFilePath = getIntent().getStringExtra("overlay_file");
            this.watermarkFilePath = getIntent().getStringExtra("watermarkfile");
            this.createOverlayDirectory();
            this.createWatermarkDirectory();
        }

        currentActivity = this;
        imageLoader = ImageLoader.getInstance();
        // These defaults (disk and memory cache, EXIF rotation) apply to displayImage calls that
        // do not pass their own options.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
        displayOptions.cacheOnDisk(true);
        displayOptions.considerExifParams(true);
        displayOptions.cacheInMemory(true);
        configBuilder.defaultDisplayImageOptions(displayOptions.build());
        imageLoader.init(configBuilder.build());

        backButton = (ImageView) findViewById(R.id.back);
        saveImagesButton = (ImageView) findViewById(R.id.clicka_lay);
        addedImagesLayout = (LinearLayout) findViewById(R.id.addlay);
        totalCountText = (TextView) findViewById(R.id.listtotal);
        titleText = (TextView) findViewById(R.id.title);
        regularTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.otf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light_0.otf");
        titleText.setTypeface(regularTypeface);
        titleText.setTextSize(18.0F);
        totalCountText.setTypeface(lightTypeface);
        folderGrid = (GridView) findViewById(R.id.gv_folder);
        folderGrid.setOnItemClickListener(new FolderItemClickListener());
        backButton.setOnClickListener(new BackClickListener());
        // new Handler() binds to the calling thread's looper, here the main thread, so the
        // MediaStore query and adapter setup run on the UI thread 200 ms after onCreate.
        new Handler().postDelayed(new FolderLoader(), 200);
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;
        // Sizes scale from a 1080x1920 design with truncating integer math; on a 720x1280 screen,
        // 70*720/1080 = 46 px wide and 70*1280/1920 = 46 px high.
        RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(width * 70 / 1080, height * 70 / 1920);
        cancelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cancelLayoutParams.setMargins(width * 40 / 1080, 0, 0, 0);
        backButton.setLayoutParams(cancelLayoutParams);
        LinearLayout.LayoutParams saveLayoutParams = new LinearLayout.LayoutParams(width * 75 / 1080, height * 75 / 1920);
        saveLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

    }

    @Override
    public void onResume() {
        // There is no space before the count, so three photos display as "(Images3)".
        totalCountText.setText("(Images" + SelectedImages.photos.size() + ")");
        titleText.setText("Image Selection");
        // The strip is cleared before rebuilding so that returning from another screen does not
        // duplicate thumbnails.
        addedImagesLayout.removeAllViews();

        for (int i = 0; i < SelectedImages.photos.size(); i++) {
            String imagePath = SelectedImages.photos.get(i);
            View trailLayout = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.add_trail_layout, null, false);
            RoundedImageView imageView = trailLayout.findViewById(R.id.imgtrail);
            ImageView closeImage = trailLayout.findViewById(R.id.closetrail);
            ImageLoader.getInstance().displayImage("file:///" + imagePath, imageView, new DisplayImageOptions.Builder().build());
            // The corner radius is 25/1080 of the screen width, for example 25 px on a 1080 px
            // wide screen.
            imageView.setCornerRadius(this.getResources().getDisplayMetrics().widthPixels * 25 / 1080);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels * 60 / 1080, this.getResources().getDisplayMetrics().heightPixels * 60 / 1920);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeImage.setLayoutParams(closeLayoutParams);
            // Each close button gets its own listener holding this activity and the trail view it
            // belongs to.
            closeImage.setOnClickListener(new TrailCloseClickListener(this, trailLayout));
            addedImagesLayout.addView(trailLayout);
        }

        saveImagesButton.setOnClickListener(new DisplayFolderActivity.ImageSaver());
        super.onResume();
    }

    /**
     * Deletes depth-first: children first, then the path itself. It returns false at the first
     * child that cannot be deleted, leaving the remaining entries in place. A plain file is
     * deleted directly. The result is the final delete call, so it is false for a path that does
     * not exist.
     */
    public static boolean deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            String[] files = directory.list();
            for (int i = 0; i < files.length; i++) {
                boolean success = deleteRecursively(new File(directory, files[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return directory.delete();
    }

    /**
     * Makes sure the working folder exists and removes any existing overlay_gg.png in it; it does
     * not write the overlay file. Both branches end with the folder present.
     */
    public final void createOverlayDirectory() {
        StringBuilder path = new StringBuilder();
        path.append(Environment.getExternalStorageDirectory());
        String folderName = "/" + SelectedImages.folderName + "/";
        path.append(folderName);
        File folder = new File(path.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, "overlay_gg.png");
        Log.e("Tag", "File===" + file);
        if (file.exists()) {
            file.delete();
            path = new StringBuilder();
            path.append(Environment.getExternalStorageDirectory());
            folderName = "/" + SelectedImages.folderName + "/";
            path.append(folderName);
            folder = new File(path.toString());
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            path = new StringBuilder();
            path.append(Environment.getExternalStorageDirectory());
            folderName = "/" + SelectedImages.folderName + "/";
            path.append(folderName);
            folder = new File(path.toString());
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        Log.e("Tag", "Folder--" + SelectedImages.folderName);
    }

    /**
     * Same pattern for watermark.png. The final mkdirs runs on every path through the method, so
     * the folder exists afterwards.
     */
    public final void createWatermarkDirectory() {
        StringBuilder path = new StringBuilder();
        path.append(Environment.getExternalStorageDirectory());
        String folderName = "/" + SelectedImages.folderName + "/";
        path.append(folderName);
        File folder = new File(path.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, "watermark.png");
        Log.e("Tag", "File===" + file);
        if (file.exists()) {
            file.delete();
            path = new StringBuilder();
            path.append(Environment.getExternalStorageDirectory());
            folderName = "/" + SelectedImages.folderName + "/";
            path.append(folderName);
            folder = new File(path.toString());
        } else {
            path = new StringBuilder();
            path.append(Environment.getExternalStorageDirectory());
            folderName = "/" + SelectedImages.folderName + "/";
            path.append(folderName);
            folder = new File(path.toString());
        }
        folder.mkdirs();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    public class FolderItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
            try {
                Intent intent = new Intent(getApplicationContext(), LyricalCropMultipleImageActivity.class);
                intent.putExtra("value", position);
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    // Writes the eight selected images as numbered JPEGs into the Images folder.
    public class ImageSaver implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any count other than eight does nothing and shows no message.
            if (SelectedImages.photos.size() == 8) {

                for (int i = 0; i < SelectedImages.photos.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(SelectedImages.photos.get(i));
                    // "%03d" zero-pads the index, so the files are IMG_000.jpg to IMG_007.jpg in
                    // selection order, and later saves overwrite them.
                    final String sNumber = String.format("%03d", i);
                    Context context = DisplayFolderActivity.this;
                    String externalStorage = Environment.getExternalStorageDirectory().toString();
                    context.getString(R.string.app_name);
                    File imagesDir = new File(externalStorage, SelectedImages.folderName + "/Images");
                    imagesDir.mkdirs();
                    imagesDir.exists();
                    String fileName = "IMG_" + sNumber + ".jpg";
                    File file = new File(imagesDir, fileName);
                    file.getAbsolutePath();
                    // try-with-resources closes the stream. A null bitmap from a failed decode, or
                    // a failed compress, is turned into an IOException. The catch shows a toast
                    // and returns, so later images are skipped and files already written remain.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                            throw new IOException("Could not write " + file);
                        }
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        Toast.makeText(DisplayFolderActivity.this, "Please try again..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
        }
    }

    // Groups the gallery images by their bucket (folder) name and shows the folders in the grid.
    public class FolderLoader implements Runnable {
        @Override
        public void run() {
            // Cleared first so that running the loader again does not duplicate folders.
            DisplayFolderActivity.this.folders.clear();
            int folderIndex = 0;
            // Sorting by datetaken descending lists each folder's paths newest first and orders
            // folders by the date of their newest image.
            Cursor cursor = DisplayFolderActivity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC");
            int columnIndexData = cursor.getColumnIndexOrThrow("_data");
            int columnIndexFolder = cursor.getColumnIndexOrThrow("bucket_display_name");
            while (cursor.moveToNext()) {
                String absoluteImagePath = cursor.getString(columnIndexData);
                // Linear search over the folders for every row. A null bucket name never matches,
                // so each image with no bucket name becomes its own FolderData.
                for (int i = 0; i < DisplayFolderActivity.this.folders.size(); i++) {
                    String folderName = DisplayFolderActivity.this.folders.get(i).folderName;
                    String bucketName = cursor.getString(columnIndexFolder);
                    if (folderName == null || bucketName == null || !DisplayFolderActivity.this.folders.get(i).folderName.equals(cursor.getString(columnIndexFolder))) {
                        folderFound = false;
                    } else {
                        folderFound = true;
                        folderIndex = i;
                        break;
                    }
                }
                if (folderFound) {
                    // Builds a new list of the old paths plus this one and assigns it, rather than
                    // appending to the existing imagePaths list.
                    ArrayList<String> paths = new ArrayList<>();
                    paths.addAll(DisplayFolderActivity.this.folders.get(folderIndex).imagePaths);
                    paths.add(absoluteImagePath);
                    DisplayFolderActivity.this.folders.get(folderIndex).imagePaths = paths;
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(absoluteImagePath);
                    FolderData f = new FolderData();
                    f.folderName = cursor.getString(columnIndexFolder);
                    f.imagePaths = paths;
                    DisplayFolderActivity.this.folders.add(f);
                }
            }
            cursor.close();
            // The adapter is built after the cursor is closed, from the finished list.
            DisplayFolderActivity.this.folderAdapter = new FolderAdapter(DisplayFolderActivity.this.getApplicationContext(), DisplayFolderActivity.this.folders);
            DisplayFolderActivity.this.folderGrid.setAdapter(DisplayFolderActivity.this.folderAdapter);
            ArrayList<FolderData> fol = DisplayFolderActivity.this.folders;
        }
    }
}
