/*
 * Writes the crop view's result as a quality-100 JPEG into ImageCropActivity's image directory,
 * named IMG_ plus the current milliseconds (123456 gives IMG_123456.jpg). When FileUtils.write
 * returns false it shows a retry toast and stops. On success the path goes into the static
 * ImageCropActivity.resultPath before the rendering screen is started.
 */
package studio.video.core.gallery.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import photovideo.maker.withanimationss.CollageMaker.FileUtils;
import photovideo.maker.withanimationss.SpectrumUI.activity.ImageCropActivity;
import photovideo.maker.withanimationss.SpectrumUI.activity.SpactumVideoRenderingActivity;

/** Crop on the crop screen: the framed part of the picture is saved as the video's picture, then the video is made. */
public class CropClickListener implements View.OnClickListener {
    private final ImageCropActivity activity;

    public CropClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap cropped = activity.cropView.getCroppedImage();
        File file = new File(ImageCropActivity.getImageDirectory(activity), "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!FileUtils.write(cropped, Bitmap.CompressFormat.JPEG, 100, file)) {
            Toast.makeText(activity, "Please try again..", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageCropActivity.resultPath = file.getPath();
        activity.startActivity(new Intent(activity, SpactumVideoRenderingActivity.class));
    }
}
