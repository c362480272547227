package unified.vpn.sdk;

import android.os.Parcelable;

import java.util.concurrent.Executor;

import app.vpn.ui.VpnEventRunnable;

/**
 * Hands vpn calls to a VpnCallback on an executor.
 */
public class s9 implements VpnCallback<Parcelable> {
    // the callback
    public final VpnCallback<Parcelable> aux;
    public final Executor executor;

    public s9(VpnCallback<Parcelable> callback, Executor executor) {
        this.aux = callback;
        this.executor = executor;
    }

    @Override
    public void onVpnCall(Parcelable data) {
        executor.execute(new VpnEventRunnable(this, data, 8));
    }
}
