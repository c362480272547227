/*
 * Reads typed values that are stored as JSON strings in SharedPreferences and deserialized with
 * Gson.
 */
package unified.vpn.sdk;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Values kept as JSON under string keys in a preferences file.
 */
public class KeyValueStorage {
    public final SharedPreferences preferences;
    public final Gson gson = new Gson();

    public KeyValueStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public <T> T get(String key, Class<T> type) {
        // A missing key returns null. A stored string that is not valid JSON for type makes Gson
        // throw, and a stored value that is not a String makes getString throw ClassCastException.
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }
}
