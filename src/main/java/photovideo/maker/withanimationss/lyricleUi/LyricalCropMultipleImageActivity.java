/*
 * Lets the user pick between two and eight photos from one folder of
 * DisplayFolderActivity.folders, keeping the picks in the shared SelectedImages.photos list.
 * Tapping a grid cell toggles that path in the list, and each pick is mirrored by a removable
 * thumbnail in a strip. The list and the strip stay in the same order because both insert new
 * entries at the front, so a list index is also a child index in the strip. onResume rebuilds the
 * strip from the list, and the next button opens LyricalCropActivity once enough photos are
 * chosen.
 */
package photovideo.maker.withanimationss.lyricleUi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import lib.app.core.ui.adapter.PhotoGridAdapter;
import photovideo.maker.withanimationss.data.SelectedImages;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class LyricalCropMultipleImageActivity extends AppCompatActivity {
    public ImageView backButton;
    public ImageView nextButton;
    public GridView folderGrid;
    public Typeface regularTypeface;
    public Typeface lightTypeface;
    public ImageLoader imageLoader;
    /**
     * Index into DisplayFolderActivity.folders, read from the "value" extra in onCreate (0 when
     * absent); the grid, the title and every tap find their folder through it.
     */
    public int folderIndex;
    public PhotoGridAdapter folderAdapter;
    public static Activity activityInstance;
    public LinearLayout thumbnailContainer;
    public TextView titleText;
    /**
     * Shows the selection size as "(Images" + count + ")", e.g. "(Images3)" for three picks; every
     * change to the list rewrites it.
     */
    public TextView totalCountText;
    public int selectedCount = 0;

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Toggles the tapped path: a path already in the list is removed together with the
            // thumbnail at the same index, otherwise it is added at the front if there is room.
            String selectedPath = DisplayFolderActivity.folders.get(folderIndex).imagePaths.get(position);
            boolean alreadySelected = false;
            for (int i = 0; i < SelectedImages.photos.size(); i++) {
                if (SelectedImages.photos.get(i).equals(DisplayFolderActivity.folders.get(folderIndex).imagePaths.get(position))) {
                    // Removing view i relies on thumbnail i showing photo i, which holds because
                    // picks and thumbnails are both inserted at index 0.
                    SelectedImages.photos.remove(i);
                    LyricalCropMultipleImageActivity.this.thumbnailContainer.removeViewAt(i);
                    LyricalCropMultipleImageActivity.this.totalCountText.setText("(Images" + SelectedImages.photos.size() + ")");
                    alreadySelected = true;
                }
            }
            if (!alreadySelected) {
                // Caps the selection at 8: with 8 already chosen, a new tap only shows a toast and
                // changes nothing.
                if (SelectedImages.photos.size() < 8) {
                    // The path is added to the list before its thumbnail is built, so the count
                    // text written inside addTrailThumbnail already includes it.
                    SelectedImages.photos.add(0, selectedPath);
                    LyricalCropMultipleImageActivity.this.selectedCount++;
                    LyricalCropMultipleImageActivity.this.addTrailThumbnail(selectedPath);
                } else {
                    Toast.makeText(LyricalCropMultipleImageActivity.this, "Max 8 Images", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every tap, whether the path was added, removed or refused, so the grid
            // redraws from the current selection.
            LyricalCropMultipleImageActivity.this.folderAdapter.notifyDataSetChanged();
        }
    }

    public class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // At least 2 photos are needed to go on; the crop screen's intent is handed to the ad
            // helper to start.
            if (SelectedImages.photos.size() >= 2) {
                GoogleAds.callFullScreenIntent(LyricalCropMultipleImageActivity.this, new Intent(LyricalCropMultipleImageActivity.this, LyricalCropActivity.class), false);
                return;
            }
            Toast.makeText(LyricalCropMultipleImageActivity.this.getApplicationContext(), "Must be select 8 photos", Toast.LENGTH_SHORT).show();
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            LyricalCropMultipleImageActivity.this.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_foleder_photo_to_video);
        this.thumbnailContainer = (LinearLayout) findViewById(R.id.addlay);
        // The strip starts empty here; onResume, which follows onCreate, fills it from the shared
        // list.
        this.thumbnailContainer.removeAllViews();
        SelectedImages.photos.size();
        LinearLayout linAds = (LinearLayout) findViewById(R.id.ll_ads);

        RelativeLayout removeBorderLayout = (RelativeLayout) findViewById(R.id.rl_remove_border);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets up the global ImageLoader with disk and memory caching and EXIF-aware orientation;
        // the thumbnails load through this same instance.
        this.imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder imageLoaderBuilder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        imageLoaderBuilder.defaultDisplayImageOptions(builder.build());
        this.imageLoader.init(imageLoaderBuilder.build());
        activityInstance = this;
        this.backButton = (ImageView) findViewById(R.id.back);
        this.nextButton = (ImageView) findViewById(R.id.clicka_lay);
        folderGrid = findViewById(R.id.gv_folder);
        folderIndex = getIntent().getIntExtra("value", 0);
        folderAdapter = new PhotoGridAdapter(this, DisplayFolderActivity.folders, folderIndex);
        // Adapter failures are printed and skipped, leaving the grid empty instead of ending the
        // screen.
        try {
            folderGrid.setAdapter(folderAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        folderGrid.setNumColumns(3);
        totalCountText = (TextView) findViewById(R.id.listtotal);
        this.titleText = (TextView) findViewById(R.id.title);
        // A folderIndex outside the folders list ends up here, and the title keeps its layout
        // text.
        try {
            this.titleText.setText(DisplayFolderActivity.folders.get(folderIndex).folderName);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.regularTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.otf");
        this.lightTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light_0.otf");
        this.titleText.setTypeface(this.regularTypeface);
        this.titleText.setTextSize(18.0f);
        totalCountText.setTypeface(this.lightTypeface);
        folderGrid.setOnItemClickListener(new ItemClickListener());
        this.nextButton.setOnClickListener(new NextClickListener());
        this.backButton.setOnClickListener(new BackClickListener());
        // Sizes scale from a 1080x1920 reference with integer division; on a 720x1280 screen the
        // back button becomes 70*720/1080 = 46 px wide, 46 px tall, with a 26 px left margin.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams((width * 70) / 1080, (height * 70) / 1920);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonParams.setMargins((width * 40) / 1080, 0, 0, 0);
        this.backButton.setLayoutParams(backButtonParams);
        new LinearLayout.LayoutParams((width * 75) / 1080, (height * 75) / 1920).gravity = Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Builds one strip entry for a path the caller has already put in the list, and places it at
     * the front of the strip; the list itself is not changed here.
     */
    public void addTrailThumbnail(String imagePath) {
        View trailLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_trail_layout, null, false);
        RoundedImageView trailImage = (RoundedImageView) trailLayout.findViewById(R.id.imgtrail);
        ImageView closeButton = (ImageView) trailLayout.findViewById(R.id.closetrail);
        ImageLoader.getInstance().displayImage("file:///" + imagePath, trailImage, new DisplayImageOptions.Builder().build());
        int width = getResources().getDisplayMetrics().widthPixels;
        // The corner radius scales with screen width, e.g. 25*720/1080 = 16 px on a 720 px wide
        // screen.
        trailImage.setCornerRadius((float) ((25 * width) / 1080));
        trailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams((width * 60) / 1080, (getResources().getDisplayMetrics().heightPixels * 60) / 1920);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at tap time, not when the view was made, so it is still right
                // after earlier removals shifted the strip; it must be read before removeView,
                // after which the view has no index.
                SelectedImages.photos.remove(LyricalCropMultipleImageActivity.this.thumbnailContainer.indexOfChild(trailLayout));
                LyricalCropMultipleImageActivity.this.folderAdapter.notifyDataSetChanged();
                LyricalCropMultipleImageActivity.this.totalCountText.setText("(Images" + SelectedImages.photos.size() + ")");
                LyricalCropMultipleImageActivity.this.thumbnailContainer.removeView(trailLayout);
            }
        });
        // Index 0 mirrors photos.add(0, ...) so the list and the strip keep the same order.
        this.thumbnailContainer.addView(trailLayout, 0);
        this.totalCountText.setText("(Images" + SelectedImages.photos.size() + ")");
    }

    @Override
    public void onResume() {
        // Rebuilds the strip from SelectedImages.photos each time the screen shows, so it matches
        // the shared list whatever happened to it while the screen was hidden.
        this.thumbnailContainer.removeAllViews();
        this.totalCountText.setText("(Images" + SelectedImages.photos.size() + ")");
        // Walks the list backwards because each entry goes to the front: for [A, B, C] it adds C,
        // then B before it, then A, giving A, B, C.
        for (int i = SelectedImages.photos.size() - 1; i >= 0; i--) {
            addTrailThumbnail(SelectedImages.photos.get(i));
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
