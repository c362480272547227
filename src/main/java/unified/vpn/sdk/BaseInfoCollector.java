/*
 * Base for collectors that copy information gathered from a Context into an extras Bundle;
 * subclasses implement collectInfo and use putIfMissing so entries already in the bundle win.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class BaseInfoCollector {

    public static final Logger LOGGER = Logger.create("InfoCollector");

    public abstract void collectInfo(@NonNull Context context, @NonNull Bundle extras);

    public void putIfMissing(@NonNull Bundle bundle, String key, long value) {
        // containsKey is also true for a key mapped to null, so such an entry is not replaced.
        if (!bundle.containsKey(key) ) {
            bundle.putLong(key, value);
        }
    }

    public void putIfMissing(@NonNull Bundle bundle, String key, String value) {
        if (!bundle.containsKey(key) ) {
            bundle.putString(key, value);
        }
    }
}
