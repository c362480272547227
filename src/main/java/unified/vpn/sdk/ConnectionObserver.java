/*
 * Contract for watching network connectivity: query online state or the current network, or start
 * a tagged listener and stop it later through the returned Cancellable.
 */
package unified.vpn.sdk;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public interface ConnectionObserver {

    /**
     * One second in milliseconds, that is 1000.
     */
    long DEFAULT_THROTTLE_DELAY = TimeUnit.SECONDS.toMillis(1L);

    @SuppressLint("MissingPermission")
    boolean isOnline();

    Cancellable start(@NonNull String tag, @NonNull ConnectionListener listener);

    @NonNull ConnectionInfo getCurrentNetwork();
}
