/*
 * Robolectric tests drive the birthday reminder through its screens. A date and time picked in the
 * dialogs of SetReminderActivity become a row of RemiderbdayDB and an alarm. That alarm's
 * broadcast, sent by hand, posts a notification keyed by the row id, and deleting the row from
 * ListRemindersActivity cancels the alarm. Editing a row reschedules its alarm with the new name,
 * and an upgraded database still accepts inserts.
 */
package photovideo.maker.withanimationss.Reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.util.Calendar;

import photovideo.maker.withanimationss.AppHost;
import photovideo.maker.withanimationss.MainActivity;
import photovideo.maker.withanimationss.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * JUnit makes a fresh instance for each test, so these fields are bound to the application of
     * the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records every alarm the code sets or cancels, so the tests read trigger times and pending
     * intents without waiting for real time.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Test
    public void addFireAndDeleteReminder() throws Exception {
        AppHost.prepareDevice();
        // An 8 by 8 picture written to the cache folder gives the row a real file path for its
        // PROFILE column.
        File photo = AppHost.picture(new File(app.getCacheDir(), "anna.png"), 8, 8, 0);
        // setup() runs create, start and resume, so the form's views exist before its fields are
        // filled.
        SetReminderActivity screen = Robolectric.buildActivity(SetReminderActivity.class,
                new Intent(app, SetReminderActivity.class).putExtra("isMainActivity", true)).setup().get();
        // the photo comes back from the cropper (another screen); the path is what it hands over
        screen.profilePath = photo.getPath();
        ((EditText) screen.findViewById(R.id.ed_name)).setText("Anna");
        ((EditText) screen.findViewById(R.id.ed_subtext)).setText("Cake at six");
        // Returns the expected ring time: ten days ahead at 9:30, with the date entered as a 1992
        // birthday.
        Calendar due = pickBirthDate(screen, 9, 30);
        // Checked later through the GENDER column, which this choice sets to 1.
        screen.findViewById(R.id.lv_female).performClick();
        screen.findViewById(R.id.btn_submit).performClick();

        long id;
        // try-with-resources closes the cursor; a count of exactly one shows the submit inserted a
        // single row.
        try (Cursor c = new RemiderbdayDB(app).getRecords()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            id = c.getLong(c.getColumnIndexOrThrow("ID"));
            assertEquals("Anna", c.getString(c.getColumnIndexOrThrow("TITLE")));
            // DATE is stored as day/month/year without padding, with Calendar's zero-based month
            // raised by one, so a due day of 4 July is expected as "4/7/1992".
            assertEquals(due.get(Calendar.DATE) + "/" + (due.get(Calendar.MONTH) + 1) + "/1992",
                    c.getString(c.getColumnIndexOrThrow("DATE")));
            // The hour is written without a leading zero; the edit test checks the same with
            // "0:15".
            assertEquals("9:30", c.getString(c.getColumnIndexOrThrow("TIME")));
            assertEquals(photo.getPath(), c.getString(c.getColumnIndexOrThrow("PROFILE")));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("GENDER")));
        }
        // a birth date in a past year rings on its next return
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger is the birthday's next return in the current calendar, not the 1992 date
        // itself, and it must match to the millisecond.
        assertEquals(due.getTimeInMillis(), alarm.triggerAtTime);
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(), operation.getSavedIntent().getComponent().getClassName());
        // getLongExtra's default of 0 would fail this match if the alarm carried no "ID" extra.
        assertEquals(id, operation.getSavedIntent().getLongExtra("ID", 0));

        // Sending the pending intent plays the alarm firing; idling the main looper then delivers
        // the broadcast so AlarmReceiver runs.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by the row id narrowed to int.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification((int) id);
        assertEquals("Today is birthday of Anna", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Submitting the form started the list screen, which the test takes up through
        // AppHost.startNext.
        ListRemindersActivity list = (ListRemindersActivity) AppHost.startNext(screen);
        RecyclerView.ViewHolder row = ((RecyclerView) list.findViewById(R.id.rvReminder)).findViewHolderForAdapterPosition(0);
        assertEquals("Anna", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        // Tapping a row's delete icon must both remove the row and cancel its alarm, as the two
        // checks below require.
        row.itemView.findViewById(R.id.iv_delete).performClick();
        try (Cursor c = new RemiderbdayDB(app).getRecords()) {
            assertEquals(0, c.getCount());
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Opens a stored row from the list, renames it and picks a midnight hour, then checks the row,
     * the rescheduled alarm and the notification text.
     */
    @Test
    public void editWritesTheRowTakesAMidnightHourAndRingsWithTheNewName() throws Exception {
        AppHost.prepareDevice();
        // The row is inserted directly, so the list holds exactly one item at position 0;
        // insertReminders returns its id.
        long id = new RemiderbdayDB(app).insertReminders("Anna", "4/7/1992", "9:30", "/tmp/anna.png", "Cake at six", 1);
        ListRemindersActivity list = Robolectric.buildActivity(ListRemindersActivity.class).setup().get();
        ((RecyclerView) list.findViewById(R.id.rvReminder)).findViewHolderForAdapterPosition(0).itemView.performClick();
        SetReminderActivity screen = (SetReminderActivity) AppHost.startNext(list);
        EditText name = screen.findViewById(R.id.ed_name);
        assertEquals("Anna", name.getText().toString());
        name.setText("Anna Lee");
        // Hour 0 must be stored as "0:15", as checked below.
        Calendar due = pickBirthDate(screen, 0, 15);
        screen.findViewById(R.id.btn_submit).performClick();

        // getRecords(id) reads only this row, so the edit is shown to have updated it in place
        // under the same id.
        try (Cursor c = new RemiderbdayDB(app).getRecords(id)) {
            c.moveToFirst();
            assertEquals("Anna Lee", c.getString(c.getColumnIndexOrThrow("TITLE")));
            assertEquals("0:15", c.getString(c.getColumnIndexOrThrow("TIME")));
        }
        // the rescheduled alarm rings with the edited name
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The new trigger time must carry the newly picked 0:15.
        assertEquals(due.getTimeInMillis(), alarm.triggerAtTime);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification((int) id);
        assertEquals("Today is birthday of Anna Lee", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A later version of the database makes its reminder table again, so reminders can still be added. */
    @Test
    public void anUpgradedDatabaseStillTakesReminders() {
        RemiderbdayDB db = new RemiderbdayDB(app);
        // onUpgrade is called directly, with old version 1 and new version 2 on a writable handle.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        // insertReminders returns the new row id, which is positive when the insert succeeds.
        assertTrue(db.insertReminders("Anna", "4/7/1992", "9:30", "", "", 1) > 0);
    }

    /** Picks, in the screen's dialogs, a 1992 birth date that returns in ten days, at the given time; gives that return. */
    private static Calendar pickBirthDate(SetReminderActivity screen, int hour, int minute) {
        Calendar due = Calendar.getInstance();
        // Ten days after 19 February is 29 February in a leap year; adding eleven gives 1 March
        // instead, so the picked day is never 29 February, which most years lack.
        due.add(Calendar.DATE, due.get(Calendar.MONTH) == Calendar.FEBRUARY && due.get(Calendar.DATE) == 19 ? 11 : 10);
        // Seconds and milliseconds are zeroed because the picker sets only hour and minute, while
        // the alarm's trigger time is compared to the millisecond.
        due.set(Calendar.HOUR_OF_DAY, hour);
        due.set(Calendar.MINUTE, minute);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        // Tapping the date label opens a DatePickerDialog, read back as the latest dialog.
        screen.findViewById(R.id.tv_select_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The year 1992 is set with the month and day of the expected return.
        date.updateDate(1992, due.get(Calendar.MONTH), due.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback run, and that callback shows the TimePickerDialog read
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the time callback fill the form before the caller taps submit.
        shadowOf(Looper.getMainLooper()).idle();
        return due;
    }
}
