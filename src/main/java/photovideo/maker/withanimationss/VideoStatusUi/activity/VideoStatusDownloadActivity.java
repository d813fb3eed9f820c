/*
 * Shows status-video categories and the videos of a chosen category. onCreate sets up the
 * fullscreen layout and initialises Firebase. When a network is available, it also subscribes two
 * ValueEventListeners to the "folder_name" and "base_url" database nodes; onDestroy removes them
 * from the same nodes. loadVideos posts a category id to video_api.php under apiBaseUrl and passes
 * the string response to VideoListResponseListener. Item clicks on both lists are delegated to
 * listener objects that receive this activity.
 */
package photovideo.maker.withanimationss.VideoStatusUi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import shared.app.core.config.ApiConfig;
import photovideo.maker.withanimationss.util.ItemClickSupport;
import app.video.shared.data.api.model.VideoCategory;
import shared.app.core.category.CategoryAdapter;
import photovideo.maker.withanimationss.helper.GoogleAds;
import shared.app.core.videostatus.listener.AdsClickListener;
import shared.app.core.videostatus.listener.BaseUrlListener;
import shared.app.core.videostatus.listener.CategoryItemListener;
import lib.app.core.listener.FolderNameListener;
import shared.app.core.videostatus.listener.VideoItemListener;
import shared.app.core.videostatus.listener.VideoListResponseListener;
import shared.app.core.helper.VideoAdapter;

import photovideo.maker.withanimationss.R;

public class VideoStatusDownloadActivity extends AppCompatActivity {
    public RecyclerView categoryRecyclerView;
    public static final int START_INDEX = 0;
    public ArrayList<VideoCategory> categories;
    public LottieAnimationView loadingView;
    public RecyclerView videoRecyclerView;
    public ImageView backButton;
    public CategoryAdapter categoryAdapter;
    public VideoAdapter videoAdapter;
    public ImageView adsImage;
    public int currentPage = 1;
    public int selectedIndex = 0;
    public String apiBaseUrl;
    
    public List<Object> videos;
    /**
     * Both listeners are kept as fields so that onDestroy can detach the exact instances that
     * onCreate attached. The base-url listener is given this activity.
     */
    public ValueEventListener folderNameListener = new FolderNameListener(), baseUrlListener = new BaseUrlListener(this);

    public VideoStatusDownloadActivity() {
        this.videos = new ArrayList<>();
    }

    public void clearVideoState() {
    }


    /**
     * Copies apiBaseUrl into the shared ApiConfig.baseUrl before building the URL, so apiBaseUrl
     * must already hold a value. The loading view is shown and videos is emptied first, so the old
     * category's items are gone before the asynchronous response arrives.
     */
    public void loadVideos(String categoryId) {
        ApiConfig.baseUrl = apiBaseUrl;

        loadingView.setVisibility(View.VISIBLE);
        videos.clear();

        // The file name is appended directly, so the base URL must already end with a path
        // separator.
        String url = ApiConfig.baseUrl + "video_api.php";
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(url);
        request.addBodyParameter("category_id", categoryId);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsString(new VideoListResponseListener(this));

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_status_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Firebase is initialised before the FirebaseDatabase.getInstance calls below and in
        // onDestroy.
        FirebaseApp.initializeApp(this);

        // Offline, only a toast is shown: no listeners are attached, and the loading view set
        // visible below stays on.
        if (GoogleAds.isNetworkAvailable(this)) {
            FirebaseDatabase.getInstance().getReference("folder_name").addValueEventListener(folderNameListener);
            FirebaseDatabase.getInstance().getReference("base_url").addValueEventListener(baseUrlListener);
        } else {
            Toast.makeText(this, "No internet...", Toast.LENGTH_LONG).show();
        }
        adsImage = findViewById(R.id.img_ads);
        adsImage.setOnClickListener(new AdsClickListener(this));
        LinearLayout adsLayout = findViewById(R.id.ll_ads);
        RelativeLayout removeBorderLayout = findViewById(R.id.rl_remove_border);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(v -> finish());
        loadingView =  findViewById(R.id.animationView);
        loadingView.setVisibility(View.VISIBLE);
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        videoRecyclerView =  findViewById(R.id.categoryVideoRecyclerview);
        // ItemClickSupport.addTo returns an object whose onItemClickListener field is assigned
        // directly, once for each list.
        ItemClickSupport.addTo(categoryRecyclerView).onItemClickListener = new CategoryItemListener(this);
        ItemClickSupport.addTo(videoRecyclerView).onItemClickListener = new VideoItemListener(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onDestroy() {
        FirebaseDatabase.getInstance().getReference("folder_name").removeEventListener(folderNameListener);
        FirebaseDatabase.getInstance().getReference("base_url").removeEventListener(baseUrlListener);
        super.onDestroy();
    }
}
