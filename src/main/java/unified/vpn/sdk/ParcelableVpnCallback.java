/*
 * Receives Parcelable VPN method calls, logs each one, and schedules a ParcelableCallRunnable
 * built from this object and the call on the supplied executor; the runnable can reach the shared
 * callbacks list through this object.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;

public class ParcelableVpnCallback extends TypedVpnCallback<Parcelable> {

    public final Logger logger;
    public final List<VpnCallback> callbacks;
    public final Executor executor;

    public ParcelableVpnCallback(
            @NonNull List<VpnCallback> callbacks,
            @NonNull Logger logger,
            @NonNull Executor executor
    ) {
        super(Parcelable.class);
        this.callbacks = callbacks;
        this.logger = logger;
        this.executor = executor;
    }

    @Override
    public void onVpnCall(final Parcelable methodCall) {
        // methodCall must be non-null, because toString is called on it before anything is
        // scheduled.
        logger.debug("onVpnCall %s", methodCall.toString());
        bolts.Task.call(new ParcelableCallRunnable(this, methodCall, 1), executor);
    }
}
