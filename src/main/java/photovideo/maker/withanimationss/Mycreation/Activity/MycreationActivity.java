/*
 * Hosts a two-page pager with videos at position 0 and images at position 1, plus two tab buttons
 * that select those pages. The selected tab is marked by swapping tint overlays and icon tints,
 * both at start and on each page change. The start page comes from the "FragmentCount" extra. The
 * "returnflagClear" extra decides whether back simply finishes or opens the dashboard and closes
 * the rest of the task. A native ad is loaded into the lv_nativeads container.
 */
package photovideo.maker.withanimationss.Mycreation.Activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.MyCreationImagesFragment;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.MyCreationVideoFragment;
import photovideo.maker.withanimationss.activity.DashboardActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.R;

public class MycreationActivity extends AppCompatActivity implements View.OnClickListener {
    public MyCreationImagesFragment imagesFragment;
    public ImageView imagesIcon;
    public ImageView imagesTint;
    public RelativeLayout imagesTab;
    public RelativeLayout videoTab;
    public ImageView videosIcon;
    public ImageView videoTint;
    public ImageView backButton;
    public MyCreationVideoFragment videosFragment;
    public ViewPager pager;
    /**
     * True only when the caller passes "returnflagClear"; both back paths check it.
     */
    public boolean clearFlag = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        clearFlag = getIntent().getBooleanExtra("returnflagClear",false);





        backButton = findViewById(R.id.img_back);
        imagesTab = findViewById(R.id.rl_images);
        videoTab = findViewById(R.id.rl_video);
        imagesTint = findViewById(R.id.iv_tint_images);
        videoTint = findViewById(R.id.iv_tint_video);
        imagesIcon = findViewById(R.id.iv_images);
        videosIcon = findViewById(R.id.iv_videos);
        this.pager = findViewById(R.id.viewpager);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the videos fragment: its overlay is shown and the images icon is
                // tinted white. Image tint lists need API 21, so older devices change only the
                // overlays.
                if (position == 0) {
                    imagesTint.setVisibility(View.GONE);
                    videoTint.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        videosIcon.setImageTintList(null);
                        imagesIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    }
                } else if (position == 1) {
                    videoTint.setVisibility(View.GONE);
                    imagesTint.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        videosIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        imagesIcon.setImageTintList(null);
                    }
                }

            }
        };
        this.pager.addOnPageChangeListener(pageChangeListener);
        // The adapter constructor creates both fragments and stores them in this activity's
        // fields.
        this.pager.setAdapter(new MycreationPagerAdapter(getSupportFragmentManager()));
        // Hard-coded state for page 0, needed because ViewPager does not fire onPageSelected when
        // setCurrentItem asks for the page it is already on.
        this.imagesTint.setVisibility(View.GONE);
        this.videoTint.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.videosIcon.setImageTintList(null);
            this.imagesIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }
        imagesTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        backButton.setOnClickListener(this);



        // A non-zero extra changes the page and fires onPageSelected, which switches the tab
        // visuals.
        pager.setCurrentItem(getIntent().getIntExtra("FragmentCount", 0));
        GoogleAds.showGoogleNativeAds(MycreationActivity.this, findViewById(R.id.lv_nativeads), false);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:

                // Same decision as onBackPressed, so the toolbar back and the system back behave
                // alike.
                if (clearFlag) {
                    finish();

                } else {
                    startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                    // Starts the dashboard, then finishes this activity and those below it in the
                    // task that share its affinity.
                    finishAffinity();
                }
                return;
            case R.id.rl_images:
                // The tab-to-page mapping is inverted relative to the layout order: images is page
                // 1 and video is page 0.
                this.pager.setCurrentItem(1);
                return;
            case R.id.rl_video:
                this.pager.setCurrentItem(0);
                return;
            default:
                return;
        }
    }

    public class MycreationPagerAdapter extends FragmentPagerAdapter {
        public int pageCount = 2;

        /**
         * getItem hands back these same two instances rather than building a new fragment per
         * call.
         */
        public MycreationPagerAdapter(FragmentManager fm) {
            super(fm);
            imagesFragment = new MyCreationImagesFragment();
            videosFragment = new MyCreationVideoFragment();
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the images fragment; with two pages that is only
            // position 1.
            return position == 0 ? videosFragment : imagesFragment;
        }


    }

    @Override
    public void onBackPressed() {
        // Without the flag, back goes to a fresh dashboard instead of the previous screen.
        if (clearFlag){
            super.onBackPressed();
        }else {
            startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
            finishAffinity();
        }

    }
}
