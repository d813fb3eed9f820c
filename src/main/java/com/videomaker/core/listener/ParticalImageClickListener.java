package com.videomaker.core.listener;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;

/** The particle picture tile: the same as the particle tile. */
public class ParticalImageClickListener extends ParticalClickListener {

    public ParticalImageClickListener(DashBoardAciviy dashboard) {
        super(dashboard);
    }
}
