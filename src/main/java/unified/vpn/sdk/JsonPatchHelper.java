/*
 * Reads and edits a JSONObject tree in place, without copying it.
 */
package unified.vpn.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes values in a JSON config by backslash-separated paths such as
 * modules\viper\dns-proxy\proxy-rules.
 */
public class JsonPatchHelper {

    public final JSONObject root;

    public JsonPatchHelper(JSONObject root) {
        this.root = root;
    }

    /**
     * Returns the value at path, or null when any part of the path is missing.
     */
    public Object get(String path) {
        // The regex matches a single backslash. Trailing empty segments are dropped, so a\b\ reads
        // the same as a\b, and a path without any backslash reads a key of the root.
        String[] keys = path.split("\\\\");
        JSONObject node = root;
        // For a\b\c the loop steps into a and then into b, and the method returns that object's c.
        // If a is missing or is not an object, node becomes null and the loop stops.
        for (int i = 0; i < keys.length - 1 && node != null; i++) {
            node = node.optJSONObject(keys[i]);
        }
        return node == null ? null : node.opt(keys[keys.length - 1]);
    }

    /**
     * Writes value at path, creating (or replacing non-object) intermediate objects. A value JSON
     * cannot hold (a NaN or infinite number) throws IllegalArgumentException.
     */
    public void put(String path, Object value) {
        String[] keys = path.split("\\\\");
        JSONObject node = root;
        try {
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject next = node.optJSONObject(keys[i]);
                // optJSONObject also returns null for an existing value that is not an object, so
                // that value is overwritten. For example, put("a\b", 1) on {"a":5} gives
                // {"a":{"b":1}}.
                if (next == null) {
                    next = new JSONObject();
                    node.put(keys[i], next);
                }
                node = next;
            }
            // A null value removes the key instead of storing JSON null.
            node.put(keys[keys.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
