/*
 * Wraps a SQLite database file holding one Reminder table, with methods to insert, update, delete
 * and read reminders by row. Column names are exposed as final fields matching the literals used
 * in queries and ContentValues. Each method opens the database through getWritableDatabase, which
 * runs onCreate on first use.
 */
package photovideo.maker.withanimationss.Reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RemiderbdayDB extends SQLiteOpenHelper {

    public final String title;
    public final String date;
    public final String time;
    public final String profile;
    public final String subText;
    public final String gender;
    /**
     * Schema for version 1: ID autoincrements, GENDER is stored as an integer, the rest as text.
     */
    public String createTable;

    public RemiderbdayDB(Context context) {
        // Bumping this version triggers onUpgrade, which drops all saved reminders.
        super(context, "Remiderbday.db", null, 1);
        this.title = "TITLE";
        this.date = "DATE";
        this.time = "TIME";
        this.profile = "PROFILE";
        this.subText = "SUBTEXT";
        this.gender = "GENDER";
        this.createTable = "create table Reminder(ID INTEGER PRIMARY KEY AUTOINCREMENT,TITLE TEXT,DATE TEXT,TIME TEXT,PROFILE TEXT,SUBTEXT TEXT,GENDER INTEGER)";
    }

    public Integer deleteRecord(String id) {
        // Returns the number of rows removed, 0 when no row has that id.
        return getWritableDatabase().delete("Reminder", "ID=?", new String[]{id});
    }

    public Cursor getRecords() {
        return getWritableDatabase().rawQuery("select * from Reminder", null);
    }

    public Cursor getRecords(long id) {
        // Matches on the primary key, so the cursor holds zero or one row.
        return getWritableDatabase().rawQuery("select * from Reminder Where ID=" + id, null);
    }

    public long insertReminders(String titleValue, String dateValue, String timeValue, String profileValue, String subTextValue, int genderValue) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE", titleValue);
        contentValues.put("DATE", dateValue);
        contentValues.put("TIME", timeValue);
        contentValues.put("PROFILE", profileValue);
        contentValues.put("SUBTEXT", subTextValue);
        contentValues.put("GENDER", Integer.valueOf(genderValue));
        // Returns the new row id, or -1 if the insert fails.
        return writableDatabase.insert("Reminder", null, contentValues);
    }

    public int updateReminders(long id, String titleValue, String dateValue, String timeValue, String profileValue, String subTextValue, int genderValue) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE", titleValue);
        contentValues.put("DATE", dateValue);
        contentValues.put("TIME", timeValue);
        contentValues.put("PROFILE", profileValue);
        contentValues.put("SUBTEXT", subTextValue);
        contentValues.put("GENDER", genderValue);
        // Returns how many rows changed; 0 means no reminder has that id.
        return getWritableDatabase().update("Reminder", contentValues, "ID=?", new String[]{String.valueOf(id)});
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(this.createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops the table with its data instead of migrating, then recreates it empty.
        database.execSQL("DROP TABLE IF EXISTS Reminder");
        onCreate(database);
    }
}
