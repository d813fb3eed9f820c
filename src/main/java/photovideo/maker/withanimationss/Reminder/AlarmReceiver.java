/*
 * Handles a scheduled reminder broadcast: it reads the reminder row whose ID came in the intent,
 * posts a high-importance notification naming the person, and briefly plays the default alarm
 * sound. The database supplies name, photo path and extra text. The notification id is the row id,
 * so separate reminders get separate notifications. Sound plays only when the alarm stream volume
 * is above zero.
 */
package photovideo.maker.withanimationss.Reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

import photovideo.maker.withanimationss.MainActivity;
import photovideo.maker.withanimationss.R;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_NAME = "photovideo.maker.withanimationssbirthday";
    private static final String CHANNEL_DESC = "photovideo.maker.withanimationssbirthday";
    private static final String CHANNEL_NAME_ID = "photovideo.maker.withanimationssbirthday_ID";
    /**
     * Created anew on every onReceive; pauseMediaPlayer acts on whichever player the last call
     * built.
     */
    public MediaPlayer mediaPlayer;

    public void pauseMediaPlayer() {
        mediaPlayer.pause();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("AlarmReceiver ==== >>>>>>>>>>> Call AlarmReceiver");
        String name = "";
        String date = "";
        long idx = 0;
        // A missing extra gives 0, which queries for a row with ID 0.
        idx = intent.getLongExtra("ID", 0);

        Cursor cursor;
        RemiderbdayDB remiderbdayDB = new RemiderbdayDB(context);
        cursor = remiderbdayDB.getRecords(idx);

        String profile = "";
        String subText = "";
        try {
            // On an empty cursor the first getString throws, the inner catch absorbs it and
            // moveToNext ends the loop, so name stays empty and the text reads "Today is birthday
            // of " with no name.
            cursor.moveToFirst();
            // The query filters on the primary key, so this loop sees at most one row.
            do {
                try {
                    name = cursor.getString(cursor.getColumnIndexOrThrow(remiderbdayDB.title));
                    date = cursor.getString(cursor.getColumnIndexOrThrow(remiderbdayDB.date));
                    String time = cursor.getString(cursor.getColumnIndexOrThrow(remiderbdayDB.time));
                    profile = cursor.getString(cursor.getColumnIndexOrThrow(remiderbdayDB.profile));
                    subText = cursor.getString(cursor.getColumnIndexOrThrow(remiderbdayDB.subText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            cursor.close();
            remiderbdayDB.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag; older versions get a one-shot,
        // immutable intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the notification appear as a heads-up banner on Android 8.0 and
            // later.
            NotificationChannel channel = new NotificationChannel(CHANNEL_NAME_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DESC);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_NAME_ID);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_small_notification);
        builder.setContentTitle("Do you Remember?");
        builder.setContentText("Today is birthday of " + name + "");
        // decodeFile returns null for a path it cannot decode, leaving no large icon.
        builder.setLargeIcon(BitmapFactory.decodeFile(profile));
        builder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(name));
        // This style replaces the one set on the line above, so only this expanded text, name plus
        // subtext, is shown.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText("Today is birthday of " + name + "\n" + subText).setSummaryText("#celebrate"));
        builder.setShowWhen(true);

        // The cast keeps the low 32 bits of the row id.
        notificationManager.notify((int) idx, builder.build());
        Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        this.mediaPlayer = new MediaPlayer();
        try {
            this.mediaPlayer.setDataSource(context, alarmUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A silent alarm stream skips playback entirely; the player is still created and given its
        // source.
        if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // Looping keeps the tone sounding until the pause posted below.
            this.mediaPlayer.setLooping(true);
            try {
                this.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.mediaPlayer.start();
            // stop the looping alarm sound after five seconds
            new Handler().postDelayed(() -> {
                mediaPlayer.pause();
            }, 5000);
        }
    }
}
