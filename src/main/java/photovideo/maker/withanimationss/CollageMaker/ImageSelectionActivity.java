/*
 * Lets the user pick one image from the device. The user first browses a grid of image folders,
 * then the images inside the chosen folder, and the chosen image's path is returned to the caller.
 * Both grids live on this one screen and are toggled by visibility. Tapping a folder loads its
 * items into albums_sub and swaps to the second grid; back swaps to the folder grid, or leaves if
 * that grid is already showing. Folder data comes from AlbumQueryImages, and getTotleRefreshData
 * rebuilds the folder list and reopens the last folder by its path. Picking an image sets
 * RESULT_OK with an imagePath extra and finishes.
 */
package photovideo.maker.withanimationss.CollageMaker;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import photovideo.maker.withanimationss.BirthDayCard.MediaSelection.Album;
import photovideo.maker.withanimationss.BirthDayCard.MediaSelection.AlbumQueryImages;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.RecyclerViewMargin;

public class ImageSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    private CustomAdapter customAdapter;
    SubAdapter subAdapter;
    /**
     * Folder list bound to the first grid; each Album here supplies a folder's name, count, bucket
     * path, bucket id, date and thumbnail path.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    /**
     * Items of the currently opened folder, bound to the second grid and replaced each time a
     * folder is opened.
     */
    private ArrayList<Album> albums_sub = new ArrayList<>();
    private RecyclerView recycleview_sub;
    RecyclerView recycleview_folder;
    ImageView iv_back;
    /**
     * Index into albums of the opened folder; -1 means none has been opened.
     */
    private int selectedFolderPosition = -1;
    /**
     * bucketPath of the opened folder, kept so a refresh can find the folder again after the list
     * is rebuilt and re-sorted; empty means none.
     */
    private String currentPositionPath = "";
    /**
     * Screen size in pixels, filled by getDisplayWidth before either adapter creates a card.
     */
    int display_width = 0, display_height = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);

        iv_back = findViewById(R.id.btn_cancel);
        recycleview_folder = findViewById(R.id.recycleview_folder);
        recycleview_sub = findViewById(R.id.recycleview_sub);

        // Must run before the grids build view holders, because both holders size their cards from
        // display_width.
        getDisplayWidth();

        customAdapter = new CustomAdapter();
        subAdapter = new SubAdapter();

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // A null entry in albums takes the whole row of three columns, and every other entry takes
        // one cell. An index outside the list throws, is logged and falls back to one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    if (albums.get(i) == null) {
                        return 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });


        recycleview_folder.setLayoutManager(layoutManager);
        // RecyclerViewMargin gets 18 here and 10 for the image grid, so folder cards are spaced
        // further apart than image cards.
        recycleview_folder.addItemDecoration(new RecyclerViewMargin(18));
        recycleview_folder.setAdapter(customAdapter);


        GridLayoutManager layoutManager1 = new GridLayoutManager(getApplicationContext(), 3);
        layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    if (albums_sub.get(i) == null) {
                        return 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });

        recycleview_sub.setLayoutManager(layoutManager1);
        recycleview_sub.addItemDecoration(new RecyclerViewMargin(10));
        recycleview_sub.setAdapter(subAdapter);

        // On first creation currentPositionPath is still empty, so this only loads the folders and
        // shows the folder grid.
        getTotleRefreshData();

        iv_back.setOnClickListener(view -> ImageSelectionActivity.this.finish());


    }

    void getTotleRefreshData() {
        // Replaces the list object rather than clearing it; the adapters and span lookups read the
        // field on every call, so they see the new list.
        albums = new ArrayList<>(AlbumQueryImages.get(this).values());

        try {
            // Sorts ascending by date, so the oldest folder comes first. A failing comparison is
            // logged and the list keeps whatever order the sort reached.
            Collections.sort(this.albums,
                    (o1, o2) -> Long.compare(o1.date, o2.date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restore the previously opened folder, if it still exists
        boolean notFound = true;
        if (!this.currentPositionPath.equalsIgnoreCase("")) {

            int i = 0;
            // Linear scan comparing bucket paths case-insensitively. The first match wins, and its
            // new index replaces selectedFolderPosition, since sorting may have moved the folder.
            while (true) {
                if (i >= this.albums.size()) {
                    break;
                } else if (this.currentPositionPath.equalsIgnoreCase(this.albums.get(i).bucketPath)) {
                    this.selectedFolderPosition = i;
                    notFound = false;
                    break;
                } else {
                    i++;
                }
            }
        }
        // If no folder was restored, fall back to showing the folder grid.
        if (notFound) {
            recycleview_sub.setVisibility(View.GONE);
            recycleview_folder.setVisibility(View.VISIBLE);
        }
        this.customAdapter.notifyDataSetChanged();
        // When a folder index is set, its items are reloaded by bucket id so the image grid shows
        // fresh data.
        int position = this.selectedFolderPosition;
        if (position != -1) {
            this.albums_sub = AlbumQueryImages.getFolderItems(this, this.albums.get(position).buckedId);
            this.subAdapter.notifyDataSetChanged();
        }


    }

    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // On the image grid, back returns to the folder grid instead of leaving; only from the
        // folder grid does the activity close.
        if (recycleview_folder.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            recycleview_sub.setVisibility(View.GONE);
            recycleview_folder.setVisibility(View.VISIBLE);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started with request code 55 that returns RESULT_OK sets this activity's result
        // to RESULT_OK without finishing it.
        if (resultCode == RESULT_OK && requestCode == 55) {
            setResult(RESULT_OK);
        }
    }

    /**
     * Reads the default display's metrics, in pixels, into display_width and display_height.
     */
    void getDisplayWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.display_height = displayMetrics.heightPixels;
        this.display_width = displayMetrics.widthPixels;
    }


    public class CustomAdapter extends RecyclerView.Adapter<ViewHolder> {


        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.items_folder, viewGroup, false));
        }


        /**
         * Binds a folder card: its name, its item count as text, the play overlay hidden, and the
         * thumbnail from itempath loaded with Glide.
         */
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            Album album = albums.get(i);
            myViewHolder.tv_foldername.setText(album.bucketName);
            myViewHolder.tvcount.setText("" + album.count);
            myViewHolder.iv_play.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(album.itempath).into(myViewHolder.imgThumbnail);
            // Records both index and path so getTotleRefreshData can reopen this folder later,
            // loads its items by bucket id, then swaps the grids. The lambda uses the position
            // captured at bind time.
            myViewHolder.itemView.setOnClickListener(view -> {
                selectedFolderPosition = i;
                currentPositionPath = album.bucketPath;
                albums_sub = AlbumQueryImages.getFolderItems(ImageSelectionActivity.this, albums.get(i).buckedId);
                subAdapter.notifyDataSetChanged();
                recycleview_folder.setVisibility(View.GONE);
                recycleview_sub.setVisibility(View.VISIBLE);
            });
        }

        public int getItemCount() {
            return albums.size();
        }

        class MyViewHolder extends ViewHolder {
            TextView tv_foldername, tvcount;
            ImageView imgThumbnail, iv_play, iv_selection;
            RelativeLayout lv_cardview;


            MyViewHolder(View view) {
                super(view);
                tv_foldername = (TextView) view.findViewById(R.id.tvFolderName);
                tvcount = (TextView) view.findViewById(R.id.tvcount);
                imgThumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
                iv_play = (ImageView) view.findViewById(R.id.iv_play);
                iv_selection = (ImageView) view.findViewById(R.id.iv_selection);
                lv_cardview = (RelativeLayout) view.findViewById(R.id.lv_cardview);
                // Cards are square, one 3.25th of the screen width. On a 1080 px screen, 1080 /
                // 3.25 = 332.3, cast down to 332, so three cards use 996 px and leave 84 px for
                // margins.
                int cartwidth = (int) (display_width / 3.25);
                lv_cardview.getLayoutParams().width = cartwidth;
                lv_cardview.getLayoutParams().height = cartwidth;
            }
        }
    }

    public class SubAdapter extends RecyclerView.Adapter<ViewHolder> {

        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.items_folder, viewGroup, false));
        }


        /**
         * Binds an image card with its thumbnail only; the play and selection overlays are hidden.
         */
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            final Album album = albums_sub.get(i);
            myViewHolder.iv_play.setVisibility(View.GONE);
            myViewHolder.iv_selection.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(album.itempath).into(myViewHolder.imgThumbnail);
            myViewHolder.itemView.setOnClickListener(view -> {
                // Puts the image path as imagePath on the intent that launched this activity,
                // returns that intent with RESULT_OK, then closes the picker.
                setResult(RESULT_OK, getIntent().putExtra("imagePath", album.itempath));
                finish();
            });
        }

        public int getItemCount() {
            // Any exception from albums_sub.size(), such as when the list is null, is logged and
            // reported as zero items, so the grid stays empty.
            try {
                return albums_sub.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        class MyViewHolder extends ViewHolder {
            TextView tv_foldername, tvcount;
            ImageView imgThumbnail, iv_play, iv_selection;
            RelativeLayout lv_cardview;


            MyViewHolder(View view) {
                super(view);
                this.tv_foldername = (TextView) view.findViewById(R.id.tvFolderName);
                this.tvcount = (TextView) view.findViewById(R.id.tvcount);
                this.imgThumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
                this.iv_play = (ImageView) view.findViewById(R.id.iv_play);
                this.iv_selection = (ImageView) view.findViewById(R.id.iv_selection);
                this.lv_cardview = (RelativeLayout) view.findViewById(R.id.lv_cardview);
                // Image cards show no folder name or count, unlike the folder cards that share the
                // same layout.
                this.tv_foldername.setVisibility(View.GONE);
                this.tvcount.setVisibility(View.GONE);
                // Same square sizing as the folder cards, computed in double as width / 3.25 and
                // truncated to whole pixels.
                int cartWidth = (int) (((double) ImageSelectionActivity.this.display_width) / 3.25d);
                lv_cardview.getLayoutParams().width = cartWidth;
                lv_cardview.getLayoutParams().height = cartWidth;

            }
        }
    }
}
