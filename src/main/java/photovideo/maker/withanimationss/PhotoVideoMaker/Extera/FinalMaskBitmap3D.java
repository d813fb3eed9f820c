package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** The transitions between two photos of a slideshow, drawn frame by frame. */
public class FinalMaskBitmap3D {
    /** Frames drawn for one transition. */
    public static float ANIMATED_FRAME = 20;

    // the video frame the shapes are laid out in
    private static final RectF rect = new RectF();
    private static final Path path = new Path();
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** Nothing to reset before the next transition: it takes its size from its photos (initBitmaps). */
    public static void reintRect() {
    }

    public enum EFFECT {
        /** The new photo shows through the old one. */
        FADE {
            @Override
            void drawNew(Canvas canvas, Bitmap to, float progress) {
                paint.setAlpha(Math.round(255 * progress));
                canvas.drawBitmap(to, null, rect, paint);
                paint.setAlpha(255);
            }
        },
        /** The new photo is uncovered from left to right. */
        WIPE {
            @Override
            void drawNew(Canvas canvas, Bitmap to, float progress) {
                canvas.clipRect(rect.left, rect.top, rect.left + rect.width() * progress, rect.bottom);
                canvas.drawBitmap(to, null, rect, paint);
            }
        },
        /** The new photo opens in a growing circle from the centre. */
        CIRCLE {
            @Override
            void drawNew(Canvas canvas, Bitmap to, float progress) {
                float radius = (float) Math.hypot(rect.width(), rect.height()) / 2 * progress;
                path.reset();
                path.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
                canvas.clipPath(path);
                canvas.drawBitmap(to, null, rect, paint);
            }
        };

        private Bitmap frame;

        abstract void drawNew(Canvas canvas, Bitmap to, float progress);

        /** Makes the canvas of the frames of a transition from one photo to the next, at the photos' size. */
        public void initBitmaps(Bitmap from, Bitmap to) {
            rect.set(0, 0, from.getWidth(), from.getHeight());
            if (frame == null || frame.getWidth() != (int) rect.width() || frame.getHeight() != (int) rect.height()) {
                frame = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
            }
        }

        /** Frame number {@code index} of the transition; the last one shows only the new photo. */
        public Bitmap getMask(Bitmap from, Bitmap to, int index) {
            Canvas canvas = new Canvas(frame);
            canvas.drawBitmap(from, null, rect, paint);
            drawNew(canvas, to, Math.min(1f, (index + 1) / ANIMATED_FRAME));
            return frame;
        }
    }
}
