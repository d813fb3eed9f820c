package com.videomaker.core.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.TextNewActivity;

/**
 * A photo editor's text button: opens the text screen; the text comes back to the editor as a picture (request 444,
 * its path in "text_path") and is laid over the photo as a sticker.
 */
public class TextClickListener implements View.OnClickListener {

    private final Activity activity;

    public TextClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, TextNewActivity.class), 444);
    }
}
