/*
 * Status saver screen with a two-page ViewPager, with images at position 0 and videos at 1, plus
 * two tab buttons and a banner ad. Swiping and tapping a tab restyle the tabs the same way: the
 * active tab gets the videos background, the other gets the white one, and both keep white text.
 * The adapter creates both fragments once and stores them in activity fields, so refreshData can
 * repopulate both grids. Leaving by the back icon or the back button returns RESULT_OK with
 * fragmentIndex 0 added to the launching intent.
 */
package photovideo.maker.withanimationss.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.StatusSaver.RecentImageFragment;
import photovideo.maker.withanimationss.StatusSaver.RecentVideoFragment;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class StatusSaverActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rl_image_mycreation, rl_video_mycreation;
    ImageView iv_mycreation, iv_back;
    TextView tv_video_mycreation, tv_image_mycreation;
    int whitecolor = Color.WHITE;
    int fragmentSelected = 0;
    ViewPager viewPager;
    RecentImageFragment statusImageFragment;
    RecentVideoFragment statusVideoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_status_saver);

        iv_mycreation = findViewById(R.id.iv_mycreation);
        iv_back = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.viewpager);
        rl_video_mycreation = findViewById(R.id.rl_video_mycreation);
        rl_image_mycreation = findViewById(R.id.rl_image_mycreation);
        tv_video_mycreation = findViewById(R.id.tv_video_mycreation);
        tv_image_mycreation = findViewById(R.id.tv_image_mycreation);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);

        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.lv_banner));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the images page, so the image tab takes the active background.
                fragmentSelected = position;
                if (position == 0) {
                    rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
                    tv_video_mycreation.setTextColor(whitecolor);
                    rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
                    tv_image_mycreation.setTextColor(whitecolor);
                } else {
                    rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
                    tv_video_mycreation.setTextColor(whitecolor);
                    rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
                    tv_image_mycreation.setTextColor(whitecolor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        this.rl_video_mycreation.setOnClickListener(this);
        this.rl_image_mycreation.setOnClickListener(this);

        iv_mycreation.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
        });

        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK, getIntent().putExtra("fragmentIndex", 0));
            finish();
        });
    }

    /**
     * Serves the two fragments built in its constructor; getItem reuses those instances and
     * returns null outside positions 0 and 1, which getCount keeps out of range.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Constructing the adapter also assigns the activity's fragment fields, so they are null
         * until onCreate builds it.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            statusImageFragment = new RecentImageFragment();
            statusVideoFragment = new RecentVideoFragment();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            switch (position) {
                case 0:
                    frag = statusImageFragment;
                    break;
                case 1:
                    frag = statusVideoFragment;
                    break;
            }
            return frag;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Titles for the two pages; any other position yields All.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {

                case 0:
                    return "Images";
                case 1:
                    return "VIdeos";
            }
            return "All";
        }
    }

    /**
     * Calls populateGrid on both fragments. Each call has its own try, so a failure in the image
     * grid does not stop the video grid from refreshing, and a call before the adapter exists only
     * prints the null error.
     */
    public void refreshData() {


        try {
            statusImageFragment.populateGrid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            statusVideoFragment.populateGrid();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, getIntent().putExtra("fragmentIndex", 0));
        finish();
    }

    /**
     * Tab taps apply the same styles as onPageSelected and then move the pager, which fires
     * onPageSelected with the same result when the page changes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_video_mycreation) {
            rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
            tv_video_mycreation.setTextColor(whitecolor);
            rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
            tv_image_mycreation.setTextColor(whitecolor);
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.rl_image_mycreation) {
            rl_video_mycreation.setBackgroundResource(R.drawable.ic_mycr_image_white_bg);
            tv_video_mycreation.setTextColor(whitecolor);
            rl_image_mycreation.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
            tv_image_mycreation.setTextColor(whitecolor);
            viewPager.setCurrentItem(0);
        }
    }

}
