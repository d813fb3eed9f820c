package com.videomaker.core.listener;

import android.view.View;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;

/** A tile of the old dashboard that opens its screen through the dashboard: it picks the option, then asks to open it. */
public class OptionClickListener implements View.OnClickListener {
    private final DashBoardAciviy dashboard;
    private final String option;

    OptionClickListener(DashBoardAciviy dashboard, String option) {
        this.dashboard = dashboard;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        dashboard.selectedOption = option;
        DashBoardAciviy.checkPermissionAndOpen(dashboard);
    }
}
