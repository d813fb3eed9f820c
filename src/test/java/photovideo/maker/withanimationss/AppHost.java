package photovideo.maker.withanimationss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediahost.MediaHostServer;
import mediahost.MediaStoreProvider;
import photovideo.maker.withanimationss.helper.Utility;

/** The device's part under Robolectric: starts screens as Android does, and reads what they show. */
public final class AppHost {

    private AppHost() {
    }

    /** The stand-in server's data folder. */
    public static final File SERVER_DATA = new File("stubs/mediahost/data");

    /**
     * Fills in what a device gives the app before it starts: the native library folder (Robolectric leaves it unset),
     * the public folders (Download, Pictures...) inside the external storage, the media store, OpenGL ES 2 (which
     * GPUImage asks for), and the servers (see startServer).
     */
    public static void prepareDevice() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "lib/arm64").getPath();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        startServer(SERVER_DATA);
    }

    /**
     * Starts the stand-in server (once per JVM) answering from the given data folder, and points the app at it. The app
     * reads the address when its classes load and when the Application starts, so call this from @BeforeClass.
     */
    public static void startServer(File data) {
        try {
            Utility.rtto = MediaHostServer.start(data, new File("target/mediahost"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts the app screen that the given activity asked for, as the system would. Requests to the system or other
     * apps (no component, e.g. a permission request) are passed over.
     */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Runs the main thread's work until the condition holds (server answers arrive from other threads), at most 20 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("Still waiting after 20 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Texts of the TextViews that are shown on the screen. */
    public static List<String> visibleTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG (needs native graphics). */
    public static File screenshot(Activity screen, File png) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
