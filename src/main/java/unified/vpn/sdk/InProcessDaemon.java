/*
 * Turns each daemon message into an upload of a single event and answers the sender
 * asynchronously.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Collections;

import bolts.Task;

/**
 * The daemon side of IDaemonsService, run in the SDK's own process: it hands each tracked event on
 * to the sink as an event report, then acknowledges it with its code and whether it was reported.
 */
public class InProcessDaemon extends IDaemonsService.Stub {

    public static final Logger LOG = Logger.create("InProcessDaemon");

    public final ReportingSink sink;

    public InProcessDaemon(ReportingSink sink) {
        this.sink = sink;
    }

    @Override
    public void sendMessage(int code, Bundle bundle, DaemonCallback callback) {
        // The bundle must not be null; a missing name or props key reads as null.
        TrackerEvent event = new TrackerEvent(bundle.getString("arg:event:name"), bundle.getBundle("arg:event:props"));
        // The upload runs on a bolts background thread, so sendMessage returns at once.
        // continueWith runs after success and failure alike.
        Task.callInBackground(() -> sink.upload(sink.endpoints, Collections.singletonList(event))).continueWith(task -> {
            Bundle reply = new Bundle();
            reply.putInt("arg:code", code);
            // A failed or cancelled task has a null result, so reported is false unless upload
            // returned TRUE.
            reply.putBoolean("arg:reported", Boolean.TRUE.equals(task.getResult()));
            if (callback != null) {
                try {
                    callback.onComplete(reply);
                } catch (RemoteException e) {
                    // The sender's process is gone, so the reply is dropped and only logged.
                    LOG.warning(e, "The sender of message %d is gone", code);
                }
            }
            return null;
        });
    }
}
