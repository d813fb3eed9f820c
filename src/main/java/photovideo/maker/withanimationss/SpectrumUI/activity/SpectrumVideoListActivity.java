package photovideo.maker.withanimationss.SpectrumUI.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import d.b.c.i_2;

import e.d.a.e_2;
import e.i.b.c.a.u.k_2;
import e.i.d.g_2;

import java.util.ArrayList;
import java.util.List;

import lib.video.app.data.SelectedImages;
import lib.video.app.drawer.DrawerItem;
import lib.video.app.drawer.DrawerItemAdapter;
import lib.video.app.helper.AdHelper;
import lib.video.app.helper.VideoItem;
import lib.video.app.helper.VideoListAdapter;
import lib.video.app.list.CategoryAdapter;
import lib.video.app.list.callback.BaseBeatCallback;
import lib.video.app.list.callback.BeatFolderCallback;
import lib.video.app.list.callback.DrawerOpenListener;
import lib.video.app.list.callback.VideoListCallback;
import lib.video.app.model.Category;
import lib.video.app.network.ApiConstants;
import lib.video.app.recycler.ItemClickHelper;

import photovideo.maker.withanimationss.Activity.AdsActivity;
import photovideo.maker.withanimationss.Mycreation.Activity.MycreationActivity;
import photovideo.maker.withanimationss.R;

public class SpectrumVideoListActivity extends i_2 {


    public static Activity instance;
    public List<Object> items = new ArrayList<>();
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public LottieAnimationView loadingAnimation;
    public d.b.c.b drawerToggle;
    public VideoListAdapter videoAdapter;
    public CategoryAdapter categoryAdapter;
    public String apiPath;
    public ArrayList<Category> categories = new ArrayList<>();
    public RecyclerView categoryRecycler, videoRecycler;
    public EditText searchEdit;


    public static void loadVideosByCategory(SpectrumVideoListActivity spectrumVideoListActivity, String catId) {
        SelectedImages.videos.clear();
        spectrumVideoListActivity.items.clear();
        if (SelectedImages.effectType.equals("1")) {
            spectrumVideoListActivity.apiPath = "spactrum_effect_music_bit/video_api.php";
        } else {
            spectrumVideoListActivity.apiPath = "particle_effect_music_bit/video_api.php";
        }
        String url = ApiConstants.baseUrl + spectrumVideoListActivity.apiPath;
        e.d.a.a.c_2 requestBuilder = new e.d.a.a.c_2<>(url);
        requestBuilder.e_3.put("category_id", catId);
        requestBuilder.a = e_2.MEDIUM;
        new e.d.a.a<>(requestBuilder).e(new VideoListCallback(spectrumVideoListActivity));
    }


    @Override
    public void onBackPressed() {
        if (drawerLayout.m(Gravity.START)) {
            drawerLayout.c(false);
        } else {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lyricle_video_main_layout);
        instance = this;
        int[] ids = SelectedImages.ids;
        try {
            SelectedImages.selectedName = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SelectedImages.images.clear();
            SelectedImages.images = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SelectedImages.croppedImages.clear();
            SelectedImages.croppedImages = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SelectedImages.arrangedImages.clear();
            SelectedImages.arrangedImages = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdHelper.loadAd(this);

        loadingAnimation = findViewById(R.id.animationView);
        loadingAnimation.setVisibility(View.VISIBLE);
        categoryRecycler = findViewById(R.id.categoryRecyclerView);
        videoRecycler = findViewById(R.id.categoryVideoRecyclerview);

        g_2.e(SpectrumVideoListActivity.this);

        if (SelectedImages.isNetworkAvailable(getApplicationContext())) {
            e.i.d.o.g_2.a().b("beat_folder").b(new BeatFolderCallback(this));

            e.i.d.o.g_2.a().b("base_beat").b(new BaseBeatCallback(this));
        } else {
            Toast.makeText(this, "No internet...", Toast.LENGTH_LONG).show();
        }

        ItemClickHelper.attach(categoryRecycler).listener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                Toast.makeText(SpectrumVideoListActivity.this.getApplicationContext(), "Call Categories", Toast.LENGTH_LONG).show();
                loadingAnimation.setVisibility(View.VISIBLE);
                loadVideosByCategory(SpectrumVideoListActivity.this, categories.get(i).id);
            }
        };

        searchEdit = findViewById(R.id.serachEdt);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = editable.toString();
                VideoListAdapter adapter;
                if (!text.isEmpty()) {
                    ArrayList<Object> filteredList = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof k_2) {
                            continue;
                        }
                        VideoItem item = (VideoItem) items.get(i);
                        String name;
                        name = item.name;
                        if (name.toLowerCase().startsWith(text.toLowerCase()))
                            filteredList.add(item);
                    }
                    adapter = new VideoListAdapter(SpectrumVideoListActivity.this, filteredList);
                } else {
                    adapter = new VideoListAdapter(SpectrumVideoListActivity.this, items);
                }
                videoAdapter = adapter;
                videoRecycler.setAdapter(videoAdapter);
            }
        });

        drawerLayout = findViewById(R.id.drawerlayout);
        drawerList = findViewById(R.id.left_drawer);

        DrawerItem[] drawerItem = new DrawerItem[4];
        drawerItem[0] = new DrawerItem(R.drawable.ic_album, "My Creation");
        drawerItem[1] = new DrawerItem(R.drawable.ic_rate, "Rate");
        drawerItem[2] = new DrawerItem(R.drawable.ic_share_drawer, "Share");
        drawerItem[3] = new DrawerItem(R.drawable.ic_privacy_policy, "Privacy Policy");

        ImageView imgDrawer = findViewById(R.id.drawer);
        imgDrawer.setOnClickListener(new DrawerOpenListener(SpectrumVideoListActivity.this));

        DrawerItemAdapter adapter = new DrawerItemAdapter(getApplicationContext(), R.layout.list_view_item_row, drawerItem);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        drawerLayout.setDrawerListener(drawerToggle);

        drawerToggle = new d.b.c.b(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerToggle.f();

        findViewById(R.id.iv_ad1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AdsActivity.class));
            }
        });
    }

    //Drawer list click
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int switcher = position;
            switch (switcher) {
                case 0: {
                    startActivity(new Intent(SpectrumVideoListActivity.this, MycreationActivity.class));
                    finish();
                    drawerLayout.c(false);
                    break;
                }
                case 1: {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    drawerLayout.c(false);
                    break;
                }
                case 2: {
                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                        String sAux = "\nLet me recommend you this application\n\n";
                        sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(i, "choose one"));
                    } catch (Exception e) {
                        e.toString();
                    }
                    drawerLayout.c(false);
                    break;
                }
                case 3: {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://app-privacy.example/privacy.html")));
                    break;
                }
                default:
                    break;
            }

            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);


        }
    }
}
