package com.videomaker.core.listener;

import android.view.View;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;
import photovideo.maker.withanimationss.data.SelectedImages;

/** The spectrum tile: the beat templates with the spectrum effect. */
public class SpectrumClickListener extends OptionClickListener {

    public SpectrumClickListener(DashBoardAciviy dashboard) {
        super(dashboard, "3");
    }

    @Override
    public void onClick(View v) {
        SelectedImages.effectType = "1";
        super.onClick(v);
    }
}
