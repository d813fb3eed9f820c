package com.videomaker.core.listener;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;

/** The creation tile: the user's made videos and pictures. */
public class CreationClickListener extends OptionClickListener {

    public CreationClickListener(DashBoardAciviy dashboard) {
        super(dashboard, "4");
    }
}
