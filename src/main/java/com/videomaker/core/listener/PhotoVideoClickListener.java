package com.videomaker.core.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import photovideo.maker.withanimationss.PhotoVideoUi.activity.Get_Folder_Photo_to_Video_Activity;
import photovideo.maker.withanimationss.helper.GoogleAds;

/** The photo video tile: the device's picture folders, to choose the photos of a video. */
public class PhotoVideoClickListener implements View.OnClickListener {
    private final Activity activity;

    public PhotoVideoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoogleAds.callFullScreenIntent(activity, new Intent(activity, Get_Folder_Photo_to_Video_Activity.class), false);
    }
}
