/*
 * Sends tracking events to a daemon connection. sendEvent packs the event name, its properties and
 * the carrier id into one Bundle, sends it with action code 256, and hands the daemon's response
 * bundle to the listener.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import core.UcrTrackerDefaults;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class UcrTracker {

    public final Executor executor;
    public final DaemonConnection daemon;

    public static Map<String, UcrTracker> instances;

    static {
        UcrTrackerDefaults defaults = UcrTrackerDefaults.INSTANCE;
        instances = new HashMap<>();
    }

    public UcrTracker(String appName,
                      DaemonConnection daemonConnection,
                      Executor executor) {
        this.executor = executor;
        this.daemon = daemonConnection;
    }

    /**
     * Returns the context held by the daemon connection.
     */
    public Context getContext() {
        return daemon.context;
    }

    public void sendEvent(String eventName,
                          Bundle eventProps,
                          String carrierId,
                          TrackerListener listener) {
        // The properties are nested as a bundle under their own key, next to the name and carrier
        // id.
        Bundle extras = new Bundle();
        extras.putBundle("arg:event:props", eventProps);
        extras.putString("arg:event:name", eventName);
        extras.putString("arg:event:transport", carrierId);
        daemon.send(256, extras, new DaemonCallback.Stub() {
            @Override
            public void onComplete(Bundle response) {
                // The listener runs from the daemon callback, not on the executor held by this
                // tracker.
                listener.onEventTracked(response);
            }
        });
    }

    public interface TrackerListener {
        void onEventTracked(Bundle bundle);
    }
}
