/*
 * Runs ImageEditingActivity and ImageEditingKotActivity through the same steps. A 200x100 photo is
 * turned, given text from TextNewActivity and saved, then the newest file in GalleryApp is
 * checked. Native graphics mode makes the bitmaps hold real pixels, so the saved colours can be
 * inspected. The check expects a tall image with red at the top, blue at the bottom and white text
 * near the middle row.
 */
package photovideo.maker.withanimationss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.imageio.ImageIO;

import photovideo.maker.withanimationss.Activity.ImageEditingActivity;
import photovideo.maker.withanimationss.Activity.kotlin.ImageEditingKotActivity;
import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.TextNewActivity;
import photovideo.maker.withanimationss.R;

/** The two photo editors: a photo turned a quarter, a text laid on it, saved into GalleryApp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorsTest {

    @Test
    public void theJavaEditorSavesTheTurnedPhotoWithTheText() throws Exception {
        checkSaved(edit(ImageEditingActivity.class));
    }

    @Test
    public void theKotlinEditorSavesTheTurnedPhotoWithTheText() throws Exception {
        checkSaved(edit(ImageEditingKotActivity.class));
    }

    /** A 200x100 photo, red on the left and blue on the right, turned, given a text and saved; the saved file. */
    private static File edit(Class<? extends Activity> type) throws Exception {
        AppHost.prepareDevice();
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // The left half (x below 100) is red and the right half is blue, so the colours
                // show which way the photo was turned.
                image.setRGB(x, y, x < 100 ? 0xff0000 : 0x0000ff);
            }
        }
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(image, "png", photo);

        Activity editor = Robolectric.buildActivity(type, new Intent().putExtra("img_image", photo.getPath()))
                .setup().get();
        // The rotate tap comes before the text, so the text is placed on the already turned photo.
        editor.findViewById(R.id.ll_rorate).performClick();
        editor.findViewById(R.id.ll_text).performClick();
        // The text tap starts TextNewActivity for a result; its intent both builds the writer and
        // identifies the request when the result is returned.
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        TextNewActivity writer = Robolectric.buildActivity(TextNewActivity.class, text.intent).setup().get();
        ((EditText) writer.findViewById(R.id.edText)).setText("Happy birthday");
        // Idling lets the writer handle the text change before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        writer.findViewById(R.id.imgTextOk).performClick();
        // The writer's result code and data are passed to the editor as if the writer had
        // returned.
        shadowOf(editor).receiveResult(text.intent, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.img_tick).performClick();
        assertTrue(editor.isFinishing());
        // listFiles gives null if GalleryApp was never created; the file with the greatest name is
        // taken as the one just saved.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "GalleryApp").listFiles();
        return Arrays.stream(saved).max(Comparator.comparing(File::getName)).get();
    }

    /** Turned clockwise: upright, red above blue; the white text over the middle, without the sticker's handles. */
    private static void checkSaved(File file) throws Exception {
        BufferedImage saved = ImageIO.read(file);
        // A quarter turn makes 200x100 into 100x200, so the height must be twice the width within
        // 2 pixels.
        assertEquals(saved.getWidth() * 2, saved.getHeight(), 2);
        // A clockwise turn moves the red left edge to the top and the blue right edge to the
        // bottom.
        assertEquals(0xff0000, saved.getRGB(5, 5) & 0xffffff);
        assertEquals(0x0000ff, saved.getRGB(5, saved.getHeight() - 5) & 0xffffff);
        int white = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int rgb = saved.getRGB(x, y) & 0xffffff;
                // Any pixel of exactly 0x444444 is taken as a drawn sticker handle and fails the
                // test.
                assertNotEquals("sticker handle at " + x + "," + y, 0x444444, rgb);
                if (rgb == 0xffffff) {
                    white++;
                    // Every white pixel must lie within height/8 of the middle row; for a height
                    // of 200 that is rows 75 to 125.
                    assertEquals(saved.getHeight() / 2, y, saved.getHeight() / 8);
                }
            }
        }
        // More than 50 white pixels are required, so a missing text fails even when no stray white
        // pixel exists.
        assertTrue(String.valueOf(white), white > 50);
    }
}
