/*
 * Builds the Intent that opens CropImageActivity, with the source Uri as data and the shape, ratio
 * and ad choice as extras, and wraps the Uri that comes back. Callers chain the ActivityBuilder
 * setters and call start. In onActivityResult they pass the returned data to getActivityResult.
 * The keys are the constants below, so the sending side and the reading side stay in step.
 */
package photovideo.maker.withanimationss.MagicVideo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Starts the crop screen and reads back the cropped image it returns. */
public class CropImage {

    /**
     * Request code used by start(activity); onActivityResult should compare against it.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /**
     * Package-private keys for the extras that the builder writes.
     */
    static final String EXTRA_CROP_SHAPE = "CROP_SHAPE";
    static final String EXTRA_ASPECT_RATIO_X = "ASPECT_RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    static final String EXTRA_ADS_ON_FINISH = "ADS_ON_FINISH";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result that CropImageActivity returned in the given data. */
    public static ActivityResult getActivityResult(Intent data) {
        // Reads only getData, so data must not be null.
        return new ActivityResult(data.getData());
    }

    public static class ActivityBuilder {

        private final Uri source;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        /**
         * Both values stay 0 unless setAspectRatio is called; CropImageView treats 0 as a free
         * frame.
         */
        private int aspectRatioX;
        private int aspectRatioY;
        /**
         * Stays 0 unless setAdsOnFinishCall is called.
         */
        private int adsOnFinishCall;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        /** Fixes the frame to this width:height ratio. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /** 1 shows a full-screen ad when the crop is done, before the screen returns its result. */
        public ActivityBuilder setAdsOnFinishCall(int adsOnFinishCall) {
            this.adsOnFinishCall = adsOnFinishCall;
            return this;
        }

        public void start(Activity activity) {
            start(activity, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Activity activity, int requestCode) {
            // The shape travels as its enum name, so the reading side must turn it back with
            // valueOf.
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .setData(source)
                    .putExtra(EXTRA_CROP_SHAPE, cropShape.name())
                    .putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX)
                    .putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY)
                    .putExtra(EXTRA_ADS_ON_FINISH, adsOnFinishCall);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The file Uri of the cropped PNG. */
        public Uri getUri() {
            return uri;
        }
    }
}
