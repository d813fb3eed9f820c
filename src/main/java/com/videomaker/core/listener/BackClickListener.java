package com.videomaker.core.listener;

import android.app.Activity;
import android.view.View;

/** A photo editor's back button: leaves the editor without saving. */
public class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
