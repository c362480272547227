/*
 * Wraps a daemon's binder as IDaemonsService and forwards each message unchanged, with its code,
 * extras and reply callback. The connection also keeps the context it was built with.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Connection to the daemon's IDaemonsService binder; messages go out through it and the daemon
 * answers on the callback.
 */
public class DaemonConnection {

    public final Context context;
    public final IDaemonsService service;

    public DaemonConnection(Context context, IBinder daemon) {
        this.context = context;
        this.service = IDaemonsService.Stub.asInterface(daemon);
    }

    public void send(int code, Bundle extras, DaemonCallback callback) {
        service.sendMessage(code, extras, callback);
    }
}
