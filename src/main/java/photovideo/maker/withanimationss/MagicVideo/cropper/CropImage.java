package photovideo.maker.withanimationss.MagicVideo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

// TODO(#5)
public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult();
    }

    public static class ActivityBuilder {

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            return this;
        }

        public ActivityBuilder setAdsOnFinishCall(int adsOnFinishCall) {
            return this;
        }

        public void start(Activity activity) {
        }
    }

    public static class ActivityResult {

        public Uri getUri() {
            return null;
        }
    }
}
