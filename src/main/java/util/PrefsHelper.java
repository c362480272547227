/*
 * Opens the private "whatsapp_pref" file and takes a single editor at construction; changes made
 * through that editor need apply or commit to persist.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file, shared with every other reader of "whatsapp_pref".
 */
public class PrefsHelper {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        this.prefs = context.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }
}
