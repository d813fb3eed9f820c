package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

import photovideo.maker.withanimationss.MyApplications;

/** Fits the user's photos into the square video frame. */
public class ScalingUtilities {

    /** Decodes a photo no larger than needed for the video, turned upright as its EXIF data says. */
    public static Bitmap checkBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = Math.max(MyApplications.sqare_V_width, MyApplications.sqare_V_hight);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degrees = 0;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return upright;
    }

    /** A new width x height bitmap filled by the middle of the source. */
    public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float w = source.getWidth() * scale;
        float h = source.getHeight() * scale;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RectF target = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        new Canvas(out).drawBitmap(source, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The whole source, fitted inside width x height, over a blurred copy of the cropped photo. */
    public static Bitmap ConvetrSameSizeNew(Bitmap source, Bitmap cropped, int width, int height) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // blur: shrink a lot, then stretch back with filtering
        Bitmap small = Bitmap.createScaledBitmap(cropped, Math.max(1, width / 24), Math.max(1, height / 24), true);
        canvas.drawBitmap(small, null, new Rect(0, 0, width, height), paint);
        small.recycle();
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        float w = source.getWidth() * scale;
        float h = source.getHeight() * scale;
        canvas.drawBitmap(source, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        return out;
    }
}
