/*
 * A Robolectric test opens the more-apps screen from the eighth drawer item of the video list and
 * checks that it shows the server's apps once they load.
 */
package photovideo.maker.withanimationss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MagicVideo.Activity.VideoListActivity;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    @Test
    public void theDrawersMoreAppsListsTheServersOtherApps() throws Exception {
        AppHost.prepareDevice();
        // sadsModel is static; setting it to null keeps a value from another test from being
        // reused here.
        MyApplications.sadsModel = null;
        Activity videoList = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        ListView drawer = videoList.findViewById(R.id.left_drawer);
        // Position 7 is the eighth row, and the view passed is the drawer child at that position.
        drawer.performItemClick(drawer.getChildAt(7), 7, 7);
        Activity moreApps = AppHost.startNext(videoList);
        assertEquals(AdsActivity.class, moreApps.getClass());

        RecyclerView top = moreApps.findViewById(R.id.recycleview_top);
        // The top list fills asynchronously, so the test waits until it holds two apps.
        AppHost.idleUntil(() -> top.getAdapter().getItemCount() == 2);
        List<String> texts = AppHost.visibleTexts(moreApps);
        assertTrue(texts.toString(), texts.containsAll(List.of("Birthday Cards", "Cake Studio", "New")));
        // An entry titled like this app itself must not appear.
        assertFalse(texts.contains("Photo video maker with animations"));
    }
}
