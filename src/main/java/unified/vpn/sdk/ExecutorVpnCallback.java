/*
 * Moves vpn calls off the calling thread: onVpnCall only schedules a VpnEventRunnable and returns.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

import java.util.concurrent.Executor;

import app.vpn.ui.VpnEventRunnable;

/**
 * Hands vpn calls to a VpnCallback on an executor.
 */
public class ExecutorVpnCallback implements VpnCallback<Parcelable> {
    public final VpnCallback<Parcelable> callback;
    public final Executor executor;

    public ExecutorVpnCallback(VpnCallback<Parcelable> callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onVpnCall(Parcelable data) {
        // The runnable receives this wrapper and the data, and onVpnCall returns before the
        // callback sees the data.
        executor.execute(new VpnEventRunnable(this, data, 8));
    }
}
