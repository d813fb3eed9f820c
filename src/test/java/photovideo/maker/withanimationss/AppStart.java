package photovideo.maker.withanimationss;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import photovideo.maker.withanimationss.helper.Utility;

/**
 * The start command (README, "Start"): Robolectric, as the app's host, starts the stand-in server and media store,
 * launches MainActivity and follows it to the screen it opens, saves that screen as target/start-screen.png and prints
 * the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The app reads the server address when its classes load, so the server is started before the
     * test builds any screen.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.startServer(AppHost.SERVER_DATA);
    }

    @Test
    public void start() throws Exception {
        // Runs before the first activity: Retrofit's platform and the FileProvider cache are set
        // up here.
        AppHost.prepareDevice();
        System.out.println("Server: " + Utility.rtto);
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives null when MainActivity started no app screen; the screenshot then fails.
        Activity screen = AppHost.startNext(launcher);
        File png = AppHost.screenshot(screen, new File("target/start-screen.png"));
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
