package com.videomaker.core.listener;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;

/** The photo edit tile: a picture of the gallery, then the photo editor. */
public class PhotoEditClickListener extends OptionClickListener {

    public PhotoEditClickListener(DashBoardAciviy dashboard) {
        super(dashboard, "5");
    }
}
