/*
 * Lets the user pick one image from device storage in two steps. A MediaStore query groups each
 * image row whose file still exists by its parent directory, and a folder grid shows one tile per
 * directory. Tapping a tile switches to a second grid with that directory's images. Both adapters
 * read the shared folderData list, and the image grid also reads selectedpositionvideo, so a
 * folder tap must set that index before the image adapter is notified. Tapping an image returns
 * its path as the "ImagePath" extra with RESULT_OK and finishes; back from the image grid returns
 * to the folder grid.
 */
package photovideo.maker.withanimationss.MagicVideo.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.MagicVideo.Models.FolderData;
import photovideo.maker.withanimationss.MagicVideo.Models.ItemData;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.ItemOffsetDecoration;

public class GalleryActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity mGallery;
    private RecyclerView recycleview_folder, recycleview_sub;
    ImageView iv_back;
    private CustomAdapter customAdapter;
    private SubAdapter subAdapter;
    /**
     * One entry per parent directory, in the order the cursor first meets it; onLoadFinished
     * replaces the whole list on each delivery.
     */
    private ArrayList<FolderData> folderData = new ArrayList<>();
    /**
     * Index into folderData of the folder shown in the image grid; it stays -1 until a folder is
     * tapped, and SubAdapter.getItemCount then catches the failed lookup and reports 0 rows.
     */
    private int selectedpositionvideo = -1;
    private final boolean isSelectionview = false;
    /**
     * Absolute path of the last opened folder, empty until a tap; after a reload it is used to
     * find that folder's new index.
     */
    private String currentPositionPath = "";
    /**
     * Read from the launching intent's "editerFLAG" extra, false when absent.
     */
    boolean editerFLAG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView, so the window is
        // fullscreen before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        mGallery = this;

        try {
            editerFLAG = getIntent().getBooleanExtra("editerFLAG", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recycleview_folder = findViewById(R.id.recycleview_folder);
        recycleview_sub = findViewById(R.id.recycleview_sub);
        iv_back = findViewById(R.id.iv_back);

        customAdapter = new CustomAdapter();
        subAdapter = new SubAdapter();
        // Both grids use three columns with the same 10-unit item offsets, matching the square
        // tiles sized in each view holder.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recycleview_folder.setLayoutManager(layoutManager);
        recycleview_folder.addItemDecoration(new ItemOffsetDecoration(10));
        recycleview_folder.setAdapter(customAdapter);

        GridLayoutManager layoutManager1 = new GridLayoutManager(getApplicationContext(), 3);
        recycleview_sub.setLayoutManager(layoutManager1);
        recycleview_sub.addItemDecoration(new ItemOffsetDecoration(10));
        recycleview_sub.setAdapter(subAdapter);

        // Loader id 5 must match the id checked in onLoadFinished; the LoaderManager calls
        // onCreateLoader for it and later delivers the cursor to onLoadFinished.
        getLoaderManager().initLoader(5, null, this);
        iv_back.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {

        // A null projection, selection and sort order request every column of every image, so
        // folder and image order follow the provider's default order.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, @Nullable Cursor data) {


        // Any other loader id or a null cursor leaves the current folderData untouched.
        if (loader.getId() == 5 && data != null) {
            folderData = new ArrayList<>();
            try {
                // The do-while reads the current row before calling moveToNext, so the row placed
                // by moveToFirst is handled first.
                data.moveToFirst();
                boolean add = false;
                int folderPos = 0;
                do {
                    try {
                        String imagePath = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        // Inside a do-while, continue jumps to the moveToNext test, so a row whose
                        // DATA path no longer exists on disk is skipped without ending the scan.
                        if (!new File(imagePath).exists()) {
                            continue;
                        }
                        try {
                            String imageDisplayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                            long dateModified = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                            long imageId = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                            long imagesize = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                            // The content Uri appends the row's _ID to the images collection Uri,
                            // for example id 42 gives EXTERNAL_CONTENT_URI + "/42"; the folder
                            // grid loads thumbnails from this Uri while the image grid loads from
                            // the file path.
                            Uri imageUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + imageId);
                            // The grouping key is the parent directory's absolute path; for
                            // example /storage/emulated/0/DCIM/Camera/a.jpg and b.jpg fall into
                            // one folder named Camera.
                            File fileloc = new File(imagePath).getParentFile();
                            // add is reset for each row so a match from the previous row does not
                            // carry over; the linear search below breaks at the first folder with
                            // the same path, leaving folderPos on it.
                            add = false;
                            for (int i = 0; i < folderData.size(); i++) {
                                try {
                                    if (folderData.get(i).getFolderPath().equals(fileloc.getAbsolutePath())) {
                                        folderPos = i;
                                        add = true;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //if folder is already added just add image into that folder
                            if (add) {
                                // The folder's existing list is copied, the new item appended, and
                                // the copy set back on the folder.
                                ArrayList<ItemData> singleFolder1 = new ArrayList<>();
                                singleFolder1.addAll(folderData.get(folderPos).getImageData());
                                singleFolder1.add(new ItemData(imageDisplayName, imagePath, false, imageUri, dateModified, imagesize));
                                folderData.get(folderPos).setImageData(singleFolder1);
                            }
                            // else add that folder along with the image
                            else {
                                // A new folder always starts with the image that introduced it, so
                                // every folder built here has at least one item.
                                ArrayList<ItemData> singleFolder = new ArrayList<>();
                                singleFolder.add(new ItemData(imageDisplayName, imagePath, false, imageUri, dateModified, imagesize));
                                FolderData folderData1 = new FolderData();
                                folderData1.setFolderPath(fileloc.getAbsolutePath());
                                folderData1.setName(fileloc.getName());
                                folderData1.setImageData(singleFolder);
                                folderData.add(folderData1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (data.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The folder grid is refreshed once, after the whole cursor has been processed.
            customAdapter.notifyDataSetChanged();
            // Indices can shift between loads, so the opened folder is found again by path; for
            // example if it was at index 2 and a new folder now sorts before it,
            // selectedpositionvideo becomes 3. With no match the old index is kept.
            if (!currentPositionPath.equalsIgnoreCase("")) {
                for (int i = 0; i < folderData.size(); i++) {
                    if (currentPositionPath.equalsIgnoreCase(folderData.get(i).getFolderPath())) {
                        selectedpositionvideo = i;
                        subAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Nothing is released here; folderData holds strings and numbers read from the rows, not the
     * cursor itself.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * Shows one square tile per folder with its name, image count and first image as thumbnail; a
     * click records the folder and swaps which grid is visible.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int MENU_ITEM_VIEW_TYPE = 0;


        private static final int BANNER_AD_VIEW_TYPE = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_folder, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_foldername.setText(folderData.get(position).getName());
            // Concatenating with "" turns the count into a String, so setText takes a CharSequence
            // rather than treating the int as a resource id.
            myViewHolder.tvcount.setText("" + folderData.get(position).getImageData().size());
            // The first image of the folder decides both the play icon and the thumbnail.
            if (folderData.get(position).getImageData().get(0).isItemtype()) {
                myViewHolder.iv_play.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.iv_play.setVisibility(View.GONE);
            }

            myViewHolder.iv_selection.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(folderData.get(position).getImageData().get(0).getUri()).into(((MyViewHolder) holder).imgThumbnail);

            myViewHolder.itemView.setOnClickListener(view -> {
                // The bound position is captured here; selectedpositionvideo must be set before
                // subAdapter is notified, because SubAdapter reads it for its row count and every
                // row.
                selectedpositionvideo = position;
                currentPositionPath = folderData.get(position).getFolderPath();
                subAdapter.notifyDataSetChanged();
                recycleview_folder.setVisibility(View.GONE);
                recycleview_sub.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public int getItemCount() {
            return folderData.size();
        }

        /**
         * A null entry gives type 1 and any other gives type 0; onCreateViewHolder ignores the
         * type, so both inflate items_folder.
         */
        @Override
        public int getItemViewType(int position) {
            // Return the appropriate view type based on the item type in your dataset
            if (folderData.get(position) == null) {
                return BANNER_AD_VIEW_TYPE;
            } else {
                return MENU_ITEM_VIEW_TYPE;
            }

        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout lv_cardview;
            TextView tv_foldername;
            TextView tvcount;
            ImageView imgThumbnail;
            ImageView iv_play;
            ImageView iv_selection;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                lv_cardview = itemView.findViewById(R.id.lv_cardview);
                tv_foldername = itemView.findViewById(R.id.tvFolderName);
                tvcount = itemView.findViewById(R.id.tvcount);
                imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
                iv_play = itemView.findViewById(R.id.iv_play);
                iv_selection = itemView.findViewById(R.id.iv_selection);

                // Tiles are square at screen width divided by 3.25; for example 1080 px gives 332
                // px (332.3 truncated), so three tiles take 996 px and leave 84 px for the
                // offsets.
                int width = (int) (itemView.getResources().getDisplayMetrics().widthPixels / 3.25);
                lv_cardview.getLayoutParams().width = width;
                lv_cardview.getLayoutParams().height = width;

            }

        }
    }

    /**
     * Shows the images of folderData at selectedpositionvideo using the same tile layout, with the
     * folder labels hidden.
     */
    public class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int MENU_ITEM_VIEW_TYPE = 0;


        private static final int BANNER_AD_VIEW_TYPE = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_folder, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            if (folderData.get(selectedpositionvideo).getImageData().get(position).isItemtype()) {
                myViewHolder.iv_play.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.iv_play.setVisibility(View.GONE);
            }

            myViewHolder.iv_selection.setVisibility(View.GONE);
            // Rows load the file path, whereas folder tiles load the content Uri.
            Glide.with(getApplicationContext()).load(folderData.get(selectedpositionvideo).getImageData().get(position).getItempath()).into(((MyViewHolder) holder).imgThumbnail);

            myViewHolder.itemView.setOnClickListener(view -> {

                // The extra is put on the launching intent itself and that intent is returned, so
                // any extras the caller sent come back along with "ImagePath".
                setResult(Activity.RESULT_OK, getIntent().putExtra("ImagePath", folderData.get(selectedpositionvideo).getImageData().get(position).getItempath()));
                finish();
            });
        }

        @Override
        public int getItemCount() {
            // Before any folder is tapped the index is -1, so get throws, the exception is printed
            // and the grid reports 0 rows.
            try {
                return folderData.get(selectedpositionvideo).getImageData().size();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Return the appropriate view type based on the item type in your dataset
            if (folderData.get(selectedpositionvideo).getImageData().get(position) == null) {
                return BANNER_AD_VIEW_TYPE;
            } else {
                return MENU_ITEM_VIEW_TYPE;
            }

        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout lv_cardview;
            TextView tv_foldername;
            TextView tvcount;
            ImageView imgThumbnail;
            ImageView iv_play;
            ImageView iv_selection;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                lv_cardview = itemView.findViewById(R.id.lv_cardview);
                tv_foldername = itemView.findViewById(R.id.tvFolderName);
                tvcount = itemView.findViewById(R.id.tvcount);
                imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
                iv_play = itemView.findViewById(R.id.iv_play);
                iv_selection = itemView.findViewById(R.id.iv_selection);
                // Image tiles show only the thumbnail, so the name and count labels from the
                // shared layout are hidden.
                tv_foldername.setVisibility(View.GONE);
                tvcount.setVisibility(View.GONE);

                int width = (int) (itemView.getResources().getDisplayMetrics().widthPixels / 3.25);
                lv_cardview.getLayoutParams().width = width;
                lv_cardview.getLayoutParams().height = width;

            }

        }
    }

    /**
     * From the image grid, back only swaps the grids; from the folder grid it falls through to the
     * default behaviour. The selected index and path are kept, so a later reload can still match
     * the folder.
     */
    @Override
    public void onBackPressed() {
        if (recycleview_folder.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            recycleview_sub.setVisibility(View.GONE);
            recycleview_folder.setVisibility(View.VISIBLE);
        }
    }
}
