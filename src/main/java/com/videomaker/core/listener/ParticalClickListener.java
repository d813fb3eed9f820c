package com.videomaker.core.listener;

import android.view.View;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;
import photovideo.maker.withanimationss.data.SelectedImages;

/** The particle tile: the beat templates with the particle effect. */
public class ParticalClickListener extends OptionClickListener {

    public ParticalClickListener(DashBoardAciviy dashboard) {
        super(dashboard, "3");
    }

    @Override
    public void onClick(View v) {
        SelectedImages.effectType = "2";
        super.onClick(v);
    }
}
