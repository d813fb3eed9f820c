/*
 * Shows the image files found under a GalleryApp folder on external storage in a swipeable,
 * zoomable pager, and lets the user delete the current image, share it, or offer it to a "Set as"
 * chooser. onCreate wires the four buttons, reads the starting page from the intent and calls
 * loadImages. loadImages rebuilds the list by walking the folder recursively, sorts it newest
 * first, and installs a fresh adapter at startIndex. A delete removes the file, recomputes
 * startIndex and reloads from disk, and the activity finishes when no image is left. The adapter
 * reads the activity's images field on every call, and loadImages replaces that list and the
 * adapter together.
 */
package photovideo.maker.withanimationss.Mycreation.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import photovideo.maker.withanimationss.R;

public class ImageViewrActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout shareLayout;
    public LinearLayout deleteLayout;
    public ImagePagerAdapter adapter;
    public LinearLayout setAsWallpaperLayout;
    public ArrayList<File> images = new ArrayList<>();
    /**
     * Built once when the activity is created, with a trailing slash, from the external storage
     * root.
     */
    public String galleryPath = Environment.getExternalStorageDirectory() + "/GalleryApp/";
    public ImageView backButton;
    public ViewPager viewPager;
    /**
     * Page shown after each loadImages: it starts as the "setCurrentItem" extra and is moved by
     * the delete handler before it reloads.
     */
    public int startIndex = 0;

    public class ImagePagerAdapter extends RecyclePagerAdapter<ImagePagerAdapter.ImageViewHolder> {
        @Override
        public int getCount() {
            // The count is read from the activity's current list rather than a copy, so it follows
            // whatever loadImages last assigned.
            return ImageViewrActivity.this.images.size();
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent) {
            ImageViewHolder holder = new ImageViewHolder(parent);
            // Lets the gesture view cooperate with the pager, so horizontal swipes still change
            // pages while the view handles zoom and pan.
            holder.imageView.getController().enableScrollInViewPager(viewPager);
            return holder;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Holders are recycled, so each bind reloads the file at this position into the reused
            // view.
            Glide.with(ImageViewrActivity.this).load(images.get(position)).into(holder.imageView);
        }

        public class ImageViewHolder extends RecyclePagerAdapter.ViewHolder {
            public final GestureImageView imageView;

            public ImageViewHolder(ViewGroup parent) {
                // The item view is created in code as a GestureImageView, and the cast on the next
                // line relies on that.
                super(new GestureImageView(parent.getContext()));
                this.imageView = (GestureImageView) this.itemView;
            }
        }
    }

    public void onClick(View v) {



        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.lv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want delete this?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // With one image left, deleting it leaves nothing to show, so this branch
                        // finishes the activity instead of reloading.
                        if (ImageViewrActivity.this.images.size() == 1) {
                            File file = new File(ImageViewrActivity.this.images.get(ImageViewrActivity.this.viewPager.getCurrentItem()).getPath());
                            file.delete();
                            // Scanning the deleted path tells the media store about the change;
                            // the completion callback does nothing.
                            MediaScannerConnection.scanFile(ImageViewrActivity.this.getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ImageViewrActivity.this.finish();
                            return;
                        }
                        File file2 = new File(ImageViewrActivity.this.images.get(ImageViewrActivity.this.viewPager.getCurrentItem()).getPath());
                        file2.delete();
                        MediaScannerConnection.scanFile(ImageViewrActivity.this.getApplicationContext(), new String[]{file2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                        try {
                            dialog.cancel();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // The list still holds the deleted file here. Example with 5 images:
                        // deleting index 2 gives 4 > 2, so startIndex is 2, which after reload
                        // shows the image that followed it. Deleting index 4 gives 4 > 4 false, so
                        // startIndex is 3, the new last image.
                        if (ImageViewrActivity.this.images.size() - 1 > ImageViewrActivity.this.viewPager.getCurrentItem()) {
                            ImageViewrActivity.this.startIndex = ImageViewrActivity.this.viewPager.getCurrentItem();
                        } else {
                            ImageViewrActivity.this.startIndex = ImageViewrActivity.this.viewPager.getCurrentItem() - 1;
                        }
                        // The list is rebuilt from disk rather than edited in place, so it
                        // reflects whatever files still exist.
                        ImageViewrActivity.this.loadImages();
                        try {
                            dialog.cancel();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return;
            case R.id.lv_set_as_wallpapers:
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri wallpaperUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = new File(this.images.get(this.viewPager.getCurrentItem()).getAbsolutePath());
                    wallpaperUri = FileProvider.getUriForFile(this, "photovideo.maker.withanimationss.fileProvider", file);
                    wallpaperIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    wallpaperUri = Uri.fromFile(new File(this.images.get(this.viewPager.getCurrentItem()).getAbsolutePath()));
                }
                wallpaperIntent.setDataAndType(wallpaperUri, "image/*");
                // The MIME type is also passed as an extra, alongside the one already set on the
                // data.
                wallpaperIntent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(wallpaperIntent, "Set as:"));
                return;
            case R.id.lv_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri shareUri;
                // Same URI choice as the wallpaper case; the stream URI goes in EXTRA_STREAM
                // because ACTION_SEND carries no data URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file2 = new File(this.images.get(this.viewPager.getCurrentItem()).getAbsolutePath());
                    shareUri = FileProvider.getUriForFile(this, "photovideo.maker.withanimationss.fileProvider", file2);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareUri = Uri.fromFile(new File(this.images.get(this.viewPager.getCurrentItem()).getAbsolutePath()));
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
                return;
            default:
                return;
        }
    }



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_image_viewr);



        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.setAsWallpaperLayout = (LinearLayout) findViewById(R.id.lv_set_as_wallpapers);
        this.deleteLayout = (LinearLayout) findViewById(R.id.lv_delete);
        this.shareLayout = (LinearLayout) findViewById(R.id.lv_share);
        // Must be read before loadImages, which positions the pager from startIndex.
        this.startIndex = getIntent().getIntExtra("setCurrentItem", 0);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.setAsWallpaperLayout.setOnClickListener(this);
        this.deleteLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        loadImages();
    }

    /**
     * Depth-first walk that appends to the caller's list. A file is kept when its absolute path
     * contains .jpg, .png or .gif anywhere, not only at the end. If listFiles returns null, the
     * loop's exception is caught and the list keeps whatever was gathered so far.
     */
    public final void collectImages(File folder, ArrayList<File> files) {
        try {
            for (File file : folder.listFiles()) {
                if (file.isDirectory()) {
                    collectImages(file, files);
                } else if (file.getAbsolutePath().contains(".jpg")) {
                    files.add(file);
                } else if (file.getAbsolutePath().contains(".png")) {
                    files.add(file);
                } else if (file.getAbsolutePath().contains(".gif")) {
                    files.add(file);
                }
            }
            // This runs at every recursion level over the whole shared list, but the sort in
            // loadImages decides the final order anyway.
            Collections.reverse(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImages() {
        try {
            this.images = new ArrayList<>();
            File file = new File(this.galleryPath);
            // mkdir creates only the last path segment and fails quietly if a parent is missing.
            if (!file.exists()) {
                file.mkdir();
            }
            collectImages(file, this.images);
            // newest first
            Collections.sort(this.images, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    // The arguments are swapped to sort in descending order, so a file modified at
                    // time 200 comes before one modified at 100.
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });
            // An empty folder closes the viewer instead of showing an empty pager.
            if (this.images.size() == 0) {
                finish();
                return;
            }
            this.adapter = new ImagePagerAdapter();
            this.viewPager.setAdapter(this.adapter);
            // ViewPager clamps the index to the adapter's range, so an out-of-range extra lands on
            // the first or last page.
            this.viewPager.setCurrentItem(this.startIndex);
        } catch (Exception e) {
            // Any failure during the reload is only printed, so the old adapter and pager state
            // stay on screen.
            System.out.println("HHH..." + e.toString());
        }
    }
}
