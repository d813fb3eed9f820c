package com.videomaker.core.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import photovideo.maker.withanimationss.CollageMaker.FileUtils;
import photovideo.maker.withanimationss.MagicVideo.cropper.CropImage;
import photovideo.maker.withanimationss.R;

/**
 * A photo editor's crop button: opens the cropper on the picture as it is shown; the cropped picture comes back to
 * the editor (request 555, its path in "text_path") and replaces the shown one.
 */
public class CropClickListener implements View.OnClickListener {

    private final Activity activity;

    public CropClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView image = activity.findViewById(R.id.img_image);
        File source = new File(activity.getCacheDir(), "edit_source.png");
        if (FileUtils.write(((BitmapDrawable) image.getDrawable()).getBitmap(), Bitmap.CompressFormat.PNG, 100, source)) {
            CropImage.activity(Uri.fromFile(source)).start(activity, 555);
        }
    }
}
