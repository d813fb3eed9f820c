/*
 * Runs the image-crop flow end to end under Robolectric, plus its two early exits. In the main
 * test the reminder screen asks for a picture, gets a file path back, and starts CropImageActivity
 * for a result. Simulated touches then move and resize the square frame, and Done writes an
 * oval-masked PNG whose URI is returned to the reminder. The other tests cover a file that cannot
 * be decoded, which closes the cropper with a toast, and the back button, which cancels without
 * leaving a file in the cache directory. The helpers draw the four-colour source picture, map
 * picture pixels to view coordinates, and send touch gestures.
 */
package photovideo.maker.withanimationss.MagicVideo.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.Reminder.SetReminderActivity;
import photovideo.maker.withanimationss.activity.MagicVideoOutSelectionActivity;

/**
 * NATIVE graphics mode gives bitmaps real pixel data, which the pixel-by-pixel checks of the
 * output depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    // a 200x100 picture of four 100x50 quadrants
    private static final int TOP_LEFT = Color.RED;
    /**
     * Only TOP_RIGHT is checked in the result, because the final 50x50 frame lies entirely inside
     * the top-right quadrant.
     */
    private static final int TOP_RIGHT = Color.GREEN;
    private static final int BOTTOM_LEFT = Color.BLUE;
    private static final int BOTTOM_RIGHT = Color.YELLOW;

    @Test
    public void reminderPhotoIsCroppedToTheChosenSquareAsAnOval() throws Exception {
        AppHost.prepareDevice();
        File picture = quadrants();
        SetReminderActivity reminder = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
        // Tapping the profile image starts the selection screen for a result. That screen is never
        // built; the test supplies its result, an "ImagePath" extra, directly.
        reminder.findViewById(R.id.ic_profile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reminder).getNextStartedActivityForResult();
        assertEquals(MagicVideoOutSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(reminder).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImagePath", picture.getPath()));

        // Receiving the picture makes the reminder start the cropper with CropImage's request
        // code. That same intent builds the real CropImageActivity, so it sees the extras the
        // reminder set.
        ShadowActivity.IntentForResult crop = shadowOf(reminder).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Runs queued main-thread work so the picture and the crop frame are in place before any
        // touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView view = cropper.findViewById(R.id.crop_image_view);

        // the 1:1 frame starts as the centred 100x100 square; drag it past the right edge, where it stops
        drag(view, at(view, 100, 50), at(view, 300, 50));
        // drag its bottom-left corner up and right, more up than right: it stays square, 50x50 at the top right
        drag(view, at(view, 100, 100), at(view, 150, 20));
        // Done crops and saves. The next idle lets any work it posted finish before the result is
        // read.
        cropper.findViewById(R.id.btn_crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent data = shadowOf(cropper).getResultIntent();
        // Hands the cropper's result back under the original crop intent, as the system would, so
        // the reminder updates its profile view.
        shadowOf(reminder).receiveResult(crop.intent, Activity.RESULT_OK, data);

        File file = new File(CropImage.getActivityResult(data).getUri().getPath());
        assertTrue(file.isFile());
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        // The frame covers 50x50 picture pixels, and the saved bitmap has exactly that size, so
        // the crop is written unscaled.
        assertEquals(50, out.getWidth());
        assertEquals(50, out.getHeight());
        for (int y = 0; y < 50; y++) {
            for (int x = 0; x < 50; x++) {
                // d is the distance from pixel (x, y)'s centre to the centre (25, 25). Inside
                // radius 23 the pixel must be green, and beyond 27 it must be transparent. The
                // band in between is left unchecked because the oval's edge blends there. For
                // example, pixel (0, 0) gives hypot(-24.5, -24.5) ≈ 34.6, so it must be
                // transparent.
                double d = Math.hypot(x + 0.5 - 25, y + 0.5 - 25);
                if (d < 23) {
                    assertEquals("pixel " + x + "," + y, TOP_RIGHT, out.getPixel(x, y));
                } else if (d > 27) {
                    // Only alpha is compared, since the colour channels of a fully transparent
                    // pixel are not fixed.
                    assertEquals("pixel " + x + "," + y, 0, Color.alpha(out.getPixel(x, y)));
                }
            }
        }
        ImageView profile = reminder.findViewById(R.id.ic_profile);
        // The centre of the profile image's bitmap is green, so the reminder now shows the cropped
        // picture.
        assertEquals(TOP_RIGHT, ((BitmapDrawable) profile.getDrawable()).getBitmap().getPixel(25, 25));
    }

    @Test
    public void aFileThatIsNoPictureClosesTheCropper() throws Exception {
        Activity host = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
        // The ".png" name does not help: the content is plain text, so decoding fails whatever the
        // extension.
        File text = new File(host.getCacheDir(), "notes.png");
        Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        // Builds the same kind of oval 1:1 request through the public builder and starts it from
        // host; the started intent is then taken from host's shadow.
        CropImage.activity(Uri.fromFile(text)).setCropShape(CropImageView.CropShape.OVAL).setAspectRatio(1, 1).start(host);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        // The cropper gives up during setup itself: it is already finishing and has shown the
        // toast.
        assertTrue(cropper.isFinishing());
        assertEquals("Can't open this image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsCanceledWithoutWritingAFile() throws Exception {
        Activity host = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
        CropImage.activity(Uri.fromFile(quadrants())).setCropShape(CropImageView.CropShape.OVAL)
                .setAspectRatio(1, 1).setAdsOnFinishCall(1).start(host);
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();

        // Back goes through the OnBackPressedDispatcher, the route a real back press takes through
        // AndroidX.
        cropper.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        // An empty cache directory means neither a crop result nor any temporary file was written
        // on the cancel path.
        assertEquals(0, cropper.getCacheDir().list().length);
    }

    /**
     * Each loop pass fills one quadrant, with column i % 2 and row i / 2. For example, i = 1 gives
     * the rectangle (100, 0)-(200, 50) in green, and i = 2 gives (0, 50)-(100, 100) in blue. The
     * PNG goes into the app's files directory and replaces any earlier copy.
     */
    private static File quadrants() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * 100, i / 2 * 50, i % 2 * 100 + 100, i / 2 * 50 + 50, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "quadrants.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Where the picture's pixel (x, y) shows: the 200x100 picture is fitted and centred inside the padding. */
    private static float[] at(View view, float x, float y) {
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // The smaller of the two ratios makes the whole 200x100 picture fit, leaving bars on the
        // other axis. For example, a 400x400 content area gives scale min(2, 4) = 2, so the
        // picture shows as 400x200 with a 100 px bar above it. Pixel (100, 50) then lands at
        // (paddingLeft + 200, paddingTop + 200).
        float scale = Math.min(w / 200, h / 100);
        return new float[]{view.getPaddingLeft() + (w - 200 * scale) / 2 + x * scale,
                view.getPaddingTop() + (h - 100 * scale) / 2 + y * scale};
    }

    /**
     * Every event shares downTime t and is 10 ms later than the one before. The midpoint move
     * makes the view see the drag in two steps instead of one jump.
     */
    private static void drag(View view, float[] from, float[] to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE,
                (from[0] + to[0]) / 2, (from[1] + to[1]) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }
}
