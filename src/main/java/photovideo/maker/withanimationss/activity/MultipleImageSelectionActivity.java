/*
 * Lets the user pick images from the device gallery, grouped by folder, and passes the chosen file
 * paths to the next screen. A CursorLoader queries MediaStore, and onLoadFinished groups the rows
 * into foldersArrayList by parent directory. Three RecyclerView adapters share that list and
 * selectedArrayList: a folder list, a grid of the chosen folder's images, and a horizontal strip
 * of picks in tap order. The done button either returns the picks to the caller or moves on,
 * depending on the "check" and "ArrangeActivity" extras. In single-image mode the first pick goes
 * through the crop screen and lands in onActivityResult.
 */
package photovideo.maker.withanimationss.activity;

import android.content.Intent;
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

import photovideo.maker.withanimationss.MagicVideo.cropper.CropImage;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.RecyclerViewMargin;
import photovideo.maker.withanimationss.helper.Utility;
import photovideo.maker.withanimationss.model.FolderData;
import photovideo.maker.withanimationss.model.ImageData;

/**
 * The activity is its own loader callback, so the MediaStore query started in onCreate reports
 * back to onCreateLoader and onLoadFinished here.
 */
public class MultipleImageSelectionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    ImageView btnDone;
    TextView tvNoImage, tv_countimages;
    /**
     * Kept as a field so the grid's addtoSelection and the done button can refresh the strip after
     * selectedArrayList changes.
     */
    SelectedImageAdapter selectedImageAdapter;
    /**
     * Rebuilt on each onLoadFinished call and read by all three adapters by index, so positions in
     * the folder list map directly onto this list.
     */
    private ArrayList<FolderData> foldersArrayList = new ArrayList<>();
    private VideoListAdapter videoListAdapter;
    private RecyclerView recycleview_video;
    /**
     * Index into foldersArrayList of the folder whose images the grid shows; a folder tap sets it
     * together with selectedpositionfolder.
     */
    private int selectedpositionvideo = 0;
    /**
     * Index of the highlighted folder row, kept across reloads, so onLoadFinished marks the same
     * index again.
     */
    private int selectedpositionfolder = 0;
    ImageView iv_back;
    private CustomAdapter adapter;
    /**
     * Absolute file paths in the order they were picked; index 0 is what single-image mode crops
     * or returns as "path".
     */
    ArrayList<String> selectedArrayList = new ArrayList<>();
    /**
     * True selects single-image mode: at most one pick, at least one to continue, and the crop
     * flow on done.
     */
    boolean checkImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is already fullscreen when
        // the layout is first inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_image_selection);

        RecyclerView rvFolder = findViewById(R.id.rvFolder);
        recycleview_video = findViewById(R.id.rvImage);
        RecyclerView rvSelected = findViewById(R.id.rvSelected);
        tvNoImage = findViewById(R.id.tvNoImage);
        btnDone = findViewById(R.id.btnDone);
        tv_countimages = findViewById(R.id.tv_countimages);

        iv_back = findViewById(R.id.iv_back);
        rvSelected.addItemDecoration(new RecyclerViewMargin(8));

        // Defaults to false, so a launch without the extra gets multi-image mode with its
        // three-image minimum.
        checkImage = getIntent().getBooleanExtra("check", false);

        try {
            // Only when returning to an arrange screen are earlier picks restored, so they show as
            // ticked once the grid binds.
            boolean checkArrange = getIntent().getBooleanExtra("ArrangeActivity", false);
            if (checkArrange) {
                try {
                    // A missing "SelectedImages" extra makes addAll receive null and throw; the
                    // catch leaves the list empty and the empty-state text is shown below.
                    selectedArrayList.addAll(getIntent().getStringArrayListExtra("SelectedImages"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (selectedArrayList.size() == 0) {
                    tvNoImage.setVisibility(View.VISIBLE);
                } else {
                    tvNoImage.setVisibility(View.GONE);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        rvFolder.setLayoutManager(new LinearLayoutManager(MultipleImageSelectionActivity.this));
        // Three columns per row; each cell's size is set separately in
        // VideoListAdapter.MyViewHolder.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MultipleImageSelectionActivity.this, 3);
        recycleview_video.setLayoutManager(gridLayoutManager);
        adapter = new CustomAdapter();
        rvFolder.setHasFixedSize(true);
        videoListAdapter = new VideoListAdapter();
        rvFolder.setAdapter(adapter);
        recycleview_video.setHasFixedSize(true);
        recycleview_video.setAdapter(videoListAdapter);

        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedImageAdapter = new SelectedImageAdapter();
        rvSelected.setHasFixedSize(true);
        rvSelected.setAdapter(selectedImageAdapter);

        try {
            // Loader id 2 ties this query to the activity's LoaderManager, so a configuration
            // change reuses the loaded cursor instead of querying again.
            getSupportLoaderManager().initLoader(2, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The minimum number of picks depends on the mode: one when checkImage is set, three
        // otherwise; below that only a toast is shown.
        btnDone.setOnClickListener(v -> {
            if (checkImage) {
                if (selectedArrayList.size() >= 1) {
                    try {
                        boolean checkArrange = getIntent().getBooleanExtra("ArrangeActivity", false);
                        // When launched for a result from the arrange flow, the launch intent
                        // itself is reused as the result so its other extras go back unchanged.
                        if (checkArrange) {
                            MyApplications.getInstance().isEditModeEnable = false;
                            Intent intent = getIntent();
                            intent.putExtra("getSelectedImages1", selectedArrayList);
                            intent.putExtra("getSelectedImages", selectedArrayList);
                            // Single-image mode also sends the first pick under "path"; with one
                            // pick, that is the only image.
                            intent.putExtra("path", selectedArrayList.get(0));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // The crop starts only inside the callback, so nothing happens on this
                            // tap until Utility.loadDownloadDetect invokes it for the
                            // "birthday_assets" key.
                            Utility.loadDownloadDetect(this, "birthday_assets", downloaded -> {
                                MyApplications.getInstance().isEditModeEnable = false;
                                // Started from this activity, so the crop result comes back to
                                // onActivityResult below.
                                CropImage.activity(Uri.fromFile(new File(selectedArrayList.get(0)))).start(MultipleImageSelectionActivity.this);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "please select more then 1 images.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Multi-image mode; for example, two picks show the toast, while three or more go
                // on.
                if (selectedArrayList.size() >= 3) {
                    try {
                        boolean checkArrange = getIntent().getBooleanExtra("ArrangeActivity", false);
                        if (checkArrange) {
                            MyApplications.getInstance().isEditModeEnable = false;
                            Intent intent = getIntent();
                            intent.putExtra("getSelectedImages1", selectedArrayList);
                            intent.putExtra("getSelectedImages", selectedArrayList);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            MyApplications.getInstance().isEditModeEnable = false;
                            // Carries the full ordered list plus the mode flag; the intent is then
                            // handed to GoogleAds.callFullScreenIntent rather than started here.
                            Intent intent = new Intent(getApplicationContext(), SwapPhotoActivity.class)
                                    .putExtra("getSelectedImages", selectedArrayList);
                            intent.putExtra("check", checkImage);
                            GoogleAds.callFullScreenIntent(MultipleImageSelectionActivity.this, intent, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select more then 3 images.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Goes through the normal back handling, so no result is set on this path.
        iv_back.setOnClickListener(v -> MultipleImageSelectionActivity.this.onBackPressed());
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Null projection, selection and sort order ask for every column of every external image
        // in the provider's default order; onLoadFinished reads only "_data" and "_size".
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A new list is built each time, so a repeated delivery after a MediaStore change replaces
        // the folders instead of adding duplicates.
        foldersArrayList = new ArrayList<>();
        try {
            // The do-while reads the current row before testing moveToNext, so an empty cursor
            // still runs the body once; the read throws, the inner catch logs it, and the loop
            // ends.
            cursor.moveToFirst();
            boolean bucketFound;
            int positionfounded;
            do {
                try {
                    // "_data" holds the file path; its parent directory's absolute path becomes
                    // the grouping key, so "/storage/emulated/0/DCIM/Camera/a.jpg" goes under
                    // "/storage/emulated/0/DCIM/Camera".
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    File file = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParentFile();
                    // Stored through setVideoSize even though these rows are images; nothing in
                    // this activity reads it back.
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));

                    bucketFound = false;
                    positionfounded = 0;

                    // Linear search by exact absolute path, so the cost grows with images times
                    // folders; folders keep the order their first image appeared in.
                    for (int i = 0; i < foldersArrayList.size(); i++) {
                        try {
                            if (foldersArrayList.get(i).getFolderName().equals(file.getAbsolutePath())) {
                                bucketFound = true;
                                positionfounded = i;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ArrayList<ImageData> arrayList;
                    // The folder's existing list is copied into a new one with the new image added
                    // and set back, instead of being changed in place.
                    if (bucketFound) {
                        try {
                            arrayList = new ArrayList<>();
                            ImageData imageData = new ImageData();
                            imageData.setImagePath(imagePath);
                            imageData.setSelected(false);
                            imageData.setCount(0);
                            imageData.setVideoSize(size);

                            arrayList.addAll(foldersArrayList.get(positionfounded).getImageData());
                            arrayList.add(imageData);
                            // setCountadd is called once for each image added to a folder, in this
                            // branch and the new-folder branch alike.
                            foldersArrayList.get(positionfounded).setCountadd();
                            foldersArrayList.get(positionfounded).setImageData(arrayList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            arrayList = new ArrayList<>();
                            ImageData imageData = new ImageData();
                            imageData.setImagePath(imagePath);
                            imageData.setSelected(false);
                            imageData.setCount(0);
                            imageData.setVideoSize(size);
                            arrayList.add(imageData);

                            // The full path is stored as the folder name for matching, and the
                            // last path segment as the display name.
                            FolderData folderData = new FolderData();
                            folderData.setFolderName(file.getAbsolutePath());
                            folderData.setName(file.getName());

                            folderData.setImageData(arrayList);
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
            // With no images the list is empty, so this get throws and the outer catch skips both
            // notify calls, leaving the lists blank and the grid count at zero.
            foldersArrayList.get(selectedpositionfolder).setSelected(true);
            adapter.notifyDataSetChanged();

            try {
                if (videoListAdapter != null) {
                    try {
                        videoListAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to release: onLoadFinished copies everything it needs into foldersArrayList and
     * keeps no reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Vertical list of folders built from foldersArrayList; tapping a row points the image grid at
     * that folder.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int MENU_ITEM_VIEW_TYPE = 0;
        private final int BANNER_AD_VIEW_TYPE = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == BANNER_AD_VIEW_TYPE) {
                View bannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_place, parent, false);
                return new AdViewHolder(bannerLayoutView);
            } else {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_gallery_folderlist, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                // Ad rows bind nothing; only a null entry produces them, and onLoadFinished adds
                // only non-null folders.
                if (getItemViewType(position) == BANNER_AD_VIEW_TYPE) {
                } else {
                    try {
                        MyViewHolder holder1 = (MyViewHolder) holder;
                        // Shows the last path segment of the stored full path, so
                        // "/storage/emulated/0/DCIM/Camera" appears as "Camera".
                        holder1.tv_foldername.setText(new File(foldersArrayList.get(position).getFolderName()).getName());

                        holder1.tvcount.setText(foldersArrayList.get(position).getCount() + "");

                        // Uses the folder's first image, in cursor order, as its thumbnail; every
                        // folder built in onLoadFinished has at least one.
                        Glide.with(MultipleImageSelectionActivity.this)
                                .load(foldersArrayList.get(position).getImageData().get(0).imagePath)
                                .into(holder1.imgThumbnail);
                        // The tick comes from selectedpositionfolder, not from the FolderData
                        // selected flag set in onLoadFinished.
                        if (position == selectedpositionfolder)
                            holder1.imgSelect.setImageResource(R.drawable.ic_select_svg);
                        else
                            holder1.imgSelect.setImageResource(R.drawable.ic_unselect_svg);
                        // The lambda captures the position from bind time; notifyItemChanged on
                        // both rows rebinds them so new listeners and ticks replace the old ones.
                        holder1.itemView.setOnClickListener(view -> {
                            try {
                                int previous = selectedpositionfolder;
                                selectedpositionfolder = position;
                                notifyItemChanged(previous);
                                notifyItemChanged(selectedpositionfolder);
                                selectedpositionvideo = position;
                                // A fresh adapter rather than a notify, so the grid is rebuilt for
                                // the new folder and starts again from its top.
                                videoListAdapter = new VideoListAdapter();
                                recycleview_video.setAdapter(videoListAdapter);
                            } catch (Exception e) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return foldersArrayList.size();
        }

        /**
         * Chooses the row type by testing the list entry for null.
         */
        @Override
        public int getItemViewType(int position) {
            if (foldersArrayList.get(position) == null) {
                return BANNER_AD_VIEW_TYPE;
            } else {
                return MENU_ITEM_VIEW_TYPE;
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {

            LinearLayout lv_nativeads;

            AdViewHolder(@NonNull View itemView) {
                super(itemView);
                lv_nativeads = itemView.findViewById(R.id.lv_nativeads);
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout llMain;
            TextView tv_foldername;
            TextView tvcount;

            ImageView imgThumbnail, imgSelect;

            MyViewHolder(View view) {
                super(view);
                llMain = view.findViewById(R.id.llMain);
                tv_foldername = view.findViewById(R.id.tvFolderName);
                tvcount = view.findViewById(R.id.tvcount);
                imgThumbnail = view.findViewById(R.id.imgThumbnail);
                imgSelect = view.findViewById(R.id.imgSelect);
                // Sized from the screen width; on a 1080-pixel-wide screen, 1080 / 3.8 = 284.2,
                // truncated to a 284-pixel square.
                int width = (int) (view.getResources().getDisplayMetrics().widthPixels / 3.8);
                llMain.getLayoutParams().width = width;
                llMain.getLayoutParams().height = width;
                llMain = view.findViewById(R.id.llMain);

            }
        }
    }

    /**
     * Grid of images in the folder at selectedpositionvideo; taps add or remove paths in
     * selectedArrayList through addtoSelection.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int MENU_ITEM_VIEW_TYPE = 0;
        private final int BANNER_AD_VIEW_TYPE = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == BANNER_AD_VIEW_TYPE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_place, parent, false);
                return new AdViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_image_list, parent, false);
                return new MyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // As with folders, only a null ImageData entry would give an ad cell; the lists built
            // in onLoadFinished contain none.
            if (getItemViewType(position) == BANNER_AD_VIEW_TYPE) {

            } else {
                try {
                    MyViewHolder holder1 = (MyViewHolder) holder;
                    Glide.with(MultipleImageSelectionActivity.this)
                            .load(foldersArrayList.get(selectedpositionvideo).getImageData().get(position).imagePath).into(holder1.imgThumbnail);
                    // The tick comes from membership of the path in selectedArrayList, so picks
                    // made in other folders, or restored from the intent, show correctly.
                    if (selectedArrayList.contains(foldersArrayList.get(selectedpositionvideo).getImageData().get(position).getImagePath())) {
                        holder1.iv_selection.setImageResource(R.drawable.ic_select_svg);
                    } else {
                        holder1.iv_selection.setImageResource(R.drawable.ic_unselect_svg);
                    }

                    holder1.itemView.setOnClickListener(view -> {
                        try {
                            // Single-image mode: tapping the current pick removes it; tapping
                            // another image while one is already picked only shows a toast.
                            if (checkImage) {
                                if (selectedArrayList.contains(foldersArrayList.get(selectedpositionvideo).getImageData().get(position).getImagePath())) {
                                    foldersArrayList.get(selectedpositionvideo).getImageData().get(position).setSelected(false);
                                    holder1.iv_selection.setImageResource(R.drawable.ic_unselect_svg);
                                    addtoSelection(foldersArrayList.get(selectedpositionvideo).getImageData().get(position).imagePath);
                                    if (selectedArrayList.size() == 0)
                                        tvNoImage.setVisibility(View.VISIBLE);
                                    else
                                        tvNoImage.setVisibility(View.GONE);
                                    // Rebinds the whole grid so every cell's tick matches
                                    // selectedArrayList again.
                                    notifyDataSetChanged();
                                } else {
                                    if (selectedArrayList.size() >= 1) {
                                        Toast.makeText(MultipleImageSelectionActivity.this, "Maximum select one image..", Toast.LENGTH_SHORT).show();
                                    } else {
                                        foldersArrayList.get(selectedpositionvideo).getImageData().get(position).setSelected(true);
                                        holder1.iv_selection.setImageResource(R.drawable.ic_select_svg);
                                        if (selectedArrayList.size() >= 1) {
                                            Toast.makeText(MultipleImageSelectionActivity.this, "Maximum select one image..", Toast.LENGTH_SHORT).show();
                                        } else {
                                            addtoSelection(foldersArrayList.get(selectedpositionvideo).getImageData().get(position).imagePath);
                                            if (selectedArrayList.size() == 0)
                                                tvNoImage.setVisibility(View.VISIBLE);
                                            else
                                                tvNoImage.setVisibility(View.GONE);
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // Multi-image mode: the image's selected flag is set to the
                                // opposite of its membership, then addtoSelection toggles the path
                                // itself.
                                if (selectedArrayList.contains(foldersArrayList.get(selectedpositionvideo).getImageData().get(position).getImagePath())) {
                                    foldersArrayList.get(selectedpositionvideo).getImageData().get(position).setSelected(false);
                                    holder1.iv_selection.setImageResource(R.drawable.ic_unselect_svg);
                                } else {
                                    foldersArrayList.get(selectedpositionvideo).getImageData().get(position).setSelected(true);
                                    holder1.iv_selection.setImageResource(R.drawable.ic_select_svg);
                                }
                                // Called on both branches because addtoSelection toggles; it
                                // removes a path that is present and adds one that is not.
                                addtoSelection(foldersArrayList.get(selectedpositionvideo).getImageData().get(position).imagePath);
                                if (selectedArrayList.size() == 0)
                                    tvNoImage.setVisibility(View.VISIBLE);
                                else
                                    tvNoImage.setVisibility(View.GONE);
                                notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Before the first load foldersArrayList is empty, so the get throws and the grid reports
         * zero items instead of failing.
         */
        @Override
        public int getItemCount() {
            try {
                return foldersArrayList.get(selectedpositionvideo).getImageData().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Called only for positions below getItemCount, so the folder and image lookups here are
         * in range.
         */
        @Override
        public int getItemViewType(int position) {
            if (foldersArrayList.get(selectedpositionvideo).getImageData().get(position) == null) {
                return BANNER_AD_VIEW_TYPE;
            } else {
                return MENU_ITEM_VIEW_TYPE;
            }
        }

        /**
         * Removes the first entry equal to path, ignoring case, or else appends it; either way the
         * counter text and strip are refreshed, e.g. two picks plus a new one reads "3 Select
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

        public class AdViewHolder extends RecyclerView.ViewHolder {

            LinearLayout lv_nativeads;

            AdViewHolder(@NonNull View itemView) {
                super(itemView);
                lv_nativeads = itemView.findViewById(R.id.lv_nativeads);
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llMain;

            ImageView imgThumbnail, iv_selection;

            MyViewHolder(View view) {
                super(view);
                llMain = view.findViewById(R.id.llMain);
                imgThumbnail = view.findViewById(R.id.imgThumbnail);
                iv_selection = view.findViewById(R.id.iv_selection);
                // On a 1080-pixel-wide screen each cell is 1080 / 4.2 = 257.1, truncated to 257
                // pixels square.
                int width = (int) (view.getResources().getDisplayMetrics().widthPixels / 4.2);
                llMain.getLayoutParams().width = width;
                llMain.getLayoutParams().height = width;
            }
        }
    }

    /**
     * Horizontal strip of the picks in selectedArrayList order, each with a remove button.
     */
    class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int ITEM_DATA = 0;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;

            if (viewType == ITEM_DATA) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false);
                return new ItemHolder(view);
            }
            // Unreachable while getItemViewType returns ITEM_DATA for every position.
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == ITEM_DATA) {
                try {
                    ItemHolder itemHolder = (ItemHolder) holder;
                    Glide.with(getApplicationContext()).load(selectedArrayList.get(position))
                            .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher))
                            .thumbnail(Glide.with(getApplicationContext()).load(R.drawable.ic_loading_gif))
                            .into(itemHolder.imgThumbnail);

                    // Each click removes the position captured at bind time; notifyDataSetChanged
                    // afterwards rebinds every item so the remaining listeners get their shifted
                    // positions.
                    itemHolder.imgRemove.setOnClickListener(view -> {
                        try {
                            selectedArrayList.remove(position);
                            // Refreshes the grid too, so the removed image loses its tick if its
                            // folder is showing.
                            videoListAdapter.notifyDataSetChanged();
                            tv_countimages.setText(selectedArrayList.size() + " Select Images");
                            if (selectedArrayList.size() == 0) {
                                tvNoImage.setVisibility(View.VISIBLE);
                            } else {
                                tvNoImage.setVisibility(View.GONE);
                            }
                            notifyDataSetChanged();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
            LinearLayout llMain;
            ImageView imgThumbnail, imgRemove;

            ItemHolder(View view) {
                super(view);
                llMain = view.findViewById(R.id.llMain);
                imgThumbnail = view.findViewById(R.id.imgThumbnail);
                imgRemove = view.findViewById(R.id.imgRemove);
                // Integer division: a 1080-pixel-wide screen gives 216-pixel squares, so five fit
                // across.
                int width = itemView.getResources().getDisplayMetrics().widthPixels / 5;
                llMain.getLayoutParams().width = width;
                llMain.getLayoutParams().height = width;
            }
        }
    }

    /**
     * Only the crop screen started from the done button in single-image mode leads here; a
     * cancelled crop falls through and leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203: result of the crop screen started from the done button
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                // With a usable path, the cropped file goes to SingleImageActivity with the mode
                // flag and this screen closes; with none, it just closes. A null result makes
                // getUri throw, and the empty catch then leaves the screen open.
                if (resultUri.getPath() != null) {
                    MyApplications.getInstance().isEditModeEnable = false;
                    Intent intent = new Intent(getApplicationContext(), SingleImageActivity.class);
                    intent.putExtra("path", resultUri.getPath());
                    intent.putExtra("check", checkImage);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            } catch (Exception ex) {

            }
        }
    }


}
