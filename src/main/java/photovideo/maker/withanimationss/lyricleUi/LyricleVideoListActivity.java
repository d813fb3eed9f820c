/*
 * Shows a searchable list of videos fetched from a server, with a category list and a side
 * navigation drawer. onCreate wires the views, the search filter and the drawer, and registers two
 * Firebase realtime-database listeners, but only when a network is available; onDestroy removes
 * them again. loadVideos posts a category id to the server and passes the string response to a
 * VideoResponseListener built on this activity. The activity's baseUrl field is copied into
 * ApiConfig.baseUrl before the request URL is built, so it needs a value before loadVideos runs.
 * The search watcher filters the shared allItems list into a new VideoAdapter on every edit.
 */
package photovideo.maker.withanimationss.lyricleUi;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import shared.app.core.config.ApiConfig;
import lib.app.core.listener.BaseUrlListener;
import lib.app.core.listener.CategoryClickListener;
import lib.app.core.listener.DrawerOpenListener;
import lib.app.core.listener.FolderNameListener;
import lib.app.core.listener.VideoResponseListener;
import lib.app.core.ui.CategoryItem;
import lib.app.core.ui.VideoAdapter;
import lib.video.app.model.Category;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.AdsActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.drawer.DataModel;
import photovideo.maker.withanimationss.drawer.DrawerItemCustomAdapter;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.util.ItemClickSupport;

public class LyricleVideoListActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance; the shown code assigns it in onCreate
     * and never clears it.
     */
    public static Activity activityInstance;
    public String baseUrl;
    public EditText searchEdit;
    public VideoAdapter adapter;
    public RecyclerView videoRecyclerView;
    public DrawerLayout drawerLayout;
    public RecyclerView categoryRecycler;
    public LottieAnimationView loadingAnimation;
    public ActionBarDrawerToggle drawerToggle;
    public int count = 0;
    public ArrayList<Category> categories = new ArrayList<>();
    public ListView drawerList;
    /**
     * Mixed list of NativeAd and CategoryItem objects; the search filter casts every element that
     * is not a NativeAd to CategoryItem, so no other type may be added here.
     */
    public List<Object> allItems = new ArrayList<>();
    /**
     * Kept as fields so that onDestroy removes exactly the listener instances that onCreate
     * registered.
     */
    public ValueEventListener folderNameListener = new FolderNameListener(), baseUrlListener = new BaseUrlListener(this);

    public void loadVideos(String categoryId) {
        // The URL below is the base value with "video_api.php" appended and no separator in
        // between, so the base has to end with a path separator.
        ApiConfig.baseUrl = baseUrl;
        this.loadingAnimation.setVisibility(View.VISIBLE);
        // Emptied before the request is sent, so a new category never shows entries from the
        // previous one; the response handler receives this activity.
        this.allItems.clear();
        ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiConfig.baseUrl + "video_api.php");
        request.addBodyParameter("category_id", categoryId);
        request.setPriority(Priority.MEDIUM);
        // The request runs asynchronously; the loading animation made visible above stays on until
        // other code hides it.
        request.build().getAsString(new VideoResponseListener(this));
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only finishes the activity when the drawer is
        // already closed.
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lyricle_video_main_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingAnimation = findViewById(R.id.animationView);
        loadingAnimation.setVisibility(View.VISIBLE);
        activityInstance = this;
        categoryRecycler = findViewById(R.id.categoryRecyclerView);
        videoRecyclerView = findViewById(R.id.categoryVideoRecyclerview);
        searchEdit = findViewById(R.id.serachEdt);
        // Rebuilds the video adapter after each change to the search text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String q = editable.toString();
                VideoAdapter videoAdapter;
                // Case-insensitive prefix match on the title, for example "ro" matches "Romantic
                // Song" but not "Hero"; an empty query shows the full allItems list again.
                if (!q.isEmpty()) {
                    List<Object> filteredList = new ArrayList<>();
                    for (int i = 0; i < allItems.size(); i++) {
                        // Native ad entries are left out of search results and only return when
                        // the query is cleared.
                        if (allItems.get(i) instanceof NativeAd) {
                            // Skip the native ad
                        } else {
                            CategoryItem categoryItem = (CategoryItem) allItems.get(i);
                            if (categoryItem.title.toLowerCase().startsWith(q.toLowerCase())){
                                try {
                                    filteredList.add(categoryItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // A new adapter is built for every keystroke rather than filtering the
                    // existing one in place.
                    videoAdapter = new VideoAdapter(LyricleVideoListActivity.this,filteredList);
                } else {
                    videoAdapter = new VideoAdapter(LyricleVideoListActivity.this,allItems);
                }

                adapter = videoAdapter;
                videoRecyclerView.setAdapter(adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        // navigation drawer
        drawerLayout = findViewById(R.id.drawerlayout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // The order of these four entries matters, because DrawerItemClickListener dispatches on
        // positions 0 to 3.
        DataModel[] drawerItem = new DataModel[4];
        drawerItem[0] = new DataModel(R.drawable.ic_my_creation_drw, "My Creation");
        drawerItem[1] = new DataModel(R.drawable.ic_rate_us_drw, "Rate");
        drawerItem[2] = new DataModel(android.R.drawable.ic_menu_share, "Share");
        drawerItem[3] = new DataModel(R.drawable.ic_privacy_policy, "Privacy Policy");
        ImageView drawerImg = findViewById(R.id.drawer);
        drawerImg.setOnClickListener(new DrawerOpenListener(this));
        DrawerItemCustomAdapter drawerAdapter = new DrawerItemCustomAdapter(getApplicationContext(), R.layout.list_view_item_row, drawerItem);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new LyricleVideoListActivity.DrawerItemClickListener());
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

        // The same string resource serves as both the open and close description; syncState
        // updates the toggle's state from the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Firebase is initialized before the getInstance calls below use it.
        FirebaseApp.initializeApp(this);
        if (GoogleAds.isNetworkAvailable(this)) {
            // Both listeners keep receiving updates until onDestroy removes them; without a
            // network only the toast is shown and no data is requested.
            FirebaseDatabase.getInstance().getReference("folder_name").addValueEventListener(folderNameListener);
            FirebaseDatabase.getInstance().getReference("base_url").addValueEventListener(baseUrlListener);
        } else {
            Toast.makeText(this, "No internet...", Toast.LENGTH_LONG).show();
        }

        // Taps on a category row go to a CategoryClickListener that holds this activity.
        ItemClickSupport.addTo(categoryRecycler).onItemClickListener = new CategoryClickListener(this);

        // The ad icon opens AdsActivity on top of this screen.
        findViewById(R.id.iv_ad1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AdsActivity.class));

            }
        });
    }

    @Override
    public void onDestroy() {
        // Detaches the same listener instances registered in onCreate, so Firebase no longer calls
        // back into a destroyed activity.
        FirebaseDatabase.getInstance().getReference("folder_name").removeEventListener(folderNameListener);
        FirebaseDatabase.getInstance().getReference("base_url").removeEventListener(baseUrlListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 1 && iArr.length > 0) {
            int i2 = iArr[0];
            int i3 = iArr[1];
        }
    }

    @SuppressLint({"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Maps the drawer position to an action: 0 opens My Creation and finishes this screen, 1 opens
     * the app's store page, 2 shares a store link, and 3 opens the privacy policy page.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        public DrawerItemClickListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            if (i == 0) {
                startActivity(new Intent(LyricleVideoListActivity.this, MyCreationActivity.class));
                // Finishing removes this screen from the back stack, so back from
                // MyCreationActivity does not return here.
                finish();
                LyricleVideoListActivity.this.drawerLayout.closeDrawers();
            } else if (i == 1) {
                // The store page URL is built from this app's package name, so it follows the
                // installed package.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + LyricleVideoListActivity.this.getPackageName())));
                LyricleVideoListActivity.this.drawerLayout.closeDrawers();
            } else if (i == 2) {
                // Exceptions from building or starting the share chooser are caught here and
                // ignored.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "My application name");
                    intent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + LyricleVideoListActivity.this.getPackageName() + "\n\n");
                    LyricleVideoListActivity.this.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    e.toString();
                }
                LyricleVideoListActivity.this.drawerLayout.closeDrawers();
            } else if (i == 3) {
                // Unlike the other branches, this one leaves the drawer open.
                LyricleVideoListActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://flycricket.io/example-app/privacy.html")));
            }
            // Marks and scrolls to the tapped row for every position, including positions without
            // an action.
            LyricleVideoListActivity.this.drawerList.setItemChecked(i, true);
            LyricleVideoListActivity.this.drawerList.setSelection(i);
        }
    }
}
