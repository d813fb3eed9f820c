package com.videomaker.core.listener;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;

/** The spectrum picture tile: the same as the spectrum tile. */
public class SpectrumImageClickListener extends SpectrumClickListener {

    public SpectrumImageClickListener(DashBoardAciviy dashboard) {
        super(dashboard);
    }
}
