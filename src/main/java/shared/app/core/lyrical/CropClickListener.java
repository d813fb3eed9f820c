package shared.app.core.lyrical;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.lyricleUi.LyricalCropActivity;
import photovideo.maker.withanimationss.lyricleUi.LyricalVideoRenderingActivity;

/**
 * Crop on the lyrical crop screen: the framed part of the shown photo, at 720x1280, becomes IMG_nnn.jpg of the
 * video's Images folder (nnn its place among the chosen photos); then the next photo is shown, or after the last
 * one the video is made. When the picture cannot be saved, the photo stays to be cropped again.
 */
public class CropClickListener implements View.OnClickListener {
    private final LyricalCropActivity activity;

    public CropClickListener(LyricalCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Zero-padded to three digits: position 7 gives "007", so file names sort in photo order
        // up to 999.
        String number = String.format(Locale.US, "%03d", SelectedImages.position);
        // On a failed save, position is not advanced, so a retry writes the same name for the same
        // photo.
        if (LyricalCropActivity.saveBitmapToImages(activity.centerCropBitmap(activity.cropView.getCroppedImage(), 1280, 720), number, activity) == null) {
            Toast.makeText(activity, "Please try again..", Toast.LENGTH_SHORT).show();
            return;
        }
        // Advanced only after a successful save.
        SelectedImages.position++;
        if (SelectedImages.position < SelectedImages.photos.size()) {
            activity.startActivity(new Intent(activity, LyricalCropActivity.class));
        } else {
            // Reset so the next selection starts again from its first photo.
            SelectedImages.position = 0;
            activity.startActivity(new Intent(activity, LyricalVideoRenderingActivity.class));
        }
        // Finished so that the back stack does not hold one crop screen per photo.
        activity.finish();
    }
}
