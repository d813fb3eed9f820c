/*
 * Hosts a two-page swipeable screen: the first page is a CollageMediaSelectionFragment and the
 * second a CollageSelectionFragment, with two tab rows above that both mirror and drive the
 * current page. Swiping restyles the tabs through the page-change listener, and tapping a tab
 * applies the same styling and moves the pager, so the two paths must stay in step. The pager
 * adapter's constructor fills the activity's fragment fields, which onBackPressed later relies on
 * to let the first page consume a back press. A banner ad is loaded into its container during
 * creation.
 */
package photovideo.maker.withanimationss.CollageMaker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import photovideo.maker.withanimationss.CollageMaker.Fragment.CollageMediaSelectionFragment;
import photovideo.maker.withanimationss.CollageMaker.Fragment.CollageSelectionFragment;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.GoogleAds;

public class CollageMakerActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView btn_cancel;
    private RelativeLayout rl_photos_status, rl_video_status;
    private TextView tv_photos_status, tv_video_status;
    /**
     * Text colour of the active tab label.
     */
    int whitecolor = Color.WHITE;
    /**
     * Text colour of the inactive tab label: white with alpha 0x66, roughly 40% opacity.
     */
    int selectedColor = 0x66ffffff;
    /**
     * Assigned in MyPagerAdapter's constructor; onBackPressed asks it whether the activity may
     * close.
     */
    private CollageMediaSelectionFragment collageMediaSelectionFragment;
    private CollageSelectionFragment collageSelectionFragment;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before the content view is set, so the layout is inflated into a fullscreen
        // window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_collage_maker);
        btn_cancel = findViewById(R.id.btn_cancel);
        rl_photos_status = findViewById(R.id.rl_photos_status);
        rl_video_status = findViewById(R.id.rl_video_status);
        tv_photos_status = findViewById(R.id.tv_photos_status);
        tv_video_status = findViewById(R.id.tv_video_status);
        LinearLayout lv_google_banner = findViewById(R.id.lv_google_banner);
        GoogleAds.bannerAdLoadGoogle(CollageMakerActivity.this, lv_google_banner);

        viewPager = findViewById(R.id.viewPager);

        // Creating the adapter also assigns collageMediaSelectionFragment and
        // collageSelectionFragment, so this must run before onBackPressed can use them.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Position 0 highlights the photos tab with the background drawable and white text and
            // dims the video label; any other position does the reverse. onClick applies the same
            // styling, so a swipe and a tab tap leave the tabs looking alike.
            public void onPageSelected(int position) {
                if (position == 0) {
                    rl_photos_status.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
                    tv_video_status.setTextColor(selectedColor);
                    tv_photos_status.setTextColor(whitecolor);
                    rl_video_status.setBackgroundResource(0);
                } else {
                    rl_photos_status.setBackgroundResource(0);
                    tv_photos_status.setTextColor(selectedColor);
                    tv_video_status.setTextColor(whitecolor);
                    rl_video_status.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
                }
            }
        });
        rl_photos_status.setOnClickListener(this);
        rl_video_status.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    /**
     * A tab tap restyles the tabs and then moves the pager; when the page actually changes,
     * setCurrentItem also fires onPageSelected, which reapplies the same styling.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.rl_photos_status) {
            rl_photos_status.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
            tv_video_status.setTextColor(selectedColor);
            tv_photos_status.setTextColor(whitecolor);
            rl_video_status.setBackgroundResource(0);
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.rl_video_status) {
            rl_photos_status.setBackgroundResource(0);
            tv_photos_status.setTextColor(selectedColor);
            tv_video_status.setTextColor(whitecolor);
            rl_video_status.setBackgroundResource(R.drawable.ic_mycr_videos_bg);
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.btn_cancel) {
            // Routed through onBackPressed so the first page still gets a chance to handle the
            // press.
            onBackPressed();
        }
    }

    /**
     * A child started with request code 551 that returns RESULT_OK marks this activity's own
     * result as RESULT_OK; the activity is not finished here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 551) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page the fragment decides: its onbackpress returning true lets the activity
        // close, and false keeps it open. The second page always closes normally.
        if (viewPager.getCurrentItem() == 0) {
            if (collageMediaSelectionFragment.onbackpress())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>.
            // After the activity is recreated, the page-0 fragment already held by the
            // FragmentManager is found here and reused, so the field points at the instance the
            // pager shows. Page 1 gets a new instance each time.
            Fragment restored = fm.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
            collageMediaSelectionFragment = restored != null ? (CollageMediaSelectionFragment) restored : new CollageMediaSelectionFragment();
            collageSelectionFragment = new CollageSelectionFragment();
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return collageMediaSelectionFragment;
                case 1:
                    return collageSelectionFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Two pages, matching positions 0 and 1 used by the tab styling and getItem.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Images";
                case 1:
                    return "VIdeos";
                default:
                    return "All";
            }
        }
    }
}
