/*
 * Shows the images of one gallery folder in a three-column grid and lets the user pick one of
 * them. The folder is chosen by the "value" extra, an index into the static folder list that
 * FolderImageActivity builds. Picks live in the shared SelectedImages.photos list, which holds at
 * most one entry here. Adding a pick opens ImageCropActivity on that path. A strip of thumbnails
 * in selectedContainer mirrors the list index for index, because both insert at position 0. The
 * strip is rebuilt from the list on every resume.
 */
package photovideo.maker.withanimationss.SpectrumUI.activity;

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

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import lib.app.core.ui.adapter.PhotoGridAdapter;
import photovideo.maker.withanimationss.data.SelectedImages;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class DisplayPhotosActivity extends AppCompatActivity {
    /**
     * Set to the current instance in onCreate, so other screens can reach it.
     */
    public static Activity instance;
    public int addedCount = 0;
    public ImageView backButton;
    public ImageView clickaButton;
    public PhotoGridAdapter imageAdapter;
    public ImageLoader imageLoader;
    public Typeface lightTypeface;
    public GridView folderGrid;
    /**
     * Index into FolderImageActivity.folders; it must stay valid while this screen is open.
     */
    public int folderIndex;
    public Typeface regularTypeface;
    public LinearLayout selectedContainer;
    public TextView titleText;
    public TextView totalText;

    public class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            DisplayPhotosActivity.this.onBackPressed();
        }
    }

    public class GridItemClickListener implements AdapterView.OnItemClickListener {
        public GridItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The grid position is also the index into the chosen folder's path list.
            final String imagePath = FolderImageActivity.folders.get(DisplayPhotosActivity.this.folderIndex).imagePaths.get(position);
            boolean removed = false;
            // A matching entry is removed together with the thumbnail at the same index. This
            // relies on the strip order matching the list order.
            for (int i = 0; i < SelectedImages.photos.size(); i++) {
                if (SelectedImages.photos.get(i).equals(FolderImageActivity.folders.get(DisplayPhotosActivity.this.folderIndex).imagePaths.get(position))) {
                    SelectedImages.photos.remove(i);
                    DisplayPhotosActivity.this.selectedContainer.removeViewAt(i);
                    // Shows the count, for example "(Images1)".
                    DisplayPhotosActivity.this.totalText.setText("(Images" + SelectedImages.photos.size() + ")");
                    removed = true;
                }
            }
            if (!removed) {
                // Caps the selection at one image; a second pick only shows a toast.
                if (SelectedImages.photos.size() < 1) {
                    // Inserted at index 0 to match addSelectedThumbnail, which adds the view at
                    // position 0.
                    SelectedImages.photos.add(0, imagePath);
                    DisplayPhotosActivity.this.addedCount++;
                    DisplayPhotosActivity.this.addSelectedThumbnail(imagePath);
                    if (SelectedImages.photos.size() > 0) {
                        // Opens the crop screen on the newly picked path.
                        Intent intent = new Intent(DisplayPhotosActivity.this.getApplicationContext(), ImageCropActivity.class);
                        intent.putExtra("Path", SelectedImages.photos.get(0));
                        DisplayPhotosActivity.this.startActivity(intent);
                    }
                } else {
                    Toast.makeText(DisplayPhotosActivity.this, "Max 1 Images", Toast.LENGTH_SHORT).show();
                }
            }
            // Rebinds the grid cells after the selection has changed.
            DisplayPhotosActivity.this.imageAdapter.notifyDataSetChanged();
        }
    }

    public class NoOpClickListener implements View.OnClickListener {
        public NoOpClickListener() {
        }

        @Override
        public void onClick(View view) {
            SelectedImages.photos.size();
        }
    }

    /**
     * Inflates one thumbnail for the strip and loads the image into it through the shared
     * ImageLoader. Its close icon removes both the list entry and the view.
     */
    public void addSelectedThumbnail(String imagePath) {
        final View trailView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_trail_layout, null, false);
        RoundedImageView roundedImageView = trailView.findViewById(R.id.imgtrail);
        ImageView imageView = trailView.findViewById(R.id.closetrail);
        ImageLoader.getInstance().displayImage("file:///" + imagePath, roundedImageView, new DisplayImageOptions.Builder().build());
        // The radius scales with screen width against a 1080-pixel reference: a 720-pixel screen
        // gives 720*25/1080 = 16.
        roundedImageView.setCornerRadius((getResources().getDisplayMetrics().widthPixels * 25) / 1080);
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The close icon is 60 px on a 1080x1920 reference, scaled to the real screen and pinned
        // to the right edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, (getResources().getDisplayMetrics().heightPixels * 60) / 1920);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is read before removeView below. Once the view is detached,
                // indexOfChild no longer finds it.
                SelectedImages.photos.remove(DisplayPhotosActivity.this.selectedContainer.indexOfChild(trailView));
                DisplayPhotosActivity.this.imageAdapter.notifyDataSetChanged();
                DisplayPhotosActivity.this.totalText.setText("(Images" + SelectedImages.photos.size() + ")");
                DisplayPhotosActivity.this.selectedContainer.removeView(trailView);
            }
        });
        // Newest thumbnails go first, the same order used by photos.add(0, ...).
        this.selectedContainer.addView(trailView, 0);
        this.totalText.setText("(Images" + SelectedImages.photos.size() + ")");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.get_foleder_photo_to_video);
        this.selectedContainer = (LinearLayout) findViewById(R.id.addlay);
        // Starts with an empty strip; onResume fills it from the list.
        this.selectedContainer.removeAllViews();
        SelectedImages.photos.size();
        instance = this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_ads);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_remove_border);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyApplications app = MyApplications.getInstance();
        this.imageLoader = ImageLoader.getInstance();
        // Configures the global ImageLoader with memory and disk caching and EXIF-aware
        // orientation as its default display options.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
        displayOptions.cacheInMemory(true);
        displayOptions.cacheOnDisk(true);
        displayOptions.considerExifParams(true);
        configBuilder.defaultDisplayImageOptions(displayOptions.build());
        this.imageLoader.init(configBuilder.build());
        this.backButton = (ImageView) findViewById(R.id.back);
        this.clickaButton = (ImageView) findViewById(R.id.clicka_lay);
        this.folderGrid = (GridView) findViewById(R.id.gv_folder);
        // Defaults to the first folder when the extra is absent.
        this.folderIndex = getIntent().getIntExtra("value", 0);
        // The adapter gets the whole folder list plus the index of the folder to show.
        this.imageAdapter = new PhotoGridAdapter(this, FolderImageActivity.folders, this.folderIndex);
        this.folderGrid.setAdapter(this.imageAdapter);
        this.folderGrid.setNumColumns(3);
        this.totalText = (TextView) findViewById(R.id.listtotal);
        this.titleText = (TextView) findViewById(R.id.title);
        this.titleText.setText(FolderImageActivity.folders.get(this.folderIndex).folderName);
        this.regularTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.otf");
        this.lightTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light_0.otf");
        this.titleText.setTypeface(this.regularTypeface);
        this.titleText.setTextSize(18.0f);
        this.totalText.setTypeface(this.lightTypeface);
        this.folderGrid.setOnItemClickListener(new GridItemClickListener());
        this.clickaButton.setOnClickListener(new NoOpClickListener());
        this.backButton.setOnClickListener(new BackClickListener());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((width * 70) / 1080, (height * 70) / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins((width * 40) / 1080, 0, 0, 0);
        new LinearLayout.LayoutParams((width * 75) / 1080, (height * 75) / 1920).gravity = Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void onResume() {
        this.selectedContainer.removeAllViews();
        this.totalText.setText("(Images" + SelectedImages.photos.size() + ")");
        // Walks the list backwards because each thumbnail is inserted at position 0. For a list
        // [a, b], b is added first and a is then put in front, which gives [a, b].
        for (int size = SelectedImages.photos.size() - 1; size >= 0; size--) {
            addSelectedThumbnail(SelectedImages.photos.get(size));
        }
        super.onResume();
    }
}
