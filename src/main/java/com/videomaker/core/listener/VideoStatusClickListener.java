/*
 * The click builds an intent for VideoStatusActivity and passes it, with the flag false, to
 * GoogleAds.callFullScreenIntent instead of calling startActivity itself. This is the same way the
 * photo video tile opens its screen.
 */
package com.videomaker.core.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import photovideo.maker.withanimationss.VideoStatus.VideoStatusActivity;
import photovideo.maker.withanimationss.helper.GoogleAds;

/** The video status tile: the ready-made status clips. */
public class VideoStatusClickListener implements View.OnClickListener {
    private final Activity activity;

    public VideoStatusClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoogleAds.callFullScreenIntent(activity, new Intent(activity, VideoStatusActivity.class), false);
    }
}
