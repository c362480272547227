package unified.vpn.sdk;

import android.os.Parcelable;

/**
 * Type-safe implementation of {@link VpnCallback}.
 *
 * @param <T> arguments bundle type
 */
public abstract class TypedVpnCallback<T extends Parcelable> implements VpnCallback<T> {

    /**
     * Keeps T at runtime, since generic type arguments are erased.
     */
    public final Class<T> type;

    public TypedVpnCallback(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }
}
