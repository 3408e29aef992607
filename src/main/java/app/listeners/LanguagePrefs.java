/*
 * Reads the saved language code from the private "settings" preferences, falling back to "en". It
 * also keeps an editor on the same file.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

public final class LanguagePrefs {

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public Context context;

    public LanguagePrefs(Context context) {
        this.context = context;
        // The editor and the reader both use the same private "settings" file.
        this.editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        this.prefs = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Both branches give "en" when the "Lang" key is missing.
     */
    public final String getLanguage() {
        if (prefs.contains("Lang")) {
            return prefs.getString("Lang", "en");
        } else {
            return "en";
        }
    }
}
