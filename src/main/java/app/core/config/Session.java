/*
 * Wraps one private SharedPreferences file named "session". Each getter reads one key and gives ""
 * when it is unset. All writes go through getEditor and show up only once that editor is committed
 * or applied.
 */
package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored login and settings. The login screen and the settings that fill them
 * are outside this part of the app; unset values read as "".
 */
public class Session {

    private final SharedPreferences preferences;

    public Session(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new editor on each call, so the puts must be chained on one editor and committed,
     * as the tests do, or nothing is stored.
     */
    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public String getLocation() {
        return preferences.getString("location", "");
    }

    public String getStartAppId() {
        return preferences.getString("startapp_id", "");
    }

    public String getUnityGameId() {
        return preferences.getString("unity_game_id", "");
    }

    // the points of the last bonus won, stored by Daily_bonus as "spinwine"
    public String getWinPoints() {
        return preferences.getString("spinwine", "");
    }
}
