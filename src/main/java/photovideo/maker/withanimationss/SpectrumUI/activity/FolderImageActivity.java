/*
 * Lists the device's image folders in a grid. A task posted on the main-thread Handler queries
 * MediaStore for every image path and its bucket name, newest first. It groups them into the
 * static folders list, whose order defines the position later passed to DisplayPhotosActivity as
 * "value". Tapping a folder clears the shared selection and opens that screen. The save button
 * writes the selected images as numbered JPEG files into a folder on external storage, but only
 * when exactly eight are selected.
 */
package photovideo.maker.withanimationss.SpectrumUI.activity;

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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import photovideo.maker.withanimationss.data.FolderData;
import videomaker.app.base.ui.adapter.FolderAdapter;
import photovideo.maker.withanimationss.data.SelectedImages;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class FolderImageActivity extends AppCompatActivity {
    /**
     * Same instance as the static field below; this one is used as the context for the
     * empty-gallery toast.
     */
    public static Activity activity;
    public static Activity instance;
    /**
     * Shared with DisplayPhotosActivity, which indexes it by the grid position.
     */
    public static ArrayList<FolderData> folders = new ArrayList<>();
    /**
     * Scratch flag for the loader: it reports whether the current row's bucket matched an existing
     * folder.
     */
    public boolean folderFound;
    public FolderAdapter folderAdapter;
    public GridView folderGrid;
    public ImageLoader imageLoader;
    public ImageView saveButton;
    public TextView titleText;
    public TextView totalText;
    public ImageView backButton;
    public LinearLayout selectedContainer;

    public class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            FolderImageActivity.this.onBackPressed();
        }
    }

    public class FolderItemClickListener implements AdapterView.OnItemClickListener {
        public FolderItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Each folder visit starts with an empty shared selection.
            SelectedImages.photos.clear();
            Intent intent = new Intent(FolderImageActivity.this.getApplicationContext(), DisplayPhotosActivity.class);
            // The position equals the index in folders, because the adapter is built from that
            // list in the same order.
            intent.putExtra("value", position);
            FolderImageActivity.this.startActivity(intent);
        }
    }

    /** Groups all gallery images by their bucket (folder) name. */
    public class LoadImagesRunnable implements Runnable {
        public LoadImagesRunnable() {
        }

        @Override
        public void run() {
            FolderImageActivity folderImageActivity = FolderImageActivity.this;
            // Clears the list so a repeated run does not duplicate folders.
            FolderImageActivity.folders.clear();
            // Requests only the file path and bucket name, newest images first. Each folder's
            // paths end up newest first, and folders are ordered by their newest image.
            Cursor cursorQuery = folderImageActivity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC");
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_data");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("bucket_display_name");
            int i = 0;
            // For each row, folders is searched by name. On a match, folderFound is set and i
            // keeps the index; a failed comparison resets the flag.
            while (cursorQuery.moveToNext()) {
                String imagePath = cursorQuery.getString(columnIndexOrThrow);
                int i2 = 0;
                while (true) {
                    if (i2 < FolderImageActivity.folders.size()) {
                        String folderName = FolderImageActivity.folders.get(i2).folderName;
                        String bucketName = cursorQuery.getString(columnIndexOrThrow2);
                        // A null bucket name never matches, so each such image gets a new folder
                        // entry of its own.
                        if (folderName != null && bucketName != null && folderName.equals(bucketName)) {
                            folderImageActivity.folderFound = true;
                            i = i2;
                            break;
                        }
                        i2++;
                        folderImageActivity.folderFound = false;
                    } else {
                        break;
                    }
                }
                if (folderImageActivity.folderFound) {
                    // Builds a new list of the old paths plus this one and swaps it in, so every
                    // append copies the folder's list.
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.addAll(FolderImageActivity.folders.get(i).imagePaths);
                    arrayList.add(imagePath);
                    FolderImageActivity.folders.get(i).imagePaths = arrayList;
                } else {
                    // An unmatched bucket starts a new folder holding this one path.
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    arrayList2.add(imagePath);
                    FolderData folderData = new FolderData();
                    folderData.folderName = cursorQuery.getString(columnIndexOrThrow2);
                    folderData.imagePaths = arrayList2;
                    FolderImageActivity.folders.add(folderData);
                }
            }
            cursorQuery.close();
            // The adapter is only set when at least one image was found; otherwise the toast asks
            // the user to retry.
            if (FolderImageActivity.folders.size() > 0) {
                folderImageActivity.folderAdapter = new FolderAdapter(folderImageActivity.getApplicationContext(), FolderImageActivity.folders);
                folderImageActivity.folderGrid.setAdapter(folderImageActivity.folderAdapter);
            } else {
                Toast.makeText(FolderImageActivity.activity, "Please try again..", Toast.LENGTH_SHORT).show();
            }
            ArrayList<FolderData> arrayList3 = FolderImageActivity.folders;
        }
    }

    public class SaveImagesClickListener implements View.OnClickListener {
        public SaveImagesClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Does nothing unless exactly eight images are selected.
            if (SelectedImages.photos.size() == 8) {
                for (int i = 0; i < SelectedImages.photos.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(SelectedImages.photos.get(i));
                    // Zero-padded index, so the last of eight files is IMG_007.jpg.
                    String str = String.format("%03d", Integer.valueOf(i));
                    Context context = FolderImageActivity.this;
                    ArrayList<FolderData> arrayList = FolderImageActivity.folders;
                    String storagePath = Environment.getExternalStorageDirectory().toString();
                    context.getString(R.string.app_name);
                    // The output directory sits under the external storage root, at
                    // SelectedImages.folderName plus "/Images". mkdirs creates any missing
                    // parents.
                    File file = new File(storagePath, SelectedImages.folderName + "/Images");
                    file.mkdirs();
                    file.exists();
                    File file2 = new File(file, "IMG_" + str + ".jpg");
                    file2.getAbsolutePath();
                    // The stream is closed by try-with-resources. A failed decode (null bitmap) or
                    // a failed compress throws into the catch, which shows a toast and skips the
                    // remaining images; files already written stay on disk.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                        // JPEG at quality 100.
                        if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                            throw new IOException("Could not write " + file2);
                        }
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        Toast.makeText(FolderImageActivity.this, "Please try again..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.get_foleder_photo_to_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_remove_border);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_ads);
        getIntent();
        if (getIntent().getStringExtra("overlay_file") != null && getIntent().getStringExtra("watermarkfile") != null) {
            getIntent().getStringExtra("overlay_file");
            getIntent().getStringExtra("watermarkfile");
        }
        activity = this;
        MyApplications app = MyApplications.getInstance();
        this.imageLoader = ImageLoader.getInstance();
        // Configures the same global ImageLoader defaults as DisplayPhotosActivity: memory and
        // disk cache with EXIF orientation.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
        displayOptions.cacheInMemory(true);
        displayOptions.cacheOnDisk(true);
        displayOptions.considerExifParams(true);
        configBuilder.defaultDisplayImageOptions(displayOptions.build());
        this.imageLoader.init(configBuilder.build());
        this.backButton = (ImageView) findViewById(R.id.back);
        this.saveButton = (ImageView) findViewById(R.id.clicka_lay);
        this.selectedContainer = (LinearLayout) findViewById(R.id.addlay);
        this.totalText = (TextView) findViewById(R.id.listtotal);
        this.titleText = (TextView) findViewById(R.id.title);
        Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.otf");
        Typeface.createFromAsset(getAssets(), "Montserrat-Light_0.otf");
        this.titleText.setTextSize(18.0f);
        // folderGrid has to be assigned before the delayed loader below runs, because the loader
        // sets its adapter.
        this.folderGrid = (GridView) findViewById(R.id.gv_folder);
        this.folderGrid.setOnItemClickListener(new FolderItemClickListener());
        this.backButton.setOnClickListener(new BackClickListener());
        // Delays the MediaStore scan by 200 ms, so it runs after onCreate has returned.
        new Handler().postDelayed(new LoadImagesRunnable(), 200L);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sizes the back button against a 1080x1920 reference. A 720x1280 screen gives 46x46 px
        // with a 26 px left margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((width * 70) / 1080, (height * 70) / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins((width * 40) / 1080, 0, 0, 0);
        this.backButton.setLayoutParams(layoutParams);
        new LinearLayout.LayoutParams((width * 75) / 1080, (height * 75) / 1920).gravity = Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void onResume() {
        // Refreshes the count and title each time the screen returns.
        this.totalText.setText("(Images" + SelectedImages.photos.size() + ")");
        this.titleText.setText("Gallery");
        this.selectedContainer.removeAllViews();
        for (int i = 0; i < SelectedImages.photos.size(); i++) {
        }
        // Attaches the save listener on every resume.
        this.saveButton.setOnClickListener(new SaveImagesClickListener());
        super.onResume();
    }
}
