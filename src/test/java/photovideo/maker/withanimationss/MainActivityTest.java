/*
 * Starts the launcher activity and checks that it finishes at once, handing over to the dashboard.
 * It then checks that each of the dashboard's twelve tiles is on screen and has a click listener.
 */
package photovideo.maker.withanimationss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photovideo.maker.withanimationss.activity.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheDashboardWithItsTwelveTiles() {
        AppHost.prepareDevice();
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher finishes during setup, so it shows nothing itself and the next started
        // activity is the dashboard.
        assertTrue(launcher.isFinishing());

        Activity dashboard = AppHost.startNext(launcher);
        assertEquals(DashboardActivity.class, dashboard.getClass());
        int[] tiles = {R.id.ll_create_video, R.id.ll_single_image, R.id.ll_photo_video, R.id.ll_birthday_card,
                R.id.ll_name_on_cake, R.id.ll_photo_on_cake, R.id.lv_reminder, R.id.ll_birthday_collage,
                R.id.ll_status_saver, R.id.ll_gif_maker, R.id.ll_my_creation, R.id.ll_settings};
        for (int id : tiles) {
            View tile = dashboard.findViewById(id);
            // isShown is true only if the tile and all its ancestors are visible and attached, so
            // a tile hidden by a parent fails here.
            assertTrue(tile.isShown());
            assertTrue(tile.hasOnClickListeners());
        }
    }
}
