package com.videomaker.core.listener;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;

/** The lyrical tile: the lyrical video templates. */
public class LyricalClickListener extends OptionClickListener {

    public LyricalClickListener(DashBoardAciviy dashboard) {
        super(dashboard, "1");
    }
}
