/*
 * Wraps the app's SharedPreferences file "com.iptv.multi", opened in mode 0. init must run before
 * getInstance; until then, getInstance returns null and calls on it fail.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in its SharedPreferences. */
public final class Settings {

    private static Settings instance;
    private final SharedPreferences preferences;

    private Settings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized void init(Context context) {
        // Each call replaces the instance, so later callers read through the newest context's
        // preferences.
        instance = new Settings(context.getSharedPreferences("com.iptv.multi", 0));
    }

    public static synchronized Settings getInstance() {
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
