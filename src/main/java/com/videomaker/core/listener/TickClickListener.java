/*
 * Saving happens in one pass on the click: stickers leave edit mode, the whole screenshot layout
 * is drawn into a bitmap, the picture's on-screen rectangle is worked out from the ImageView's
 * matrix, and that rectangle is cut out and written as a PNG. On success the file goes to the
 * media scanner and the editor closes; on failure a toast shows and the editor stays open.
 */
package com.videomaker.core.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import photovideo.maker.withanimationss.CollageMaker.FileUtils;
import photovideo.maker.withanimationss.R;

/**
 * A photo editor's tick: saves the picture as it is shown, with its stickers (without their frames) and cut to the
 * picture, as a PNG in the editors' GalleryApp folder on the external storage, and closes the editor.
 */
public class TickClickListener implements View.OnClickListener {

    private final Activity activity;

    public TickClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewGroup layout = activity.findViewById(R.id.rl_screen_shot);
        // The frames must be hidden first, because draw captures the views exactly as they look at
        // that moment.
        ImageTouchListener.endEdit(layout);
        Bitmap shot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(shot));
        ImageView image = activity.findViewById(R.id.img_image);
        // Drawable bounds are in bitmap pixels; the image matrix maps them into the view and the
        // offset moves them into the layout. For example, a 1000x500 bitmap that the matrix scales
        // by half and shifts down 125 in a view at left 0, top 100 becomes 0,125 to 500,375, then
        // 0,225 to 500,475.
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        shown.offset(image.getLeft(), image.getTop());
        Rect picture = new Rect();
        shown.round(picture);
        // Clipping to the shot keeps the cut inside the captured bitmap when the picture reaches
        // past the layout.
        picture.intersect(0, 0, shot.getWidth(), shot.getHeight());
        File folder = new File(Environment.getExternalStorageDirectory(), "GalleryApp");
        folder.mkdirs();
        File file = new File(folder, "Photo_" + System.currentTimeMillis() + ".png");
        Bitmap saved = Bitmap.createBitmap(shot, picture.left, picture.top, picture.width(), picture.height());
        if (!FileUtils.write(saved, Bitmap.CompressFormat.PNG, 100, file)) {
            Toast.makeText(activity, R.string.prompt_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        Toast.makeText(activity, R.string.prompt_save_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
