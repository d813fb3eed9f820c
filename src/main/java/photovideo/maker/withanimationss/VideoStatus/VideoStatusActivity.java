/*
 * Shows a screen of downloadable status videos: a horizontal strip of server categories above a
 * two-column staggered grid of video thumbnails, both filled from a paged Retrofit API. The paging
 * state lives in the activity and is shared by both adapters and both load methods: currentPage,
 * totalPages, selectedIds, selectedCategory and categoryChosen. Binding the second-to-last grid
 * item requests the next page. Tapping a video opens a copy already saved in the Downloads folder
 * through a FileProvider chooser. If no copy is saved, the tap starts a DownloadTask that writes
 * the file there, reports progress to a shared dialog and, on success, hands an intent for
 * MyCreationActivity to GoogleAds.callFullScreenIntent.
 */
package photovideo.maker.withanimationss.VideoStatus;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import photovideo.maker.withanimationss.Retrofit.ApiClient;
import app.video.shared.data.api.VideoApi;
import app.video.shared.data.api.model.VideoCategory;
import app.video.shared.data.api.model.VideoItem;
import app.video.shared.data.api.model.VideoResponse;
import photovideo.maker.withanimationss.helper.ItemOffsetDecoration;
import app.video.shared.callback.DefaultVideoCallback;
import photovideo.maker.withanimationss.helper.GoogleAds;

import photovideo.maker.withanimationss.activity.AdsActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.DynamicHeightImageView;
import photovideo.maker.withanimationss.MyApplications;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView categoryRecycler, recyclerView;
    public CategoryAdapter categoryAdapter;
    public VideoAdapter videoAdapter;

    public LottieAnimationView adAnimation;
    public ImageView iv_search;
    public StaggeredGridLayoutManager layoutManager;

    /**
     * Retrofit service created in onCreate; both load methods dereference it, so neither may run
     * before onCreate has set it.
     */
    public VideoApi videoApi;
    /**
     * Page count taken from the latest loadVideos response; starting at 1 lets the first request
     * pass the currentPage <= totalPages check.
     */
    public int totalPages = 1;
    public int currentPage = 1;
    /**
     * Backing list of the grid; each page is appended to it, and a category tap replaces it with a
     * new empty list.
     */
    public ArrayList<VideoItem> videos;
    /**
     * Local name-to-icon table used only to pick drawables for server categories; it is never
     * shown as its own list.
     */
    public ArrayList<CategoryItem> categories;
    /**
     * Server id of the highlighted category; set to the first category after page 1 loads, and
     * compared in CategoryAdapter to show the selection mark.
     */
    public int selectedCategory;
    /**
     * Once true, grid paging goes through loadCategoryVideos instead of loadVideos; the shown code
     * only ever sets it to true.
     */
    public boolean categoryChosen;
    /**
     * Server categories shown in the strip; rebuilt from each page-1 response of loadVideos.
     */
    public ArrayList<VideoCategory> categoryVideos;

    /**
     * Folder under public Downloads named by R.string.folder_name; a video counts as saved when a
     * file named after the last path segment of its URL exists here.
     */
    public File saveDir;
    public VideoItem selectedVideo = null;
    /**
     * Comma-prefixed ids already received, e.g. ",12,15" after ids 12 and 15 arrive; sent with
     * each request and reset to empty when a category is tapped.
     */
    public String selectedIds = "";

    /**
     * Downloads one URL to a local file on a background thread. It returns null on success and a
     * message on failure, and onPostExecute branches on that result.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class DownloadTask extends AsyncTask<String, String, String> {
        public String path;
        public String url;
        // Set by onCancelled; onPostExecute checks it before treating a null result as success.
        public boolean cancelled = false;

        public DownloadTask(String url, String path) {
            this.url = url;
            this.path = path;
            this.cancelled = false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Creates the missing parent directory on the UI thread before the background work
            // opens the output file.
            File file = new File(this.path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.getParentFile().mkdir();
            }
        }

        @Override
        public String doInBackground(String... strArr) {
            try {
                URL url2 = new URL(this.url);
                URLConnection openConnection = url2.openConnection();
                openConnection.connect();
                // The content length is used only for the progress percentage.
                int contentLength = openConnection.getContentLength();
                // openStream opens a second connection to the same URL, and that connection
                // supplies the bytes actually written.
                InputStream bufferedInputStream = new BufferedInputStream(url2.openStream(), 8192);
                OutputStream fileOutputStream = new FileOutputStream(this.path);
                byte[] buffer = new byte[1024];
                // Kept as a long and multiplied by 100 as a long, so the percentage math does not
                // overflow int on large files.
                long total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    // End of stream: flush and close both streams, then return null, which
                    // onPostExecute reads as success.
                    if (read == -1) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                    total += (long) read;
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    // Percent done, e.g. 512000 of 2048000 bytes gives 100 * 512000 / 2048000 =
                    // 25. It is sent as a string and parsed back to an int in onProgressUpdate.
                    sb.append((int) ((100 * total) / ((long) contentLength)));
                    publishProgress(new String[]{sb.toString()});
                    fileOutputStream.write(buffer, 0, read);
                    // Cancellation is checked after each chunk is written; breaking out falls
                    // through to the delete below, so no partial file is left behind.
                    if (isCancelled()) {
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            // Reached after an exception or a cancel; removing the partial file keeps the grid's
            // exists() check from showing the video as saved.
            new File(this.path).delete();
            return "Download failed";
        }

        @Override
        public void onCancelled(String str) {
            super.onCancelled(str);
            this.cancelled = true;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Runs on the UI thread and passes the parsed percent to the shared progress dialog.
            MyApplications.setTv_Nativeprogress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String str) {
            // A non-null result is the failure message: close the dialog and show the message.
            if (str != null) {
                MyApplications.progressNativeDialogClose();
                Toast.makeText(VideoStatusActivity.this, str, Toast.LENGTH_SHORT).show();
            } else if (!this.cancelled) {
                videoAdapter.notifyDataSetChanged();
                MyApplications.progressNativeDialogClose();
                // Lets the media store index the new file so other apps can find it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(VideoStatusActivity.this.getApplicationContext(), new String[]{this.path}, null, (scannedPath, uri) -> { });
                Intent intent = new Intent(VideoStatusActivity.this.getApplicationContext(), MyCreationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GoogleAds.callFullScreenIntent(VideoStatusActivity.this, intent, false);
            }
        }
    }

    /**
     * Sets up a two-column vertical staggered layout and empty lists before onCreate uses them.
     */
    public VideoStatusActivity() {
        Color.parseColor("#343434");
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        totalPages = 1;
        currentPage = 1;
        this.videos = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.categoryVideos = new ArrayList<>();
        this.selectedVideo = null;
        this.selectedIds = "";
    }

    /**
     * Pairs a local display name with a drawable; used only for the icon lookup in loadVideos.
     */
    public class CategoryItem {
        public int iconRes;
        public String name;

        public CategoryItem(int iconRes, String name) {
            this.iconRes = iconRes;
            this.name = name;
        }
    }

    /**
     * Binds categoryVideos into the horizontal strip; it has a single view type, 0.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public CategoryAdapter() {
        }

        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // getItemViewType returns 0 for every position, so the inflate branch is the one used.
            if (i != 0) {
                return null;
            }
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_status_category, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            final VideoCategory videoCategory = VideoStatusActivity.this.categoryVideos.get(i);
            categoryViewHolder.icon.setImageResource(videoCategory.iconRes);
            // Marks the cell whose id equals selectedCategory; both branches set visibility
            // because holders are reused for other categories.
            if(VideoStatusActivity.this.selectedCategory == videoCategory.getId()) {
                categoryViewHolder.selectionIcon.setVisibility(View.VISIBLE);
            }
            else
                categoryViewHolder.selectionIcon.setVisibility(View.GONE);
            try {
                // Server names may use %20 for spaces, e.g. "New%20Year" shows as "New Year". A
                // failure such as a null name is printed, and the text view keeps whatever it held
                // before.
                categoryViewHolder.nameText.setText(videoCategory.getName().replaceAll("%20", " "));
            }catch (Exception e) {
                e.printStackTrace();
            }
            // A tap resets paging: a new empty video list, page 1 and no ids sent. It then
            // requests the category's first page and redraws the strip so the mark moves.
            categoryViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(" ==== >>>>>>>>> "+selectedCategory);
                    videos = new ArrayList<VideoItem>();
                    categoryChosen = true;
                    selectedCategory = videoCategory.getId();
                    currentPage = 1;
                    selectedIds = "";
                    loadCategoryVideos(currentPage, selectedIds);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return VideoStatusActivity.this.categoryVideos.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public ImageView icon, selectionIcon;
            public TextView nameText;
            public RelativeLayout layout;

            public CategoryViewHolder(View view) {
                super(view);
                this.container = view.findViewById(R.id.llMain);
                this.icon = itemView.findViewById(R.id.imgIcon);
                this.selectionIcon = itemView.findViewById(R.id.imgselection);
                this.nameText = itemView.findViewById(R.id.tvName);
                this.layout= itemView.findViewById(R.id.lv_cate);
                // Sizes each cell from the screen width: the width is a sixth of it and the height
                // divides it by 9.5. For example, 1080 px gives 180 by 113 px, and the same size
                // is applied to the cell, the icon and the selection mark.
                int width = itemView.getResources().getDisplayMetrics().widthPixels;
                double dy = width / 6;
                double dy_to_double = dy;
                double dh = width;
                dy = dh / 9.5;
                double dy_to_double_width = dy;
                this.layout.getLayoutParams().width = (int)dy_to_double;
                this.layout.getLayoutParams().height = (int)dy_to_double_width;
                this.icon.getLayoutParams().width = (int)dy_to_double;
                this.icon.getLayoutParams().height = (int)dy_to_double_width;
                this.selectionIcon.getLayoutParams().width = (int)dy_to_double;
                this.selectionIcon.getLayoutParams().height = (int)dy_to_double_width;
            }
        }
    }

    /**
     * Binds videos into the staggered grid, shows a saved or download marker per item and triggers
     * loading of the next page.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public Context context;

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public DynamicHeightImageView thumbnail;
            public TextView positionText;
            public RelativeLayout savedButton;
            public ImageView downloadIcon;
            
            public VideoViewHolder(View view) {
                super(view);
                // A tap reads the item at the holder's current adapter position. The saved file
                // name is the last path segment of the video URL, the same rule onBindViewHolder
                // uses for the badge.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println(" ========== >>>>>>>>> "+VideoStatusActivity.this.videos.get(getAdapterPosition()).getId());
                        selectedVideo = VideoStatusActivity.this.videos.get(getAdapterPosition());

                        File file = new File(selectedVideo.getVideoUrl());
                        File file2 = new File(saveDir, file.getName());
                        // Already saved: open the file in another app through the FileProvider
                        // authority packageName + ".fileProvider", with read permission granted.
                        // If no app can handle it, the tap does nothing.
                        if (file2.exists()) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(FileProvider.getUriForFile(VideoStatusActivity.this, getPackageName() + ".fileProvider", file2), "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent createChooser = Intent.createChooser(intent, "Choose an application to open with :");
                            try {
                                startActivity(createChooser);
                            } catch (ActivityNotFoundException unused) {
                            }
                        } else {
                            // Not saved: download into saveDir. The dialog's callback closes the
                            // dialog and cancels the task, and the cancel makes doInBackground
                            // delete the partial file.
                            final DownloadTask downloadTask = new DownloadTask(selectedVideo.getVideoUrl(), file2.getAbsolutePath());
                            MyApplications.progressNativeDialogShow(VideoStatusActivity.this, () -> {
                                    MyApplications.progressNativeDialogClose();
                                    downloadTask.cancel(true);
                            });
                            // The task takes its URL and path from its constructor, so no
                            // parameters are passed here.
                            downloadTask.execute(new String[0]);
                        }
                    }
                });
            }


        }

        public VideoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Child views are looked up once here and kept on the holder, so binding needs no
            // findViewById calls.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_video_status, null);
            VideoViewHolder videoViewHolder = new VideoViewHolder(itemView);
            videoViewHolder.thumbnail = itemView.findViewById(R.id.dynamic_height_image_view);
            videoViewHolder.savedButton = itemView.findViewById(R.id.rl_saved_button);
            videoViewHolder.downloadIcon = itemView.findViewById(R.id.iv_download);
            videoViewHolder.positionText = itemView.findViewById(R.id.item_position_view);
            CardView cardView = itemView.findViewById(R.id.cardview);
            itemView.setTag(videoViewHolder);
            return videoViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            VideoItem videoItem = VideoStatusActivity.this.videos.get(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoViewHolder.thumbnail.getLayoutParams();
            // Height over width as a float, e.g. a video 1280 high and 720 wide gives about 1.78;
            // the thumbnail's layout height is derived from its layout width with this ratio.
            float ratio = (float) videoItem.getHeight() / videoItem.getWidth();
            layoutParams.height = (int) (((float) layoutParams.width) * ratio);
            videoViewHolder.thumbnail.setLayoutParams(layoutParams);
            videoViewHolder.positionText.setText(videoItem.getTitle());

            if (ratio == 0.5833333) {
                ratio = 0.7033333f;
            }

            // DynamicHeightImageView then sets its measured height from its measured width times
            // this ratio.
            videoViewHolder.thumbnail.setRatio(ratio);
            Glide.with(VideoStatusActivity.this.getApplicationContext()).load(videoItem.getThumbnailUrl()).into(videoViewHolder.thumbnail);

            File file = new File(videoItem.getVideoUrl());
            File file2 = new File(saveDir, new File(file.getPath()).getName());
            // Both views get an explicit visibility in each branch, because a reused holder may
            // still show the state of an earlier item.
            if (file2.exists()) {
                videoViewHolder.downloadIcon.setVisibility(View.GONE);
                videoViewHolder.savedButton.setVisibility(View.VISIBLE);
            }
            else {
                videoViewHolder.savedButton.setVisibility(View.GONE);
                videoViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // Request more items when the list is close to its end
            if(i==videos.size()-2){
                // Triggered when the bound position equals the size minus 2, e.g. position 18 of
                // 20. currentPage is incremented before the call, and the load methods skip the
                // request once it passes totalPages.
                if (categoryChosen) {
                    loadCategoryVideos(++currentPage, selectedIds);
                } else {
                    loadVideos(++currentPage, selectedIds);
                }
            }
        }

        @Override
        public int getItemCount() {
            return VideoStatusActivity.this.videos.size();
        }
    }
    
    /**
     * Wires both lists, fills the local icon table, prepares the save folder, then requests page 1
     * of the general list.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_status);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        categoryRecycler = (RecyclerView) findViewById(R.id.rv_cate);
        this.adAnimation = (LottieAnimationView) findViewById(R.id.iv_ad1);
        this.iv_search = (ImageView) findViewById(R.id.iv_search);
        this.recyclerView.addItemDecoration(new ItemOffsetDecoration(12));
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.categoryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        this.iv_search.setVisibility(View.GONE);
        findViewById(R.id.rv_searchview).setVisibility(View.GONE);
        TextView textView = findViewById(R.id.iv_title2);
        textView.setText("Video Status");
        textView.setVisibility(View.VISIBLE);

        // The service must exist before loadVideos is called at the end of this method.
        this.videoApi = ApiClient.getRetrofitClient().create(VideoApi.class);

        // Local icon table: a server category gets the icon of the first entry whose name it
        // contains, ignoring case, so the order of entries decides which icon wins when several
        // names match.
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_15_aug, "15 Aug"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_anniversary, "Annivarsary"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_birthday, "Birthday"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_christmas, "Christmas"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_dialougue, "Dialogue"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_diwali, "Diwali"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_friendship, "Friendship"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_ganesha, "Ganesha"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_holi, "Holi"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_indian, "Indian"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_janmasthmi, "Janmashtami"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_latetst, "Latest"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_love, "Love"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_lyrical, "Lyrical"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_magical, "Magical"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_mahadev, "Mahadev"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_maker_sankratri, "Makar  Sankranti"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_navartri, "Navratri"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_news, "News"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_popular, "Particle"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_popular, "Popular"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_rakhi, "Rakhi"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_valentine, "Valentine Week"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_wedding, "Wedding"));
        this.categories.add(new CategoryItem(R.drawable.ic_magical_cate_2020, "2020"));

        // Save folder under public Downloads; it is created if missing, so downloads and the
        // exists() checks have a directory to use.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.folder_name));
        this.saveDir = file;
        if (!file.exists()) {
            this.saveDir.mkdirs();
            this.saveDir.mkdir();
        }

        this.videoAdapter = new VideoAdapter(getApplicationContext());
        this.categoryAdapter = new CategoryAdapter();

        this.recyclerView.setAdapter(videoAdapter);
        this.categoryRecycler.setAdapter(categoryAdapter);

        // First page of the general list; its response also fills the category strip.
        loadVideos(currentPage,selectedIds);

        this.adAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoStatusActivity.this.startActivity(new Intent(VideoStatusActivity.this.getApplicationContext(), AdsActivity.class));
            }
        });
    }

    /**
     * Fetches one page of the general list (first argument "1") along with the ids already seen.
     * It appends the videos, adds their ids to the field selectedIds and, for page 1, rebuilds the
     * category strip.
     */
    public final void loadVideos(final int pageNumber, String selectedIds){
        System.out.println(" ======>>>>>> "+selectedIds);
        // The guard reads the field currentPage rather than pageNumber; every call shown passes
        // currentPage itself, so the two match.
        if (currentPage <= totalPages) {
            MyApplications.progressNativeDialogShow(this, MyApplications::progressNativeDialogClose);

            Call<VideoResponse> call = videoApi.fetchVideos("1",pageNumber,selectedIds);

            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    try {
                        // totalPages is refreshed from every response and bounds later page
                        // requests.
                        totalPages = Integer.parseInt(response.body().getData().getTotalPages());
                        // Videos are appended only when the count is not exactly one; a page with
                        // a single video shows the "Can`t load Data" toast instead.
                        if (response.body().getData().getVideos().size() != 1) {
                            ArrayList<VideoItem> videoArr = new ArrayList<VideoItem>();
                            videoArr.addAll((ArrayList<VideoItem>) response.body().getData().getVideos());
                            videos.addAll(videoArr);

                            for(int i=0;i<videoArr.size();i++){
                                // Appends to the field, not to the parameter, so the next page
                                // request carries these ids too.
                                VideoStatusActivity.this.selectedIds+=","+videoArr.get(i).getId();
                            }
                            if(pageNumber==1){
                                // A new list replaces the old one; the adapter reads the field on
                                // each call, so it sees only the new categories.
                                categoryVideos = new ArrayList<VideoCategory>();
                                ArrayList<VideoCategory> temp = new ArrayList<VideoCategory>();
                                temp.addAll(response.body().getData().getCategories());
                                for (int i=0; i<temp.size(); i++)
                                {
                                    System.out.println("=====>>>>  "+temp.get(i).getName());
                                    int iconId = R.drawable.ic_default;

                                    VideoCategory temp_category = temp.get(i);
                                    String name = temp_category.getName();

                                    // Use the icon of the first local category whose name appears in the server name
                                    for (int j = 0; j < categories.size(); j++)
                                    {
                                        // E.g. a server name "Happy Birthday Wishes" contains
                                        // "birthday" and takes that icon; names with no match keep
                                        // ic_default.
                                        if(name.toLowerCase().contains(categories.get(j).name.toLowerCase())){
                                            iconId = categories.get(j).iconRes;
                                            break;
                                        }
                                    }


                                    temp.get(i).iconRes=iconId;
                                    categoryVideos.add(temp_category);
                                }

                                // The first server category becomes the highlighted one. An empty
                                // category list throws here, and the catch below then only closes
                                // the dialog.
                                selectedCategory = categoryVideos.get(0).getId();

                                categoryAdapter.notifyDataSetChanged();
                            }



                            videoAdapter.notifyDataSetChanged();



                        } else {


                            Toast.makeText(VideoStatusActivity.this.getApplicationContext(), "Can`t load Data ", Toast.LENGTH_SHORT).show();

                        }
                        // The dialog is closed on every path, including the exception path taken
                        // when the body is null.
                        MyApplications.progressNativeDialogClose();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        MyApplications.progressNativeDialogClose();
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable th) {
                    // A network failure only closes the dialog and leaves the paging state as it
                    // was.
                    th.fillInStackTrace();
                    MyApplications.progressNativeDialogClose();
                }
            });
        }
    }

    /**
     * Uses the same page guard and dialog as loadVideos, but picks the request from
     * selectedCategory and hands the response to DefaultVideoCallback rather than to code in this
     * class.
     */
    public final void loadCategoryVideos(final int pageNumber, String selectedIds){
        if (currentPage <= totalPages) {
            MyApplications.progressNativeDialogShow(this, MyApplications::progressNativeDialogClose);
            Call<VideoResponse> call;
            Callback<VideoResponse> callback;

            // Categories 13 and 14 are served by the general video list instead of the category query
            if(selectedCategory==13){
                call = videoApi.fetchVideos("1",pageNumber,selectedIds);
                callback = new DefaultVideoCallback(this);
            }else if(selectedCategory==14) {
                call = videoApi.fetchVideos("2", pageNumber, this.selectedIds);
                callback = new DefaultVideoCallback(this);
            }else {
                call = videoApi.fetchCategoryVideos("1", selectedCategory , pageNumber, this.selectedIds);
                callback = new DefaultVideoCallback(this);
            }
            call.enqueue(callback);
        }
    }

    /**
     * Required by View.OnClickListener; no view in this class registers the activity as its
     * listener.
     */
    @Override
    public void onClick(View view) {
    }
}
