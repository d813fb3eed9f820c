/*
 * Lists saved birthday reminders from the local database in a RecyclerView and lets the user open
 * one for editing, add a new one, or delete one together with its scheduled alarm. getData
 * rebuilds the whole list from a fresh query and appends a null entry, which the adapter maps to a
 * spacer row. The isRefresh flag, set whenever another screen is launched from here, makes
 * onResume reload only on return from that screen. The adapter reads reminderModels directly, so
 * replacing that list and calling notifyDataSetChanged is how updates reach the screen.
 */
package photovideo.maker.withanimationss.Reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photovideo.maker.withanimationss.R;

public class ListRemindersActivity extends AppCompatActivity {

    /**
     * Replaced, not cleared, by each getData call; the adapter reads the field at every use, so it
     * sees the current list.
     */
    ArrayList<ReminderModel> reminderModels;
    RecyclerView recyclerview;
    CustomAdapter adapter;
    /**
     * Assigned in getData and reused by the delete handler, so getData must run before any row can
     * be deleted; onCreate does this.
     */
    RemiderbdayDB remiderbdayDB;
    /**
     * True between launching SetReminderActivity and the next onResume.
     */
    boolean isRefresh;

    public ListRemindersActivity() {
        this.reminderModels = new ArrayList<>();
        this.isRefresh = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_reminders);
        recyclerview = findViewById(R.id.rvReminder);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter();
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        // Initial load happens after the adapter is attached, so notifyDataSetChanged has a
        // target.
        getData();
        findViewById(R.id.iv_add_reminder).setOnClickListener((view) -> {
            startActivity(new Intent(getApplicationContext(), SetReminderActivity.class));
            // Flag set so the list is reloaded when this screen resumes after the editor closes.
            isRefresh = true;
        });
        findViewById(R.id.iv_back).setOnClickListener((view) -> {
            onBackPressed();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips a requery on ordinary resumes, such as returning from the background.
        if (isRefresh) {
            isRefresh = false;
            getData();
        }
    }

    void getData() {
        try {
            reminderModels = new ArrayList<>();
            remiderbdayDB = new RemiderbdayDB(getApplicationContext());
            Cursor records = remiderbdayDB.getRecords();
            // On an empty table the first read throws and is caught inside the loop, so the list
            // ends up holding only the spacer entry.
            records.moveToFirst();
            do {
                try {
                    // Column names here are the literal strings RemiderbdayDB declares; renaming a
                    // column there must be mirrored here.
                    reminderModels.add(new ReminderModel(
                            records.getInt(records.getColumnIndexOrThrow("ID")),
                            records.getString(records.getColumnIndexOrThrow("TITLE")),
                            records.getString(records.getColumnIndexOrThrow("DATE")),
                            records.getString(records.getColumnIndexOrThrow("TIME")),
                            records.getString(records.getColumnIndexOrThrow("PROFILE")),
                            records.getString(records.getColumnIndexOrThrow("SUBTEXT"))
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (records.moveToNext());
            records.close();
            // trailing null entry is shown as a spacer row
            reminderModels.add(null);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder for one row of the Reminder table; the adapter reads its fields directly.
     */
    private class ReminderModel {
        int id;
        String title;
        String date;
        String time;
        String profile;
        String subText;

        public ReminderModel(int id, String title, String date, String time, String profile, String subText) {
            this.id = id;
            this.title = title;
            this.date = date;
            this.time = time;
            this.profile = profile;
            this.subText = subText;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getSubText() {
            return subText;
        }

        public void setSubText(String subText) {
            this.subText = subText;
        }
    }

    /**
     * Binds two row kinds: reminder rows built from ReminderModel and a spacer row for null
     * entries.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int MENU_ITEM_VIEW_TYPE = 0;
        /**
         * Type returned for null entries, which inflate the item_space layout.
         */
        private static final int BANNER_AD_VIEW_TYPE = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == BANNER_AD_VIEW_TYPE) {
                return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space, parent, false));
            } else {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_reminder, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            try {
                // Spacer rows get no binding; only reminder rows are cast to MyViewHolder.
                if (getItemViewType(position) != BANNER_AD_VIEW_TYPE) {
                    MyViewHolder holder2 = (MyViewHolder) holder;
                    holder2.tv_name.setText(reminderModels.get(position).title);
                    holder2.tv_subtext.setText(reminderModels.get(position).subText);
                    holder2.tv_date.setText(reminderModels.get(position).date + " " + reminderModels.get(position).time);
                    // Glide loads the stored profile path asynchronously, using the application
                    // context so the request is not tied to this activity's lifecycle.
                    Glide.with(getApplicationContext()).load(reminderModels.get(position).profile).into(holder2.ic_profile);
                    holder2.iv_delete.setOnClickListener(view -> {
                        // AlarmManager.cancel matches by request code and the intent's component,
                        // not its extras, so this rebuilt PendingIntent cancels an alarm
                        // registered for AlarmReceiver with this reminder's id as request code.
                        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
                        intent.putExtra("ID", reminderModels.get(position).id);
                        final PendingIntent pendingIntent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), reminderModels.get(position).id, intent, PendingIntent.FLAG_MUTABLE);
                        } else {
                            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), reminderModels.get(position).id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                        }
                        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        alarmManager.cancel(pendingIntent);
                        // The row is deleted after the alarm is cancelled, then the list is
                        // rebuilt so the row disappears.
                        remiderbdayDB.deleteRecord(String.valueOf(reminderModels.get(position).id));
                        getData();
                        Toast.makeText(ListRemindersActivity.this, "Delete Sucesfully", Toast.LENGTH_SHORT).show();
                    });
                    holder2.itemView.setOnClickListener(view -> {
                        // Opens SetReminderActivity with the row id under the "reminderID" extra,
                        // and flags a reload for the return.
                        startActivity(new Intent(getApplicationContext(), SetReminderActivity.class).putExtra("reminderID", reminderModels.get(position).id));
                        isRefresh = true;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts the spacer too, so one reminder gives a count of 2.
            return reminderModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is the spacer getData appends; any other entry is a reminder row.
            if (reminderModels.get(position) == null) {
                return BANNER_AD_VIEW_TYPE;
            }
            return MENU_ITEM_VIEW_TYPE;
        }

        /**
         * Caches the reminder row's views once per inflated row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ic_profile;
            ImageView iv_delete;
            TextView tv_name;
            TextView tv_subtext;
            TextView tv_date;

            MyViewHolder(View view) {
                super(view);
                ic_profile = view.findViewById(R.id.ic_profile);
                iv_delete = view.findViewById(R.id.iv_delete);
                tv_name = view.findViewById(R.id.tv_name);
                tv_subtext = view.findViewById(R.id.tv_subtext);
                tv_date = view.findViewById(R.id.tv_date);
            }
        }

        /**
         * Holder for the spacer row; it only looks up lv_nativeads and binds nothing.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lv_nativeads;

            AdViewHolder(View view) {
                super(view);
                lv_nativeads = view.findViewById(R.id.lv_nativeads);
            }
        }
    }
}
