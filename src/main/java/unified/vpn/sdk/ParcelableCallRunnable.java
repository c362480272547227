/*
 * Runs as a Callable that passes one parcelable to every VpnCallback of its owner, in list order;
 * an exception from one callback stops the rest.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

import java.util.concurrent.Callable;

/**
 * Kind 1 (the only one) hands the vpn call to each callback of its owner.
 */
public class ParcelableCallRunnable implements Callable<Void> {
    public final ParcelableVpnCallback owner;
    public final Parcelable data;
    public final int kind;

    public ParcelableCallRunnable(ParcelableVpnCallback owner, Parcelable data, int kind) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public Void call() {
        for (VpnCallback callback : owner.callbacks) {
            callback.onVpnCall(data);
        }
        // Void results can only be null.
        return null;
    }
}
