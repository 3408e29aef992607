package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

public final class LanguagePrefs {

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public Context context;

    public LanguagePrefs(Context context) {
        this.context = context;
        // The editor and the reader both use the same "settings" file in mode 0 (MODE_PRIVATE).
        this.editor = context.getSharedPreferences("settings", 0).edit();
        this.prefs = this.context.getSharedPreferences("settings", 0);
    }

    public final String getLanguage() {
        // Falls back to "en" when no Lang key has been stored.
        if (prefs.contains("Lang")) {
            return prefs.getString("Lang", "en");
        } else {
            return "en";
        }
    }
}
