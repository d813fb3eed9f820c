package photovideo.maker.withanimationss.Mycreation.Activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.shared.ads.AdHelper;
import app.core.shared.creation.fragments.ImagesFragment;
import app.core.shared.creation.fragments.VideosFragment;

import d.b.c.i_2;
import d.m.a.j_2;
import d.m.a.q;

import java.util.ArrayList;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;
import photovideo.maker.withanimationss.R;

public class MycreationActivity extends i_2 implements View.OnClickListener {
    public ImagesFragment imagesFragment;
    public ImageView imagesIcon;
    public ImageView imagesTint;
    public RelativeLayout imagesTab;
    public RelativeLayout videoTab;
    public ImageView videosIcon;
    public ImageView videoTint;
    public ImageView backButton;
    public VideosFragment videosFragment;
    public ViewPager pager;
    public boolean clearFlag = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        clearFlag = getIntent().getBooleanExtra("returnflagClear",false);





        backButton = (ImageView) findViewById(R.id.img_back);
        imagesTab = (RelativeLayout) findViewById(R.id.rl_images);
        videoTab = (RelativeLayout) findViewById(R.id.rl_video);
        imagesTint = (ImageView) findViewById(R.id.iv_tint_images);
        videoTint = (ImageView) findViewById(R.id.iv_tint_video);
        imagesIcon = (ImageView) findViewById(R.id.iv_images);
        videosIcon = (ImageView) findViewById(R.id.iv_videos);
        this.pager = (ViewPager) findViewById(R.id.viewpager);
        ViewPager.h_2 pageChangeListener = new ViewPager.h_2() {
            @Override
            public void a(int i, float v, int i1) {
            }

            @Override
            public void b(int i) {
            }

            @Override
            public void c(int position) {
                if (position == 0) {
                    imagesTint.setVisibility(View.GONE);
                    videoTint.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        videosIcon.setImageTintList(null);
                        imagesIcon.setImageTintList(ColorStateList.valueOf(-1));
                    }
                } else if (position == 1) {
                    videoTint.setVisibility(View.GONE);
                    imagesTint.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        videosIcon.setImageTintList(ColorStateList.valueOf(-1));
                        imagesIcon.setImageTintList(null);
                    }
                }

            }
        };
        if (this.pager.f0 == null) {
            this.pager.f0 = new ArrayList();
        }
        this.pager.f0.add(pageChangeListener);
        this.pager.setAdapter(new MycreationPagerAdapter(r()));
        this.imagesTint.setVisibility(View.GONE);
        this.videoTint.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            this.videosIcon.setImageTintList(null);
            this.imagesIcon.setImageTintList(ColorStateList.valueOf(-1));
        }
        imagesTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        backButton.setOnClickListener(this);



        pager.setCurrentItem(getIntent().getIntExtra("FragmentCount", 0));
        AdHelper.showNativeAd(MycreationActivity.this, (LinearLayout) findViewById(R.id.lv_nativeads), false);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:

                if (clearFlag) {
                    finish();

                } else {
                    startActivity(new Intent(getApplicationContext(), DashBoardAciviy.class));
                    finishAffinity();
                }
                return;
            case R.id.rl_images:
                this.pager.setCurrentItem(1);
                return;
            case R.id.rl_video:
                this.pager.setCurrentItem(0);
                return;
            default:
                return;
        }
    }

    public class MycreationPagerAdapter extends q {
        public int pageCount = 2;

        public MycreationPagerAdapter(j_2 fm) {
            super(fm);
            imagesFragment = new ImagesFragment();
            videosFragment = new VideosFragment();
        }

        @Override
        public int c() {
            return this.pageCount;
        }


    }

    @Override
    public void onBackPressed() {
        if (clearFlag){
            o.a();
        }else {
            startActivity(new Intent(getApplicationContext(), DashBoardAciviy.class));
            finishAffinity();
        }

    }
}
