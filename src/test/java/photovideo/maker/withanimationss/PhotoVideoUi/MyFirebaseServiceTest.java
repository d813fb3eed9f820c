/*
 * Feeds two messages to the app's push-message service and inspects the notification manager. A
 * message with only a data payload posts nothing. A message with a title and a body posts exactly
 * one notification with them as its title and text. Sending that notification's content intent
 * starts the dashboard.
 */
package photovideo.maker.withanimationss.PhotoVideoUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import photovideo.maker.withanimationss.activity.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseServiceTest {

    @Test
    public void aPushMessagePostsANotificationThatOpensTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyFirebaseService service = Robolectric.buildService(MyFirebaseService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // This message carries only data and has no title or body, so no notification may appear.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("key", "value"), null, null));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage("sender", Map.of(), "New templates", "Ten birthday templates added"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New templates", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten birthday templates added", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the PendingIntent records the started activity on the application, where the
        // next assertion reads it.
        posted.get(0).contentIntent.send();
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
