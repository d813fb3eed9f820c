/*
 * Lazily created singleton over one private SharedPreferences file and one shared Editor. Getters
 * read straight from the settings object, while every setter puts its value and commits at once,
 * then returns the helper so calls can be chained. clearData wipes the whole file through the same
 * Editor.
 */
package photovideo.maker.withanimationss.BirthDayCard.supportAds;

import android.content.Context;
import android.content.SharedPreferences;

import photovideo.maker.withanimationss.MyApplications;

public class SharedPreferencesHelper {
    /**
     * Created once and reused by every setter, so each commit also writes any edits still pending
     * on this editor.
     */
    private final SharedPreferences.Editor editor;
    private final SharedPreferences settings;
    private static SharedPreferencesHelper instance;

    /**
     * Needs MyApplications.getInstance() to return a live application before the first getInstance
     * call here.
     */
    private SharedPreferencesHelper() {
        settings = MyApplications.getInstance().getSharedPreferences("CoverMakerEditorapps18", Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    /**
     * The context argument is ignored; this returns the same instance as the no-argument overload.
     */
    public static SharedPreferencesHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    public String getString(final String key, final String defValue) {
        return settings.getString(key, defValue);
    }

    public SharedPreferencesHelper setString(final String key, final String value) {
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread; its boolean result is not passed
        // back to the caller.
        editor.commit();
        return this;
    }

    /**
     * Same effect as setBoolean: it stores a boolean under the key and commits.
     */
    public SharedPreferencesHelper setStatus(final String key, final boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }


    public int getInt(final String key, final int defValue) {
        return settings.getInt(key, defValue);
    }

    public SharedPreferencesHelper setInt(final String key, final int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return settings.getBoolean(key, defValue);
    }

    public SharedPreferencesHelper setBoolean(final String key, final boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public SharedPreferencesHelper setLong(final String key, final long value) {
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    public long getLong(final String key, final long defValue) {
        return settings.getLong(key, defValue);
    }

    public void clearData() {
        // Removes every key in this preferences file, not only the ones named in Constants.
        editor.clear();
        editor.commit();
    }
}
