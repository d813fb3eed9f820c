package com.videomaker.core.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The rate tile: the app's page of the store, as the settings' rate button opens it. */
public class RateClickListener implements View.OnClickListener {
    private final Activity activity;

    public RateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
