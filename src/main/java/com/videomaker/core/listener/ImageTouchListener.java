/*
 * On each touch-down on the picture, endEdit walks the direct children of the screenshot layout
 * and turns edit mode off on every StickerView among them; other touch phases do nothing.
 * TickClickListener calls endEdit too, so the frames are gone before it captures the layout.
 */
package com.videomaker.core.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.sticker.StickerView;

/** A touch on a photo editor's picture, beside its stickers, ends their edit: their frames and handles hide. */
public class ImageTouchListener implements View.OnTouchListener {

    private final Activity activity;

    public ImageTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            endEdit(activity.findViewById(R.id.rl_screen_shot));
        }
        // Returning true consumes the gesture, so this view keeps receiving the rest of it and it
        // is not passed on to parent views.
        return true;
    }

    static void endEdit(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof StickerView) {
                ((StickerView) layout.getChildAt(i)).setInEdit(false);
            }
        }
    }
}
