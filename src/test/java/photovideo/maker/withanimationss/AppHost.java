package photovideo.maker.withanimationss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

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
     * the public folders (Download, Pictures...) inside the external storage, the media store and the permissions to
     * read it, a media player that knows the real length of local files, OpenGL ES 2 (which GPUImage asks for), the
     * servers (see startServer), and Retrofit's answers on the main thread.
     */
    public static void prepareDevice() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "lib/arm64").getPath();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(AppHost::mediaInfo);
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x20000 is GLES 2.0: the major version sits in the upper 16 bits, the minor version in
        // the lower.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        // The server must be running before any screen reads Utility.rtto.
        startServer(SERVER_DATA);
        // Must run before anything loads retrofit2.Platform, since the class reads the VM name
        // only once.
        answersOnMainThread();
        // Runs after the external storage is set, so the next FileProvider use reads this test's
        // folders.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the folders of its first use, and each test has another external storage: it reads them anew. */
    private static void forgetFileProviderRoots() {
        try {
            // "sCache" is a private static map inside androidx FileProvider. If it is renamed,
            // this throws IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Retrofit hands its answers to the main thread, as on a device, only when it sees Android's VM name; it looks once,
     * when its Platform class loads, so call prepareDevice before the first screen.
     */
    private static void answersOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        // The property is restored in finally, so other code sees the real VM name even if loading
        // fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading the class runs its static setup while the name reads "Dalvik".
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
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
        // Intents without a component, such as permission requests, are dropped until an app
        // screen or the end of the queue.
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
        // setup() takes the activity through create, start and resume with the intent. Idling then
        // runs the work it posted, so the screen is settled.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * What the player knows of a source: a local media file plays for its length (read by ffprobe), the default alarm
     * sound (which has no file here) for a second; anything else can't be played (null).
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        Uri alarm = Settings.System.DEFAULT_ALARM_ALERT_URI;
        if (source.equals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), alarm))) {
            return new ShadowMediaPlayer.MediaInfo();
        }
        try {
            // DataSource keeps the source as a private string, e.g. a file URI, whose path is read
            // here.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String path = Uri.parse((String) field.get(source)).getPath();
            // ffprobe prints the duration in seconds, e.g. "0.500000", which becomes 500 ms below.
            String seconds = new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path), StandardCharsets.UTF_8).trim();
            return new ShadowMediaPlayer.MediaInfo((int) Math.round(Double.parseDouble(seconds) * 1000), 0);
        } catch (ReflectiveOperationException | IOException | InterruptedException | NumberFormatException e) {
            return null;
        }
    }

    /** Runs a program (ffmpeg, ffprobe) and gives what it prints; what it says of errors shows in the test output. */
    public static byte[] run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Output is read fully before waitFor, so a program filling its pipe cannot block forever.
        byte[] out = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed");
        }
        return out;
    }

    /** Writes a picture of one colour (0xRRGGBB), as PNG or JPEG by the file's extension. */
    public static File picture(File file, int width, int height, int rgb) throws IOException {
        // RGB without alpha, which the JPEG writer accepts as well as PNG.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new java.awt.Color(rgb));
        graphics.fillRect(0, 0, width, height);
        file.getParentFile().mkdirs();
        // The text after the last dot names the ImageIO format: "a.png" gives "png", and "a.jpg"
        // gives "jpg".
        ImageIO.write(image, file.getName().substring(file.getName().lastIndexOf('.') + 1), file);
        return file;
    }

    /** Writes a half-second 64x64 test video. */
    public static File video(File file) throws IOException, InterruptedException {
        file.getParentFile().mkdirs();
        // testsrc at 10 frames per second for 0.5 s gives 5 frames. -y overwrites an existing
        // file.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=10", "-t", "0.5",
                "-c:v", "mpeg4", file.getPath());
        return file;
    }

    /** The view of the screen's fragment of the given type. */
    public static View fragmentView(Activity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails with the fragment's name rather than returning null.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * Long-presses the item at one position of a list and drags it along its row to near the end of the item at
     * another position, as a finger would.
     */
    public static void dragAlongRow(RecyclerView list, int from, int onto) {
        View first = list.getChildAt(from);
        View last = list.getChildAt(onto);
        long down = SystemClock.uptimeMillis();
        // The press starts at the centre of the first item.
        float x = first.getX() + first.getWidth() / 2f;
        float y = first.getY() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waits 100 ms past the long-press timeout, so the press counts as a long press before any
        // movement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The drag ends 90% into the target item, past its middle.
        float toX = last.getX() + last.getWidth() * 0.9f;
        // Ten moves 50 ms apart, each one tenth of the way, e.g. from x=50 to x=250 in steps of 20
        // px.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Copies the server's data folder into the given one, for a test to change before startServer. */
    public static File copyServerData(File folder) throws IOException {
        Path data = SERVER_DATA.toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            // Files.copy throws FileAlreadyExistsException, so the given folder should not already
            // hold these files.
            Path target = folder.toPath().resolve(data.relativize(file).toString());
            Files.createDirectories(target.getParent());
            Files.copy(file, target);
        }
        return folder;
    }

    /**
     * Starts the services the app asked for, as the system would: each is created and handed its intent (an
     * IntentService then works on its own thread); gives them.
     */
    public static List<Service> startServices() throws ClassNotFoundException {
        List<Service> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // startCommand with flags 0 and start id 1, as for a first start.
            started.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
        }
        return started;
    }

    /** Runs the main thread's work until the condition holds (server answers arrive from other threads), at most 20 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        idleUntil(condition, 20);
    }

    /** Runs the main thread's work until the condition holds, at most the given seconds. */
    public static void idleUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Each round sleeps 20 ms and then idles, so 20 s allows at least 1000 rounds before
        // failing.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == seconds * 50) {
                throw new AssertionError("Still waiting after " + seconds + " s");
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
        // Hidden and invisible views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not listed.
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
        // The root must be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
