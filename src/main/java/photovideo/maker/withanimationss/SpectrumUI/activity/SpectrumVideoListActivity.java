/*
 * Lists downloadable effect videos by category, with name search and a navigation drawer. onCreate
 * resets the shared selection lists in SelectedImages and, when online, attaches two Firebase
 * listeners, which onDestroy removes using the same instances. Tapping a category calls
 * loadVideosByCategory, which clears the current lists and posts the category id to a server
 * endpoint chosen by SelectedImages.effectType; VideoListCallback receives the reply. Typing in
 * the search box swaps in a new adapter over either a filtered copy of items or items itself. The
 * static instance field lets the rendering screen close this activity once a video is made.
 */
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.drawer.DataModel;
import photovideo.maker.withanimationss.drawer.DrawerItemCustomAdapter;
import photovideo.maker.withanimationss.helper.GoogleAds;
import lib.app.core.listener.DrawerOpenListener;
import lib.app.core.listener.FolderNameListener;
import lib.video.app.helper.VideoItem;
import lib.video.app.helper.VideoListAdapter;
import lib.video.app.list.CategoryAdapter;
import lib.video.app.list.callback.BaseBeatCallback;
import lib.video.app.list.callback.VideoListCallback;
import lib.video.app.model.Category;
import photovideo.maker.withanimationss.helper.Utility;
import photovideo.maker.withanimationss.util.ItemClickSupport;

import photovideo.maker.withanimationss.activity.AdsActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.R;

public class SpectrumVideoListActivity extends AppCompatActivity {


    /**
     * Set in onCreate and read by SpactumVideoRenderingActivity to finish this screen; nothing in
     * this class clears it.
     */
    public static Activity instance;
    /**
     * The search filter treats each entry as either a NativeAd, which it skips, or a VideoItem,
     * which it casts; any other type would make that cast fail.
     */
    public List<Object> items = new ArrayList<>();
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public LottieAnimationView loadingAnimation;
    public ActionBarDrawerToggle drawerToggle;
    public VideoListAdapter videoAdapter;
    public CategoryAdapter categoryAdapter;
    public String apiPath;
    public ArrayList<Category> categories = new ArrayList<>();
    public RecyclerView categoryRecycler, videoRecycler;
    public EditText searchEdit;
    /**
     * Kept as fields because onDestroy must pass these exact instances to removeEventListener.
     */
    public ValueEventListener folderNameListener = new FolderNameListener(), baseBeatListener = new BaseBeatCallback(this);


    /**
     * Both lists are cleared before the request so results from the previous category do not mix
     * with the new ones. An effectType of "1" selects the spectrum endpoint; any other value
     * selects the particle one. The request runs asynchronously, and the callback gets the
     * activity so it can fill items.
     */
    public static void loadVideosByCategory(SpectrumVideoListActivity activity, String catId) {
        SelectedImages.videos.clear();
        activity.items.clear();
        if (SelectedImages.effectType.equals("1")) {
            activity.apiPath = "spactrum_effect_music_bit/video_api.php";
        } else {
            activity.apiPath = "particle_effect_music_bit/video_api.php";
        }
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(Utility.rtto + activity.apiPath);
        requestBuilder.addBodyParameter("category_id", catId);
        requestBuilder.setPriority(Priority.MEDIUM);
        requestBuilder.build().getAsString(new VideoListCallback(activity));
    }


    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it; a second press finishes the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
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
        // Each reset sits in its own try, so a failure in one still lets the others run. Each list
        // is cleared before being replaced, so any holder of the old list also sees it empty.
        try {
            SelectedImages.selectedName = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SelectedImages.photos.clear();
            SelectedImages.photos = new ArrayList<>();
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
        loadingAnimation = findViewById(R.id.animationView);
        loadingAnimation.setVisibility(View.VISIBLE);
        categoryRecycler = findViewById(R.id.categoryRecyclerView);
        videoRecycler = findViewById(R.id.categoryVideoRecyclerview);

        FirebaseApp.initializeApp(SpectrumVideoListActivity.this);

        // Without a network, neither listener is attached, and only a toast is shown.
        if (GoogleAds.isNetworkAvailable(this)) {
            FirebaseDatabase.getInstance().getReference("beat_folder").addValueEventListener(folderNameListener);

            FirebaseDatabase.getInstance().getReference("base_beat").addValueEventListener(baseBeatListener);
        } else {
            Toast.makeText(this, "No internet...", Toast.LENGTH_LONG).show();
        }

        // The tapped position indexes categories directly, so that list must stay in the same
        // order as the category adapter's items.
        ItemClickSupport.addTo(categoryRecycler).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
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

                // Matching is a case-insensitive prefix test: "lo" matches "Love Beat" but not
                // "Hello". Empty text restores the full list, ads included, and each change builds
                // a new adapter.
                String text = editable.toString();
                VideoListAdapter adapter;
                if (!text.isEmpty()) {
                    ArrayList<Object> filteredList = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof NativeAd) {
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

        // Array order must match the switch cases in DrawerItemClickListener: 0 creations, 1 rate,
        // 2 share, 3 privacy policy.
        DataModel[] drawerItem = new DataModel[4];
        drawerItem[0] = new DataModel(R.drawable.ic_album, "My Creation");
        drawerItem[1] = new DataModel(R.drawable.ic_rate, "Rate");
        drawerItem[2] = new DataModel(R.drawable.ic_share_drawer, "Share");
        drawerItem[3] = new DataModel(R.drawable.ic_privacy_policy, "Privacy Policy");

        ImageView imgDrawer = findViewById(R.id.drawer);
        imgDrawer.setOnClickListener(new DrawerOpenListener(SpectrumVideoListActivity.this));

        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(getApplicationContext(), R.layout.list_view_item_row, drawerItem);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // app_name serves as both the open and the close description; syncState brings the toggle
        // in line with the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        findViewById(R.id.iv_ad1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad icon opens AdsActivity on top of this screen.
                startActivity(new Intent(getApplicationContext(), AdsActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the listeners stop calling back into a destroyed
        // activity.
        FirebaseDatabase.getInstance().getReference("beat_folder").removeEventListener(folderNameListener);
        FirebaseDatabase.getInstance().getReference("base_beat").removeEventListener(baseBeatListener);
        super.onDestroy();
    }

    //Drawer list click
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        /**
         * Inner class so it can reach drawerLayout, drawerList and the activity's startActivity
         * and finish.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int switcher = position;
            switch (switcher) {
                case 0: {
                    // Opening creations also finishes this screen, so back from there does not
                    // return here.
                    startActivity(new Intent(SpectrumVideoListActivity.this, MyCreationActivity.class));
                    finish();
                    drawerLayout.closeDrawers();
                    break;
                }
                case 1: {
                    // Opens this app's store page, built from the package name.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    drawerLayout.closeDrawers();
                    break;
                }
                case 2: {
                    // Any exception while sharing is caught and dropped; the drawer closes either
                    // way.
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
                    drawerLayout.closeDrawers();
                    break;
                }
                case 3: {
                    // Opens the privacy policy page; unlike the other cases, it leaves the drawer
                    // open.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://app-privacy.example/privacy.html")));
                    break;
                }
                default:
                    break;
            }

            // Marks the tapped row as checked and scrolls the list to it, whichever case ran.
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);


        }
    }
}
