package photovideo.maker.withanimationss.Reminder;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemiderbdayDBTest {

    @Test
    public void storesListsAndDeletesReminders() {
        RemiderbdayDB db = new RemiderbdayDB(RuntimeEnvironment.getApplication());
        long anna = db.insertReminders("Anna", "4/7/2026", "9:30", "/tmp/anna.png", "Cake at six", 1);
        long ben = db.insertReminders("Ben", "12/1/2027", "0:5", null, "", 0);

        try (Cursor c = db.getRecords()) {
            assertEquals(2, c.getCount());
        }
        try (Cursor c = db.getRecords(anna)) {
            c.moveToFirst();
            assertEquals("Anna", c.getString(c.getColumnIndexOrThrow("TITLE")));
            assertEquals("4/7/2026", c.getString(c.getColumnIndexOrThrow("DATE")));
            assertEquals("9:30", c.getString(c.getColumnIndexOrThrow("TIME")));
            assertEquals("Cake at six", c.getString(c.getColumnIndexOrThrow("SUBTEXT")));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("GENDER")));
        }

        assertEquals(Integer.valueOf(1), db.deleteRecord(String.valueOf(ben)));
        try (Cursor c = db.getRecords()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(anna, c.getLong(c.getColumnIndexOrThrow("ID")));
        }
    }
}
