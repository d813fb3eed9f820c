/*
 * The click reads the bitmap behind the editor's ImageView, makes a rotated copy through rotate
 * and shows that copy, so each press adds a quarter turn on top of the last; the shown drawable
 * must be a BitmapDrawable, or the cast throws.
 */
package com.videomaker.core.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import photovideo.maker.withanimationss.R;

/** A photo editor's rotate button: turns the shown picture a quarter turn clockwise. */
public class RotateClickListener implements View.OnClickListener {

    private final Activity activity;

    public RotateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView image = activity.findViewById(R.id.img_image);
        image.setImageBitmap(rotate(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    /**
     * A 90 degree turn swaps the sides, so a 1200x800 bitmap comes back as 800x1200; the true flag
     * filters the resampled pixels.
     */
    public static Bitmap rotate(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
