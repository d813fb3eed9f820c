/*
 * Shows a catalogue of video templates: a horizontal strip of categories fetched from a remote API
 * above a two-column staggered grid of the templates in the selected category. Startup fetches the
 * categories, selects the first one's id and only then loads that category's videos; tapping a
 * category clears the grid and reloads it. Tapping a template opens SetImageActivity at once when
 * its extracted folder already exists under ZipData, otherwise an AsyncTask downloads the zip,
 * unzips it beside itself, deletes the archive and then opens SetImageActivity. The adapters, the
 * network callbacks and the download share the category list, the video list, the selected
 * category id, the last video response (which supplies the root URLs) and the tapped template. A
 * side drawer routes to other screens, and a watermark image is copied from assets into the cache
 * directory.
 */
package photovideo.maker.withanimationss.MagicVideo.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.netcompss.ffmpeg4android.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import photovideo.maker.withanimationss.BirthDayCard.activity.HomeActivity;
import photovideo.maker.withanimationss.Retrofit.ApiClient;
import photovideo.maker.withanimationss.MagicVideo.restApi.ApiInterface;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.CategoriesModel;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.Category;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.Video;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.VideoModel;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.AdsActivity;
import photovideo.maker.withanimationss.activity.MultipleImageSelectionActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.activity.PremiumActivity;
import photovideo.maker.withanimationss.activity.RootActivity;
import photovideo.maker.withanimationss.drawer.DataModel;
import photovideo.maker.withanimationss.drawer.DrawerItemCustomAdapter;
import photovideo.maker.withanimationss.helper.DynamicHeightImageView;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.ItemOffsetDecoration;
import photovideo.maker.withanimationss.helper.OnProductPurchased;
import photovideo.maker.withanimationss.helper.utils;
import photovideo.maker.withanimationss.videores.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListActivity extends RootActivity implements View.OnClickListener, OnProductPurchased {

    /**
     * Set to the current instance in onCreate so other code can reach this screen through a static
     * field.
     */
    public static Activity mVideoList;
    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    ListView mDrawerList;
    RecyclerView recyclerView, rv_cate;
    ImageView iv_search;
    MyGridAdapter myGridAdapter;
    /**
     * Two vertical columns whose item heights vary, since each grid cell is sized from its video's
     * aspect ratio.
     */
    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

    /**
     * Reset to 1, together with idslist, every time a category chip is tapped.
     */
    int currentpage = 1;
    /**
     * Replaced wholesale by each video response; MyGridAdapter reads this field directly, so
     * reassigning it and calling notifyDataSetChanged is what refreshes the grid.
     */
    List<Video> templateArrayList = new ArrayList<>();
    /**
     * Replaced by the categories response; CategoryAdapter takes its item count and chip data
     * straight from this field.
     */
    List<Category> staticategories = new ArrayList<>();
    /**
     * Template last tapped in the grid; unzip reads its height and width after the download
     * finishes, so it must be set before a download starts.
     */
    private Video temptemplate = null;
    String idslist = "";
    /**
     * Selected category id, sent with each getVideos request and compared in CategoryAdapter to
     * highlight the chosen chip; starts at 1 until the categories response replaces it with the
     * first category's id.
     */
    int categoriesId = 1;
    ApiInterface mApiInterface;
    /**
     * Last video response, kept because its root thumbnail and zip URLs are prefixed to each
     * template's relative paths.
     */
    VideoModel videoModel;

    CategoryAdapter categoryAdapter;

    /**
     * Builds both lists and their adapters before any data arrives, so the network callbacks
     * always have an adapter to notify, then starts the category-then-video loading chain and
     * wires the arrow, search and remove-ads buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_list);
        mVideoList = this;
        recyclerView = findViewById(R.id.recycleview);
        rv_cate = findViewById(R.id.rv_cate);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), SearchActivity.class)));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(12));
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        rv_cate.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.lv_google_banner));

        // The Retrofit service has to exist before getCategoriesData enqueues its call two steps
        // below.
        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);
        myGridAdapter = new MyGridAdapter(getApplicationContext());
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(myGridAdapter);
        rv_cate.setAdapter(categoryAdapter);

        // Only categories are requested here; getDataList is called from the categories callback
        // once a real category id is known.
        getCategoriesData();
        setUpNavigationView();
        MyApplication.checkRootUrls();
        copyFile(VideoListActivity.this);

        findViewById(R.id.anim_left_arrow).setOnClickListener(view -> {
            // Left arrow steps the strip back two chips, clamped at zero: from 5 it scrolls to 3,
            // from 1 it scrolls to 0.
            int per = visibleposition - 2;
            if (per < 0) {
                per = 0;
            }
            visibleposition = per;
            rv_cate.smoothScrollToPosition(per);
        });
        findViewById(R.id.anim_right_arrow).setOnClickListener(view -> {
            // Right arrow steps ahead two chips only while the new position does not exceed the
            // category count: with 10 categories, 8 moves to 10 but 9 stays put because 11 is
            // refused.
            int per = visibleposition + 2;
            if (staticategories.size() >= per) {
                visibleposition = per;
                rv_cate.smoothScrollToPosition(per);
            }
        });
        setOnProductPurchased(this);
        // The purchase flag is read from preferences only here, so buying the pack hides the
        // remove-ads button the next time this screen is created; otherwise the button opens
        // PremiumActivity.
        if (getSharedPreferences("photovideo.maker.withanimationss", MODE_PRIVATE).getBoolean(MyApplications.PERCHESSPACK, false)) {
            findViewById(R.id.anim_btn_ads_remove).setVisibility(View.GONE);
        } else {
            findViewById(R.id.anim_btn_ads_remove).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), PremiumActivity.class)));
        }
    }

    private void setUpNavigationView() {
        mDrawerLayout = findViewById(R.id.drawerlayout);
        mDrawerList = findViewById(R.id.left_drawer);

        // The array index of each entry is the position DrawerItemClickListener switches on, so
        // reordering these entries means reordering the branches there too.
        DataModel[] drawerItem = new DataModel[9];
        drawerItem[0] = new DataModel(R.drawable.ic_home, "Home");
        drawerItem[1] = new DataModel(R.drawable.ic_create_video_drw, "Create Video");
        drawerItem[2] = new DataModel(R.drawable.ic_single_image_drw, "Single Image");
        drawerItem[3] = new DataModel(R.drawable.ic_multi_image_drw, "Multi Image");
        drawerItem[4] = new DataModel(R.drawable.ic_birthday_card_drw, "Birthday Card");
        drawerItem[5] = new DataModel(R.drawable.ic_my_creation_drw, "My Creation");
        drawerItem[6] = new DataModel(R.drawable.ic_rate_us_drw, "Rate us");
        drawerItem[7] = new DataModel(R.drawable.ic_more_app, "More App");
        drawerItem[8] = new DataModel(R.drawable.ic_privacy_policy, "Privacy Policy");

        ImageView mDrawerPullButton = findViewById(R.id.iv_menu);
        mDrawerPullButton.setOnClickListener(v -> mDrawerLayout.openDrawer(Gravity.START));

        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(getApplicationContext(), R.layout.list_view_item_row, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new VideoListActivity.DrawerItemClickListener());

        mDrawerLayout = findViewById(R.id.drawerlayout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        setupDrawerToggle();
    }

    /**
     * Uses the app name for both the open and close accessibility strings, then syncs the drawer
     * indicator with the drawer's current state.
     */
    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }

    /**
     * Maps drawer rows to actions by position: Home finishes this screen, Create Video only closes
     * the drawer because this screen already is that page, and the image and creation rows start
     * their activities with the extras those screens read.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                mDrawerLayout.closeDrawers();
                finish();
            } else if (position == 1) {
                mDrawerLayout.closeDrawers();
            } else if (position == 2) {
                mDrawerLayout.closeDrawers();
                // Single Image and Multi Image open the same selection screen and differ only in
                // the check extra, true for position 2 and false for position 3.
                Intent intent = new Intent(getApplicationContext(), MultipleImageSelectionActivity.class).putExtra("check", true);
                startActivity(intent);
            } else if (position == 3) {
                mDrawerLayout.closeDrawers();
                Intent intent = new Intent(getApplicationContext(), MultipleImageSelectionActivity.class).putExtra("check", false);
                startActivity(intent);
            } else if (position == 4) {
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            } else if (position == 5) {
                mDrawerLayout.closeDrawers();
                Intent i = new Intent(getApplicationContext(), MyCreationActivity.class).putExtra("backboolena", true).putExtra("check", false);
                startActivity(i);
            } else if (position == 6) {
                // The store and privacy rows leave the app for an external viewer, so both set
                // sappOpenBackPress when the intent is launched.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                MyApplications.sappOpenBackPress = true;
                mDrawerLayout.closeDrawers();

            } else if (position == 7) {
                mDrawerLayout.closeDrawers();
                Intent i = new Intent(getApplicationContext(), AdsActivity.class).putExtra("backboolena", true).putExtra("check", false);
                startActivity(i);
            } else if (position == 8) {
                // startActivity throws ActivityNotFoundException when no app handles the VIEW
                // intent; here that is swallowed and the drawer still closes.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/privacy-policy.html"));
                    MyApplications.sappOpenBackPress = true;
                    startActivity(intent);
                } catch (Exception e) {
                    e.toString();
                }

                mDrawerLayout.closeDrawers();
            }
            // Marks the tapped row as checked and scrolls the drawer list to it, for every
            // position including those that leave this screen.
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);

        }
    }

    /**
     * Position last bound by CategoryAdapter and moved by the arrow buttons; it is the target each
     * arrow tap scrolls the category strip to.
     */
    int visibleposition = 0;

    /**
     * Asynchronous categories request; on success it stores the list, selects the first category,
     * refreshes the chips and then loads that category's videos. A null body or an empty list
     * throws inside the try, is printed, and leaves the grid empty; a network failure is only
     * printed.
     */
    private void getCategoriesData() {
        mApiInterface.getCategories("getCategories").enqueue(new Callback<CategoriesModel>() {
            @Override
            public void onResponse(@NonNull Call<CategoriesModel> call, @NonNull Response<CategoriesModel> response) {
                try {
                    staticategories = response.body().getCategories();
                    categoriesId = staticategories.get(0).getCatId();

                    categoryAdapter.notifyDataSetChanged();
                    getDataList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoriesModel> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getDataList() {
        // Requests the videos of whichever category is selected at call time; the callback keeps
        // the whole response for its root URLs and swaps in the new list before notifying the
        // grid.
        mApiInterface.getDataVideo("getVideos", categoriesId).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(@NonNull Call<VideoModel> call, @NonNull Response<VideoModel> response) {
                try {
                    videoModel = response.body();
                    templateArrayList = response.body().getVideolist();
                    myGridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<VideoModel> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Renders the category strip with a single view type, so every position inflates item_category
     * and binds an ItemHolder.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int ITEM_DATA = 0;


        @Override
        public int getItemViewType(int position) {
            return ITEM_DATA;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == ITEM_DATA) {
                holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind overwrites visibleposition, so it follows the most recently bound chip,
            // which the arrow buttons then step from.
            visibleposition = position;
            int viewType = getItemViewType(position);
            if (viewType == ITEM_DATA) {

                final ItemHolder itemHolder = (ItemHolder) holder;
                Category category = staticategories.get(position);

                try {
                    // Names arrive with URL-encoded spaces, so Love%20Status is shown as Love
                    // Status; a null name throws, is printed, and leaves the text unset.
                    String catname = category.getName().replaceAll("%20", " ");
                    itemHolder.tvName.setText(catname);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the chip whose id equals categoriesId gets the gradient background, which
                // is why tapping a chip rebinds the whole strip.
                if (categoriesId == category.getCatId()) {
                    itemHolder.tvName.setBackgroundResource(R.drawable.rounded_theme_color_gradient);
                } else {
                    itemHolder.tvName.setBackgroundResource(R.drawable.rounded_gray);
                }

                // Switching category resets paging, empties the grid and refreshes both adapters
                // at once, so the old templates vanish and the highlight moves before the new
                // request returns.
                itemHolder.llMain.setOnClickListener(v -> {
                    try {
                        templateArrayList = new ArrayList<>();

                        categoriesId = category.getCatId();
                        Log.e("Tag", "categoriesId " + categoriesId);
                        currentpage = 1;
                        idslist = "";
                        templateArrayList.clear();
                        notifyDataSetChanged();
                        myGridAdapter.notifyDataSetChanged();
                        getDataList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return staticategories.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            LinearLayout llMain;
            TextView tvName;
            RelativeLayout lv_cate;

            ItemHolder(View itemView) {
                super(itemView);
                llMain = itemView.findViewById(R.id.llMain);
                tvName = itemView.findViewById(R.id.tvName);
                lv_cate = itemView.findViewById(R.id.lv_cate);
            }
        }
    }


    /**
     * Grid of templates backed by templateArrayList, with each cell's height derived from its
     * video's size and a thumbnail loaded by Glide.
     */
    public class MyGridAdapter extends RecyclerView.Adapter {

        private final Context mContext;

        MyGridAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Holder views are looked up here rather than in the holder's constructor, which only
            // installs the click handler.
            View view = LayoutInflater.from(mContext).inflate(R.layout.resizable_grid_item, null);
            MyViewHolder holder = new MyViewHolder(view);
            holder.imageView = view.findViewById(R.id.dynamic_height_image_view);
            holder.positionTextView = view.findViewById(R.id.item_position_view);
            holder.cardView = view.findViewById(R.id.cardview);
            view.setTag(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
            final MyViewHolder holder = (MyViewHolder) holder0;
            Video item = templateArrayList.get(position);

            // scale the height to the video's aspect ratio
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Height over width sets the cell shape: a 720 wide, 420 high video gives 420 / 720 =
            // 0.583, so a cell 300 pixels wide gets a height of 175.
            float div = (float) item.getHeight() / item.getWidth();
            lp.height = (int) (lp.width * div);
            holder.imageView.setLayoutParams(lp);

            holder.positionTextView.setText(item.getTitle());

            if (div == 0.5833333) {
                div = 0.7033333f;
            }

            holder.imageView.setRatio(div);

            // Thumbnail URL is the response's root thumbnail URL followed by the item's relative
            // path.
            Glide.with(getApplicationContext())
                    .load(videoModel.getRootThumbUrl() + item.getThumbUrl()).into(holder.imageView);

        }

        @Override
        public int getItemCount() {
            return templateArrayList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            DynamicHeightImageView imageView;
            TextView positionTextView;
            CardView cardView;

            MyViewHolder(View itemView) {
                super(itemView);

                // Tap handler resolves the tapped template by adapter position, then either opens
                // the editor at once or downloads the template first.
                itemView.setOnClickListener(v -> {
                    try {
                        temptemplate = templateArrayList.get(getAdapterPosition());

                        // This File is used only to take the last segment of the zip URL: a root
                        // of .../zips/ with love.zip gives the name love.zip.
                        File zipfile = new File(videoModel.getRootZipUrl() + temptemplate.getZipUrl());
                        // Local folder is that name without .zip inside ZipData, for example
                        // ZipData/love; its existence is the sign that the template was already
                        // downloaded and extracted.
                        File file = new File(String.valueOf(utils.getFolder(getApplicationContext(), "ZipData")), zipfile.getName().replace(".zip", ""));

                        // already extracted templates open directly, otherwise download first
                        if (file.exists()) {
                            try {
                                Intent intent = new Intent(getApplicationContext(), SetImageActivity.class);
                                // For templates already on disk the remote video URL is passed,
                                // whereas after a download unzip passes the extracted output.mp4
                                // path instead.
                                intent.putExtra("videoUrl", temptemplate.getVideoUrl());
                                // The name already lacks .zip, so the replace changes nothing and
                                // filepath is the folder itself, ZipData/love, the same path unzip
                                // sends after a fresh download.
                                intent.putExtra("filepath", file.getParentFile().getAbsolutePath() + "/" + file.getName().replace(".zip", ".mp4"));
                                intent.putExtra("vidHeight", temptemplate.getHeight());
                                intent.putExtra("vidWidth", temptemplate.getWidth());
                                // nezweffect is true only for templates exactly 420 high and 720
                                // wide.
                                intent.putExtra("nezweffect", temptemplate.getHeight() == 420 && temptemplate.getWidth() == 720);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Archive is saved beside its target folder, for example
                                // ZipData/love.zip, so unzip can extract into that zip's parent
                                // folder.
                                DownloadFileFromURL download = new DownloadFileFromURL(videoModel.getRootZipUrl() + temptemplate.getZipUrl(), file.getAbsolutePath() + ".zip");

                                // Progress dialog's cancel callback closes the dialog and cancels
                                // the download, and does nothing once the activity is destroyed.
                                MyApplications.progressNativeDialogShow(VideoListActivity.this, () -> {
                                    if (VideoListActivity.this.isDestroyed())
                                        return;

                                    MyApplications.progressNativeDialogClose();
                                    download.cancel(true);
                                });
                                // onPreExecute runs on this thread before the transfer starts on a
                                // background thread.
                                download.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    // copies the watermark asset into the cache directory once
    private void copyFile(Context context) {
        File file = new File(getCacheDir().getAbsolutePath() + "/" + "watermark.png");
        if (!file.exists()) {
            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("watermark.png");
                out = new FileOutputStream(file.getAbsolutePath());
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                int read = in.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = in.read(buffer);
                }
                in.close();
                out.close();
            } catch (final Exception ignored) {
                ignored.getMessage();
            }
        }
    }


    /**
     * Downloads one template zip to a local path while reporting percent progress to the shared
     * dialog, then unzips it on the UI thread unless it was cancelled.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String fileUrl, storageloaction;
        /**
         * Set by onCancelled and checked both in the transfer loop and in onPostExecute, so a
         * cancelled download is never extracted.
         */
        boolean cancelRequested;

        DownloadFileFromURL(String fileurl, String sloaction) {
            fileUrl = fileurl;
            storageloaction = sloaction;

            cancelRequested = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Creates the ZipData folder when it is missing so the FileOutputStream in
            // doInBackground can open the target path.
            File file = new File(storageloaction);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.getParentFile().mkdir();
            }
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(fileUrl);
                URLConnection conection = url.openConnection();
                conection.connect();
                // Content length is the divisor for the progress percent: 512 KB received of a
                // 2048 KB file publishes 25.
                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(storageloaction);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);

                    // Checked after every 1 KB chunk, so a cancel from the dialog stops the
                    // transfer within one read.
                    if (cancelRequested || isCancelled())
                        return null;
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // On any error the partial zip is deleted; onPostExecute still runs, unzip then
                // cannot open the missing file, and its IOException closes the dialog.
                new File(storageloaction).delete();
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress travels as a string through publishProgress and is parsed back to an int
            // for the dialog.
            MyApplications.setTv_Nativeprogress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onCancelled(String ss) {
            super.onCancelled(ss);
            cancelRequested = true;
        }

        @Override
        protected void onPostExecute(String ss) {
            // Runs on the UI thread; a cancelled task returns here without extracting or closing
            // the dialog, which the cancel callback already closed.
            if (cancelRequested) return;
            try {
                unzip(new File(storageloaction), new File(storageloaction).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
                MyApplications.progressNativeDialogClose();
            }
        }
    }

    /**
     * Extracts every entry of the downloaded zip into the zip's own folder, deletes the archive,
     * closes the dialog and opens SetImageActivity. The launched paths expect the archive to
     * contain a folder named after the zip holding output.mp4, for example
     * ZipData/love/output.mp4.
     */
    public void unzip(final File zipFile, final File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

        // The success toast appears before extraction starts, so it shows even if extraction later
        // fails.
        Toast.makeText(getApplicationContext(), "Download SucessFully", Toast.LENGTH_SHORT).show();

        File filename = new File(targetDirectory, zipFile.getName().replace(".zip", ""));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The trailing separator keeps a sibling folder such as ZipDataX from passing the
            // prefix check below.
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // skip entries that would land outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    continue;
                // Directory entries create themselves and file entries create their parent; a
                // folder that still cannot be created aborts the whole extraction.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                // Storage permission is checked for every file entry; when denied, a toast is
                // shown and the thrown IOException reaches onPostExecute, which closes the dialog.
                int permissionCheck = StorageUtils.checkFSDCardPermission(zipFile, VideoListActivity.this);
                if (permissionCheck == StorageUtils.PERMISSION_DENIED) {
                    Toast.makeText(getApplicationContext(), "Please give a permission for manager operation", Toast.LENGTH_SHORT).show();
                    throw new IOException("No permission to write " + file);
                } else {
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        while ((count = zis.read(buffer)) != -1)
                            fout.write(buffer, 0, count);
                    } finally {
                        fout.close();
                    }
                }

            }
        } finally {
            // The zip stream is closed even when extraction throws, before the exception leaves
            // this method.
            zis.close();
        }

        // Deleting the archive after a successful extraction leaves only the folder, whose
        // existence is what the grid click tests next time.
        if (zipFile.exists())
            zipFile.delete();

        MyApplications.progressNativeDialogClose();
        Intent intent = new Intent(getApplicationContext(), SetImageActivity.class);

        intent.putExtra("videoUrl", filename.getAbsolutePath() + "/output.mp4");
        // Yields the same folder path as the already-downloaded branch, for example ZipData/love.
        intent.putExtra("filepath", (targetDirectory.getAbsolutePath() + "/" + zipFile.getName()).replace(".zip", ""));
        // Size values come from temptemplate, the template tapped before this download began.
        intent.putExtra("vidHeight", temptemplate.getHeight());
        intent.putExtra("vidWidth", temptemplate.getWidth());
        intent.putExtra("nezweffect", temptemplate.getHeight() == 420 && temptemplate.getWidth() == 720);
        startActivity(intent);
    }

    @Override
    public void onProductPurchased() {

    }
}
