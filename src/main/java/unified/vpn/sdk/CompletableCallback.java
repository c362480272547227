/*
 * Receives either completion without a value or a VpnException.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Outcome of an asynchronous SDK call that has no result value.
 */
public interface CompletableCallback {

    void complete();

    void error(@NonNull VpnException e);
}
