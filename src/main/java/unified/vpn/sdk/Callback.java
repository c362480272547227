/*
 * Receives either a non-null result or a VpnException.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Result of an asynchronous SDK call.
 */
public interface Callback<T> {

    void success(@NonNull T result);

    void failure(@NonNull VpnException e);
}
