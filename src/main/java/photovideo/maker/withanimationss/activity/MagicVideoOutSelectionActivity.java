/*
 * Lets the user pick images from the device's external MediaStore, grouped by parent folder, and
 * hands the chosen path back to the caller. A cursor loader queries the images, and onLoadFinished
 * groups the rows into foldersArrayList. A vertical folder list and a three-column grid both read
 * that list; the grid shows the folder at index selectedpositionvideo. Grid taps toggle paths in
 * selectedArrayList, which also feeds the check marks, a horizontal strip of chosen images and the
 * Done button. With the "check" extra set, at most one image can be chosen; otherwise any number
 * can. An "ArrangeActivity" extra preloads earlier choices.
 */
package photovideo.maker.withanimationss.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.RecyclerViewMargin;
import photovideo.maker.withanimationss.helper.Utility;
import photovideo.maker.withanimationss.model.FolderData;
import photovideo.maker.withanimationss.model.ImageData;

/**
 * Acts as its own loader callbacks, so the cursor arrives in onLoadFinished on the main thread,
 * where the shared lists and adapters are changed without locking.
 */
public class MagicVideoOutSelectionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private RecyclerView recycleview_video;
    private CustomAdapter adapter;
    private TextView tvNoImage;
    private VideoListAdapter videoListAdapter;
    private TextView tv_countimages;
    /**
     * Set from the "check" extra. When true, the grid allows only one chosen image at a time; when
     * false, each tap toggles an image in or out of the selection.
     */
    boolean checkImage;
    /**
     * Rebuilt from scratch on each load. It holds one entry per parent directory, in the order
     * each directory first appears in the cursor, and both the folder list and the image grid
     * index into it.
     */
    private ArrayList<FolderData> foldersArrayList = new ArrayList<>();
    /**
     * Index into foldersArrayList of the folder whose images the grid shows; a folder tap sets it
     * together with selectedpositionfolder.
     */
    private int selectedpositionvideo = 0;
    /**
     * Index of the highlighted folder row. It survives reloads, so if a new load yields fewer
     * folders, the lookup at the end of onLoadFinished throws and is caught.
     */
    private int selectedpositionfolder = 0;
    private SelectedImageAdapter selectedImageAdapter;
    /**
     * Chosen image paths, in tap order. The grid's check marks, the strip and the Done result all
     * read this one list. ImageData.selected is only written in this class, never read.
     */
    private final ArrayList<String> selectedArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for this screen; the flags are applied before the layout is
        // inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_video_image_selection_duplicate);
        RecyclerView rvFolder = findViewById(R.id.rvFolder);
        recycleview_video = findViewById(R.id.rvImage);
        RecyclerView rvSelected = findViewById(R.id.rvSelected);
        tvNoImage = findViewById(R.id.tvNoImage);
        ImageView btnDone = findViewById(R.id.btnDone);
        tv_countimages = findViewById(R.id.tv_countimages);
        ImageView ivBack = findViewById(R.id.iv_back);
        rvSelected.addItemDecoration(new RecyclerViewMargin(8));
        // A missing extra defaults to false, which means multi-select mode.
        checkImage = getIntent().getBooleanExtra("check", false);
        try {
            // Preloads earlier choices only when the caller sets "ArrangeActivity". If the
            // "SelectedImages" list is missing, addAll throws a NullPointerException, which the
            // inner catch swallows, so the screen opens with nothing selected. Only the
            // empty-state text is set here, not the count label.
            if (getIntent().getBooleanExtra("ArrangeActivity", false)) {
                try {
                    ArrayList<String> selectedArray = getIntent().getStringArrayListExtra("SelectedImages");
                    selectedArrayList.addAll(selectedArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedArrayList.size() == 0) {
                    tvNoImage.setVisibility(View.VISIBLE);
                } else {
                    tvNoImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        recycleview_video.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CustomAdapter();
        rvFolder.setHasFixedSize(true);
        rvFolder.setAdapter(adapter);
        videoListAdapter = new VideoListAdapter();
        recycleview_video.setHasFixedSize(true);
        recycleview_video.setAdapter(videoListAdapter);
        rvSelected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedImageAdapter = new SelectedImageAdapter();
        rvSelected.setHasFixedSize(true);
        rvSelected.setAdapter(selectedImageAdapter);
        try {
            // Starts loader id 2, or reconnects to it when the activity is re-created; the result
            // arrives in onLoadFinished.
            LoaderManager.getInstance(this).initLoader(2, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Done needs at least one path, and only the first entry of selectedArrayList is returned.
        // It goes into "ImagePath" on the same Intent that started this screen, so the caller's
        // own extras come back with it. Utility.editingBitmap is cleared before finishing.
        btnDone.setOnClickListener(v -> {
            if (1 <= selectedArrayList.size()) {
                try {
                    Utility.editingBitmap = null;
                    setResult(RESULT_OK, getIntent().putExtra("ImagePath", selectedArrayList.get(0)));
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please select more then 1 images.", Toast.LENGTH_SHORT).show();
            }
        });
        ivBack.setOnClickListener(view -> onBackPressed());
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        // Queries every external image with all columns, no filter and the provider's default
        // order; the grouping happens in onLoadFinished rather than in the query.
        Uri query_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return new CursorLoader(
                this,
                query_uri,
                null,
                null,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // A fresh list on each load drops the old ImageData objects. The selection still shows
        // because binding checks selectedArrayList, not the selected flag.
        foldersArrayList = new ArrayList<>();
        try {
            // On an empty cursor moveToFirst returns false, but the do-while still runs once.
            // getString then throws, the inner catch swallows it, and moveToNext ends the loop
            // with no folders.
            cursor.moveToFirst();
            do {
                try {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // The folder key is the absolute path of the image's parent directory. For
                    // example, /sdcard/DCIM/Camera/a.jpg groups under /sdcard/DCIM/Camera.
                    File imageFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))).getParentFile();
                    long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    boolean isFolderAvailable = false;
                    int position = 0;
                    // Linear search over the folders found so far, comparing full paths exactly,
                    // so two directories with the same display name stay separate. The cost grows
                    // with rows times folders.
                    for (int i = 0; i < foldersArrayList.size(); i++) {
                        try {
                            if (foldersArrayList.get(i).getFolderName().equals(imageFile.getAbsolutePath())) {
                                position = i;
                                isFolderAvailable = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Builds a new list holding the folder's current images plus this one and
                    // swaps it in, rather than appending in place. setCountadd is called once per
                    // image added, in both branches.
                    if (isFolderAvailable) {
                        try {
                            ArrayList<ImageData> imageDataTemp = new ArrayList<>();
                            ImageData imageData = new ImageData();
                            imageData.setImagePath(imagePath);
                            imageData.setSelected(false);
                            imageData.setCount(0);
                            imageData.setVideoSize(videoSize);

                            imageDataTemp.addAll(foldersArrayList.get(position).getImageData());
                            imageDataTemp.add(imageData);
                            foldersArrayList.get(position).setCountadd();
                            foldersArrayList.get(position).setImageData(imageDataTemp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // First image of an unseen directory: creates a folder with its full path
                        // as key and its last path segment as display name. It starts with this
                        // single image, so every folder has at least one image.
                        try {
                            ArrayList<ImageData> imageDataTemp = new ArrayList<>();
                            ImageData imageData = new ImageData();
                            imageData.setImagePath(imagePath);
                            imageData.setSelected(false);
                            imageData.setCount(0);
                            imageData.setVideoSize(videoSize);
                            imageDataTemp.add(imageData);
                            FolderData folderData = new FolderData();
                            folderData.setFolderName(imageFile.getAbsolutePath());
                            folderData.setName(imageFile.getName());
                            folderData.setImageData(imageDataTemp);
                            folderData.setCountadd();
                            foldersArrayList.add(folderData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marks the remembered folder as selected. If the list is empty or shorter than
            // selectedpositionfolder, this throws and is caught, and then neither adapter is
            // notified. The row highlight itself is drawn from selectedpositionfolder, not from
            // this flag.
            foldersArrayList.get(selectedpositionfolder).setSelected(true);
            adapter.notifyDataSetChanged();
            // videoListAdapter is assigned in onCreate before the loader starts, so this guard
            // passes in the shown flow.
            if (videoListAdapter == null) {
                return;
            }
            videoListAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to release here: the cursor's rows were copied into foldersArrayList, and the cursor
     * itself is not kept.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Vertical folder list backed by foldersArrayList; a tap switches which folder the image grid
     * shows.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int BANNER_AD_VIEW_TYPE = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The banner type is chosen only for null entries. onLoadFinished adds no nulls, so in
            // the shown flow every row uses the folder layout.
            if (viewType == BANNER_AD_VIEW_TYPE) {
                View bannerLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_place, parent, false);
                return new AdViewHolder(bannerLayoutView);
            } else {
                View menuItemLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adepter_gallery_folderlist, parent, false);
                return new MyViewHolder(menuItemLayoutView);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                if (getItemViewType(position) != BANNER_AD_VIEW_TYPE) {
                    MyViewHolder folderHolder = (MyViewHolder) holder;
                    File folderAbsoluteName = new File(foldersArrayList.get(position).getFolderName());
                    folderHolder.tv_foldername.setText(folderAbsoluteName.getName());
                    folderHolder.tvcount.setText(foldersArrayList.get(position).getCount() + "");
                    // A folder's thumbnail is its first image, which always exists because a
                    // folder is created holding one image.
                    Glide.with(MagicVideoOutSelectionActivity.this).load(foldersArrayList.get(position).getImageData().get(0).imagePath).into(folderHolder.imgThumbnail);
                    if (position == selectedpositionfolder) {
                        folderHolder.imgSelect.setImageResource(R.drawable.ic_select_svg);
                    } else {
                        folderHolder.imgSelect.setImageResource(R.drawable.ic_unselect_svg);
                    }
                    // The lambda captures the position at bind time. It refreshes only the old and
                    // new rows, points the grid at the tapped folder, and installs a new
                    // VideoListAdapter so the grid drops its rows and rebinds them for that
                    // folder.
                    folderHolder.itemView.setOnClickListener(view -> {
                        try {
                            int previousPos = selectedpositionfolder;
                            selectedpositionfolder = position;
                            notifyItemChanged(previousPos);
                            notifyItemChanged(selectedpositionfolder);
                            selectedpositionvideo = position;
                            videoListAdapter = new VideoListAdapter();
                            recycleview_video.setAdapter(videoListAdapter);
                        } catch (Exception ignored) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return foldersArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return foldersArrayList.get(position) == null ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llMain;
            TextView tv_foldername, tvcount;
            ImageView imgThumbnail, imgSelect;

            MyViewHolder(View itemView) {
                super(itemView);
                llMain = itemView.findViewById(R.id.llMain);
                tv_foldername = itemView.findViewById(R.id.tvFolderName);
                tvcount = itemView.findViewById(R.id.tvcount);
                imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
                imgSelect = itemView.findViewById(R.id.imgSelect);
                // Square cell of screen width / 3.8, truncated. On a 1080-pixel-wide screen, 1080
                // / 3.8 = 284.2, so 284 px.
                int width1 = (int) (itemView.getResources().getDisplayMetrics().widthPixels / 3.8);
                llMain.getLayoutParams().width = width1;
                llMain.getLayoutParams().height = width1;
                llMain = itemView.findViewById(R.id.llMain);
            }
        }

        /**
         * Inflates the ad placeholder layout; nothing is bound into it here.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lv_nativeads;

            AdViewHolder(@NonNull View itemView) {
                super(itemView);
                lv_nativeads = itemView.findViewById(R.id.lv_nativeads);
            }
        }

    }


    /**
     * Three-column grid of the images in the folder at selectedpositionvideo; taps edit
     * selectedArrayList through addtoSelection.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int BANNER_AD_VIEW_TYPE = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == BANNER_AD_VIEW_TYPE) {
                View bannerLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_place, parent, false);
                return new AdViewHolder(bannerLayoutView);
            } else {
                View menuItemLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adepter_image_list, parent, false);
                return new MyViewHolder(menuItemLayoutView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (getItemViewType(i) == BANNER_AD_VIEW_TYPE) {
                AdViewHolder bannerHolder = (AdViewHolder) holder;
            } else {
                MyViewHolder imageHolder = (MyViewHolder) holder;
                Glide.with(MagicVideoOutSelectionActivity.this).load(foldersArrayList.get(selectedpositionvideo).getImageData().get(i).imagePath).into(imageHolder.imgThumbnail);
                // The check mark comes from exact membership in selectedArrayList, so it stays
                // correct after reloads and after removals from the strip.
                if (selectedArrayList.contains(foldersArrayList.get(selectedpositionvideo).getImageData().get(i).getImagePath())) {
                    imageHolder.iv_selection.setImageResource(R.drawable.ic_select_svg);
                } else {
                    imageHolder.iv_selection.setImageResource(R.drawable.ic_unselect_svg);
                }
                imageHolder.itemView.setOnClickListener(view -> {
                    try {
                        // Single-select mode. Tapping the chosen image clears it. Tapping another
                        // image while one is chosen only shows a toast, so the user must clear the
                        // first one. With nothing chosen, the tap selects.
                        if (checkImage) {
                            if (selectedArrayList.contains(foldersArrayList.get(selectedpositionvideo).getImageData().get(i).getImagePath())) {
                                foldersArrayList.get(selectedpositionvideo).getImageData().get(i).setSelected(false);
                                imageHolder.iv_selection.setImageResource(R.drawable.ic_unselect_svg);
                                addtoSelection(foldersArrayList.get(selectedpositionvideo).getImageData().get(i).imagePath);
                                if (selectedArrayList.size() == 0) {
                                    tvNoImage.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoImage.setVisibility(View.GONE);
                                }
                                // Full rebind, so every cell's icon is recomputed from
                                // selectedArrayList.
                                notifyDataSetChanged();

                            } else if (1 <= selectedArrayList.size()) {
                                Toast.makeText(MagicVideoOutSelectionActivity.this, "Maximum select one image..", Toast.LENGTH_SHORT).show();
                            } else {
                                foldersArrayList.get(selectedpositionvideo).getImageData().get(i).setSelected(true);
                                imageHolder.iv_selection.setImageResource(R.drawable.ic_select_svg);
                                if (1 <= selectedArrayList.size()) {
                                    Toast.makeText(MagicVideoOutSelectionActivity.this, "Maximum select one image..", Toast.LENGTH_SHORT).show();
                                } else {
                                    addtoSelection(foldersArrayList.get(selectedpositionvideo).getImageData().get(i).imagePath);
                                    if (selectedArrayList.size() == 0) {
                                        tvNoImage.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNoImage.setVisibility(View.GONE);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Multi-select mode: any number of images. The icon flips at once, and
                            // addtoSelection toggles the path in or out.
                            if (selectedArrayList.contains(foldersArrayList.get(selectedpositionvideo).getImageData().get(i).getImagePath())) {
                                foldersArrayList.get(selectedpositionvideo).getImageData().get(i).setSelected(false);
                                imageHolder.iv_selection.setImageResource(R.drawable.ic_unselect_svg);
                            } else {
                                foldersArrayList.get(selectedpositionvideo).getImageData().get(i).setSelected(true);
                                imageHolder.iv_selection.setImageResource(R.drawable.ic_select_svg);
                            }
                            addtoSelection(foldersArrayList.get(selectedpositionvideo).getImageData().get(i).imagePath);
                            if (selectedArrayList.size() == 0) {
                                tvNoImage.setVisibility(View.VISIBLE);
                            } else {
                                tvNoImage.setVisibility(View.GONE);
                            }
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            try {
                // Returns 0 instead of failing before the first load or when the index is past the
                // end of the folder list.
                return foldersArrayList.get(selectedpositionvideo).getImageData().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Toggles a path. It removes the first entry equal to path ignoring case and returns;
         * otherwise it appends. Either way it updates the label and refreshes the strip. For
         * example, with ["/a/x.jpg"], passing "/a/X.JPG" removes it, and the label reads "0 Select
         * Images".
         */
        void addtoSelection(String path) {
            for (int i = 0; i < selectedArrayList.size(); i++) {
                if (selectedArrayList.get(i).equalsIgnoreCase(path)) {
                    selectedArrayList.remove(i);
                    tv_countimages.setText(selectedArrayList.size() + " Select Images");
                    selectedImageAdapter.notifyDataSetChanged();
                    return;
                }
            }
            selectedArrayList.add(path);
            tv_countimages.setText(selectedArrayList.size() + " Select Images");
            selectedImageAdapter.notifyDataSetChanged();

        }

        @Override
        public int getItemViewType(int position) {
            // As in the folder list, a null entry would pick the ad layout; onLoadFinished never
            // stores null image entries.
            return (foldersArrayList.get(selectedpositionvideo).getImageData().get(position) == null) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llMain;
            ImageView imgThumbnail, iv_selection;

            MyViewHolder(View itemView) {
                super(itemView);
                llMain = itemView.findViewById(R.id.llMain);
                imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
                iv_selection = itemView.findViewById(R.id.iv_selection);
                // On a 1080-pixel-wide screen, 1080 / 4.2 = 257.1, so each cell is a 257 px
                // square.
                int width1 = (int) (itemView.getResources().getDisplayMetrics().widthPixels / 4.2);
                llMain.getLayoutParams().width = width1;
                llMain.getLayoutParams().height = width1;
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lv_nativeads;

            AdViewHolder(@NonNull View itemView) {
                super(itemView);
                lv_nativeads = itemView.findViewById(R.id.lv_nativeads);
            }
        }

    }

    /**
     * Horizontal strip of chosen images in the order they were picked; each item's remove button
     * edits selectedArrayList directly.
     */
    class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int ITEM_DATA = 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType always returns ITEM_DATA, so the null branch is not taken.
            if (viewType == ITEM_DATA) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false);
                return new ItemHolder(view);
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == ITEM_DATA) {
                ItemHolder holder2 = (ItemHolder) holder;
                // Loads through the application context, center-cropped, with the loading drawable
                // as a thumbnail while it loads and the launcher icon if loading fails.
                Glide.with(getApplicationContext())
                        .load(selectedArrayList.get(position))
                        .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher))
                        .thumbnail(Glide.with(getApplicationContext()).load(R.drawable.ic_loading_gif))
                        .into(holder2.imgThumbnail);

                // Removes by the position captured at bind time; the closing notifyDataSetChanged
                // rebinds every item, so later taps use fresh positions. The grid is refreshed
                // too, so its check mark for the removed path disappears.
                holder2.imgRemove.setOnClickListener(v -> {
                    selectedArrayList.remove(position);
                    videoListAdapter.notifyDataSetChanged();
                    tv_countimages.setText(selectedArrayList.size() + " Select Images");
                    if (selectedArrayList.size() == 0) {
                        tvNoImage.setVisibility(View.VISIBLE);
                    } else {
                        tvNoImage.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                });
            }
        }

        @Override
        public int getItemCount() {
            return selectedArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return ITEM_DATA;
        }

        class ItemHolder extends RecyclerView.ViewHolder {

            /**
             * Field initializers run after super(itemView) in the constructor, so itemView is
             * already set when these lookups run.
             */
            LinearLayout llMain = itemView.findViewById(R.id.llMain);
            ImageView imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            ImageView imgRemove = itemView.findViewById(R.id.imgRemove);

            ItemHolder(View itemView) {
                super(itemView);
                // Integer division: a 1080-pixel-wide screen gives 216 px squares.
                int width1 = itemView.getResources().getDisplayMetrics().widthPixels / 5;
                llMain.getLayoutParams().width = width1;
                llMain.getLayoutParams().height = width1;
            }
        }
    }
}
