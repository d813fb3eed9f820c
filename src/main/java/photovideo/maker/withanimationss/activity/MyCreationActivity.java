/*
 * Hosts two fragment pages in a ViewPager, videos at index 0 and images at index 1. Two header
 * buttons select a page and restyle themselves, and a swipe applies the same styling. The starting
 * page and the back behaviour come from the launching intent's "fragmentFLAG" and "backboolena"
 * extras. A left drawer with nine fixed entries maps each list position to an action in
 * selectItem, so the array order and the switch cases must stay aligned. A purchase flag in
 * SharedPreferences decides whether the remove-ads button is hidden or opens PremiumActivity.
 */
package photovideo.maker.withanimationss.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import photovideo.maker.withanimationss.BirthDayCard.activity.HomeActivity;
import photovideo.maker.withanimationss.MagicVideo.Activity.VideoListActivity;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.MyCreationImagesFragment;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.MyCreationVideoFragment;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.drawer.DataModel;
import photovideo.maker.withanimationss.drawer.DrawerItemCustomAdapter;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rl_video_mycreation, rl_image_mycreation;
    TextView tv_video_mycreation, tv_image_mycreation;
    ViewPager viewPager;
    /**
     * Built in the pager adapter's constructor and returned by getItem.
     */
    MyCreationVideoFragment myCreationVideoFragment;
    MyCreationImagesFragment myCreationImagesFragment;
    /**
     * Both headers use white text in every state; only the background drawable marks the selected
     * page.
     */
    int whitecolor = Color.WHITE;
    /**
     * Page to open first, read from the "fragmentFLAG" extra; it is 0 (videos) when the extra is
     * absent.
     */
    int fragmentFLAG = 0;
    /**
     * When true, back returns to the previous screen; otherwise back goes to DashboardActivity.
     */
    boolean backboolena = false;

    ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        fragmentFLAG = getIntent().getIntExtra("fragmentFLAG", 0);
        try {
            backboolena = getIntent().getBooleanExtra("backboolena", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rl_video_mycreation = findViewById(R.id.rl_video_mycreation);
        rl_image_mycreation = findViewById(R.id.rl_image_mycreation);
        tv_video_mycreation = findViewById(R.id.tv_video_mycreation);
        tv_image_mycreation = findViewById(R.id.tv_image_mycreation);
        viewPager = findViewById(R.id.viewpager);

        // The GoogleAds helper loads a banner into the lv_google_banner view.
        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.lv_google_banner));

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gives the video header the selected background and the image header
                // the plain one; any other position swaps them.
                if (position == 0) {
                    rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
                    tv_video_mycreation.setTextColor(whitecolor);
                    rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
                    tv_image_mycreation.setTextColor(whitecolor);
                } else {
                    rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
                    tv_video_mycreation.setTextColor(whitecolor);
                    rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
                    tv_image_mycreation.setTextColor(whitecolor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is added, so opening on page 1 fires onPageSelected and
        // restyles the headers. For 0 the page does not change, and the headers keep their layout
        // styling. A larger value such as 5 is clamped by ViewPager to the last page, 1.
        viewPager.setCurrentItem(fragmentFLAG);

        rl_video_mycreation.setOnClickListener(this);
        rl_image_mycreation.setOnClickListener(this);

        setUpNavigationView();

        // The preference file is named after the app's package string. PERCHESSPACK defaults to
        // false, so the button stays visible and clickable unless a purchase was recorded.
        SharedPreferences preferences = getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        if (preferences.getBoolean(MyApplications.PERCHESSPACK, false)) {
            findViewById(R.id.anim_btn_ads_remove).setVisibility(View.GONE);
        } else {
            findViewById(R.id.anim_btn_ads_remove).setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), PremiumActivity.class)));
        }
    }

    @Override
    public void onBackPressed() {
        if (backboolena) {
            super.onBackPressed();
        } else {
            // The dashboard is started first. finishAffinity then closes this activity and those
            // below it in the task that share its affinity, so back from the dashboard does not
            // return here.
            startActivity(new Intent(getApplicationContext(), DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finishAffinity();
            finish();
        }


    }

    @Override
    public void onClick(View v) {
        // Header taps apply the same styling as onPageSelected and then move the pager. That call
        // repeats the styling only when the page actually changes.
        if (v.getId() == R.id.rl_video_mycreation) {
            rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
            tv_video_mycreation.setTextColor(whitecolor);
            rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
            tv_image_mycreation.setTextColor(whitecolor);
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.rl_image_mycreation) {
            rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
            tv_video_mycreation.setTextColor(whitecolor);
            rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
            tv_image_mycreation.setTextColor(whitecolor);
            viewPager.setCurrentItem(1);
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            // Both fragments are created once, when the adapter is constructed in onCreate.
            // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
            // that position yet.
            myCreationVideoFragment = new MyCreationVideoFragment();
            myCreationImagesFragment = new MyCreationImagesFragment();

        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return myCreationVideoFragment;
                case 1:
                    return myCreationImagesFragment;

                // Not reached while getCount returns 2.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void setUpNavigationView() {
        mDrawerLayout = findViewById(R.id.drawerlayout);
        mDrawerList = findViewById(R.id.left_drawer);

        // Each array index is the position passed to selectItem, so reordering entries needs
        // matching changes in its switch.
        DataModel[] drawerItem_Test = new DataModel[9];
        drawerItem_Test[0] = new DataModel(R.drawable.ic_home, "Home");
        drawerItem_Test[1] = new DataModel(R.drawable.ic_create_video_drw, "Create Video");
        drawerItem_Test[2] = new DataModel(R.drawable.ic_single_image_drw, "Single Image");
        drawerItem_Test[3] = new DataModel(R.drawable.ic_multi_image_drw, "Multi Image");
        drawerItem_Test[4] = new DataModel(R.drawable.ic_birthday_card_drw, "Birthday Card");
        drawerItem_Test[5] = new DataModel(R.drawable.ic_my_creation_drw, "My Creation");
        drawerItem_Test[6] = new DataModel(R.drawable.ic_rate_us_drw, "Rate us");
        drawerItem_Test[7] = new DataModel(R.drawable.ic_more_app, "More App");
        drawerItem_Test[8] = new DataModel(R.drawable.ic_privacy_policy, "Privacy Policy");


        ImageView iv_menu = findViewById(R.id.iv_menu);

        iv_menu.setOnClickListener(view -> {
            mDrawerLayout.openDrawer(Gravity.START);
                }
        );
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(getApplicationContext(), R.layout.list_view_item_row, drawerItem_Test);
        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerLayout = findViewById(R.id.drawerlayout);

        setupDrawerToggle();
        // The toggle is registered as the drawer's listener only after setupDrawerToggle has
        // created it.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Dispatches on the drawer row position. Case 0 (Home) just finishes this screen. Case 5 (My
     * Creation) only closes the drawer, since this screen is already showing. Cases 2 and 3 open
     * the same activity and differ only in the "check" extra.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                mDrawerLayout.closeDrawers();
                finish();
                break;
            case 1:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(), VideoListActivity.class));
                break;
            case 2:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(), MultipleImageSelectionActivity.class).putExtra("check", true));
                break;
            case 3:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(), MultipleImageSelectionActivity.class).putExtra("check", false));
                break;
            case 4:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;
            case 5:
                mDrawerLayout.closeDrawers();
                break;
            case 6:
                // Opens the store listing for this app's own package.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                MyApplications.sappOpenBackPress = true;
                mDrawerLayout.closeDrawers();
                break;
            case 7:
                mDrawerLayout.closeDrawers();
                // More App opens AdsActivity with "backboolena" and "check" extras; AdsActivity's
                // shown code reads neither.
                startActivity(new Intent(getApplicationContext(), AdsActivity.class).putExtra("backboolena", true).putExtra("check", false));
                break;
            case 8:
                try {
                    String url = "https://privacy.example/birthday-video-maker.html";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    MyApplications.sappOpenBackPress = true;
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDrawerLayout.closeDrawers();

                break;
            default:
                break;
        }
        // Runs for every position, including unmatched ones, marking the tapped row as checked and
        // scrolling the list to it.
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    void setupDrawerToggle() {
        // The app name string serves as both the open and close description. syncState aligns the
        // toggle's indicator with the drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }
}
