package unified.vpn.sdk;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The daemon side of IDaemonsService, run in the SDK's own process: it keeps every message it
 * receives and acknowledges each one with its code and the number of messages kept so far.
 */
public class InProcessDaemon extends IDaemonsService.Stub {

    public static final Logger LOG = Logger.create("InProcessDaemon");

    public final List<Bundle> messages = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(int code, Bundle bundle, DaemonCallback callback) {
        messages.add(bundle == null ? new Bundle() : bundle);
        Bundle reply = new Bundle();
        reply.putInt("arg:code", code);
        reply.putInt("arg:received", messages.size());
        if (callback != null) {
            try {
                callback.onComplete(reply);
            } catch (RemoteException e) {
                LOG.warning(e, "The sender of message %d is gone", code);
            }
        }
    }
}
