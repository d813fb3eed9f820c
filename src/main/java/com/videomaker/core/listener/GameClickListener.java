package com.videomaker.core.listener;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;

/** The game tile: no game screen exists, so the dashboard opens nothing for its option. */
public class GameClickListener extends OptionClickListener {

    public GameClickListener(DashBoardAciviy dashboard) {
        super(dashboard, "6");
    }
}
