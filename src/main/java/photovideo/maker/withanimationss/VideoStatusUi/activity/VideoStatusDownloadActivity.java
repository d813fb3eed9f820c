package photovideo.maker.withanimationss.VideoStatusUi.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import d.b.c.i_2;

import e.d.a.e_2;
import e.i.d.g_2;

import java.util.ArrayList;
import java.util.List;

import shared.app.core.config.ApiConfig;
import shared.app.core.recycler.ItemClickSupport;
import shared.app.core.category.Category;
import shared.app.core.category.CategoryAdapter;
import shared.app.core.util.SelectedImages;
import shared.app.core.videostatus.listener.AdsClickListener;
import photovideo.maker.withanimationss.lyricleUi.BackClickListener;
import shared.app.core.videostatus.listener.BaseUrlListener;
import shared.app.core.videostatus.listener.CategoryItemListener;
import shared.app.core.videostatus.listener.FolderNameListener;
import shared.app.core.videostatus.listener.VideoItemListener;
import shared.app.core.videostatus.listener.VideoListResponseListener;
import shared.app.core.helper.VideoAdapter;

import photovideo.maker.withanimationss.R;

public class VideoStatusDownloadActivity extends i_2 {
    public RecyclerView categoryRecyclerView;
    public static final int START_INDEX = 0;
    public ArrayList<Category> categories;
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

    public VideoStatusDownloadActivity() {
        this.videos = new ArrayList<>();
    }

    public void clearVideoState() {
    }


    public void loadVideos(String categoryId) {
        new ArrayList();
        int[] numArr = SelectedImages.sizes;
        ApiConfig.baseUrl = apiBaseUrl;

        loadingView.setVisibility(0);
        videos.clear();

        String url = ApiConfig.baseUrl + "video_api.php";
        e.d.a.a.c_2 request = new e.d.a.a.c_2<>(url);
        request.e_3.put("category_id", categoryId);
        request.a = e_2.MEDIUM;
        new e.d.a.a<>(request).e(new VideoListResponseListener(this));

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_status_activity);
        getWindow().setFlags(1024, 1024);
        g_2.e(this);

        if (SelectedImages.isNetworkAvailable(getApplicationContext())) {
            e.i.d.o.g_2.a().b("folder_name").b(new FolderNameListener(this));
            e.i.d.o.g_2.a().b("base_url").b(new BaseUrlListener(this));
        } else {
            Toast.makeText(this, "No internet...", 1).show();
        }
        adsImage = findViewById(R.id.img_ads);
        adsImage.setOnClickListener(new AdsClickListener(this));
        LinearLayout adsLayout = findViewById(R.id.ll_ads);
        RelativeLayout removeBorderLayout = findViewById(R.id.rl_remove_border);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new BackClickListener(this));
        loadingView =  findViewById(R.id.animationView);
        loadingView.setVisibility(0);
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        videoRecyclerView =  findViewById(R.id.categoryVideoRecyclerview);
        ItemClickSupport.addTo(categoryRecyclerView).onItemClickListener = new CategoryItemListener(this);
        ItemClickSupport.addTo(videoRecyclerView).onItemClickListener = new VideoItemListener(this);
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }
}
