/*
 * Keeps string values by key in one private SharedPreferences file of the app, giving read and
 * write access to it.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    private static final String PREF_NAME = "birthday_card_prefs";
    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A key that was never written reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
