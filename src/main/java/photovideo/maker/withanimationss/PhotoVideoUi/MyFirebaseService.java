/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens the
 * dashboard. onMessageReceived hands only messages carrying a notification payload, with their
 * data map, to sendNotification; data-only messages produce nothing. sendNotification builds the
 * notification, optionally downloads a picture named in the data map, ensures the channel exists
 * on Android 8.0 and later, and posts it under a fixed id.
 */
package photovideo.maker.withanimationss.PhotoVideoUi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.DashboardActivity;

public class MyFirebaseService extends FirebaseMessagingService {

    /**
     * Key in the data map whose value is an image URL for the expanded big-picture style.
     */
    public static final String FCM_PARAM = "picture";
    private static final String CHANNEL_NAME = "photovideo.maker.withanimationssFCM";
    private static final String CHANNEL_DESC = "photovideo.maker.withanimationssFirebase Cloud Messaging";
    private static final String CHANNEL_NAME_ID = "photovideo.maker.withanimationssFCM_ID";
    private int numMessages = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();
        Log.d("FROM", remoteMessage.getFrom());
        if (notification != null) sendNotification(notification, data);
    }

    @Override
    public void onNewToken(String token) {

    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {

        Intent intent = new Intent(this, DashboardActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across messages,
        // updating it in place rather than creating a new one.
        PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Sound, lights and vibration set here only take effect below Android 8.0; from 8.0 on,
        // the channel's settings govern.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_NAME_ID)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(notificationUri)
                .setContentIntent(resultIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo))
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_logo);
        try {
            String picture = data.get(FCM_PARAM);
            // An absent or empty value skips the download, leaving the plain title and body
            // layout.
            if (picture != null && !"".equals(picture)) {
                URL url = new URL(picture);
                // Downloads synchronously; Firebase calls onMessageReceived off the main thread,
                // so a blocking read is allowed there. An IOException is caught below and the
                // notification goes out without the picture.
                Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(
                                notification.getBody())
                );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one with an existing id on each message
        // leaves that channel in place and keeps settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_NAME_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESC);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);

        }
        // Fixed id 0 means each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
