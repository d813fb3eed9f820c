/*
 * Lets the user frame part of the picture given as the intent's data Uri, and hands the result
 * back to the caller. onCreate sets the crop view's shape and aspect ratio from intent extras,
 * then loads the picture through decode. decode opens the Uri three times: once for the size, once
 * for the pixels and once for the EXIF rotation. done writes the cropped bitmap to the cache and
 * sets the result before finishing. When the caller asks for it, done finishes only after an
 * interstitial ad.
 */
package photovideo.maker.withanimationss.MagicVideo.cropper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

/** The crop screen: Done saves the framed part as a PNG in the cache and returns its file Uri; back cancels. */
public class CropImageActivity extends AppCompatActivity {

    /**
     * Longest side allowed after decoding, using power-of-two sampling. For example, a 5000x3000
     * photo needs sample 4 and decodes as 1250x750.
     */
    private static final int MAX_SIDE = 2048;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropImageView = findViewById(R.id.crop_image_view);
        Intent intent = getIntent();
        // The crop-shape extra must hold the exact name of a CropShape constant, or valueOf
        // throws. This call sits outside the try below.
        cropImageView.setCropShape(CropImageView.CropShape.valueOf(intent.getStringExtra(CropImage.EXTRA_CROP_SHAPE)));
        // Both parts of the ratio default to 0 when the caller leaves them out.
        cropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0));
        // Any failure to open or decode the picture ends the screen with a toast. setResult is
        // never called, so the caller gets the default canceled result.
        try {
            cropImageView.setImageBitmap(decode(intent.getData()));
        } catch (Exception e) {
            Toast.makeText(this, "Can't open this image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Done is wired only once a picture has loaded.
        findViewById(R.id.btn_crop_done).setOnClickListener(v -> done());
    }

    /** Decodes the picture, halved until no side is over MAX_SIDE, and turned upright as its EXIF says. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Halves until both sides fit. The test is strictly greater than MAX_SIDE, so 4096x1000
        // stops at sample 2, giving 2048x500.
        while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        // The stream is reopened because the first pass has read it.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for data it cannot decode. The IOException sends that case to
        // onCreate's toast.
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        int degrees;
        // A third stream goes to ExifInterface, whose getRotationDegrees gives 0, 90, 180 or 270.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void done() {
        // The millisecond timestamp gives each crop its own cache file, so an earlier result is
        // not overwritten.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Can't save the cropped image", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtra("text_path", file.getPath()));
        // Only the value 1 asks for an ad. Anything else, including a missing extra (0), finishes
        // at once.
        if (getIntent().getIntExtra(CropImage.EXTRA_ADS_ON_FINISH, 0) == 1) {
            finishAfterAd();
        } else {
            finish();
        }
    }

    /** Shows a full-screen ad (none for premium users) and finishes when it is closed or cannot be shown. */
    private void finishAfterAd() {
        // Premium state is the boolean stored under MyApplications.PERCHESSPACK in this preference
        // file.
        SharedPreferences pref = getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        if (pref.getBoolean(MyApplications.PERCHESSPACK, false)) {
            finish();
            return;
        }
        // Disabling Done stops another tap from saving a second file and loading a second ad while
        // this ad loads.
        findViewById(R.id.btn_crop_done).setEnabled(false);
        InterstitialAd.load(this, getString(R.string.admob_full), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        finish();
                    }
                });
                // Dismissal, failure to show and failure to load each call finish, so the result
                // set in done always reaches the caller.
                interstitialAd.show(CropImageActivity.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                finish();
            }
        });
    }
}
