/*
 * Turns connectivity broadcasts into debounced network-change callbacks. Each start registers its
 * own receiver. Every broadcast cancels that receiver's pending notice and schedules a new one on
 * the executor, so a burst of broadcasts yields a single call carrying the network as read when it
 * fires. The returned Cancellable unregisters the receiver. Network status is always read fresh
 * from the NetworkTypeSource.
 */
package unified.vpn.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Watches connectivity broadcasts and tells listeners the network from its source. Changes
 * closer together than DEFAULT_THROTTLE_DELAY reach a listener once.
 */
public class NetworkObserver implements ConnectionObserver {

    public static final Logger LOGGER = Logger.create("NetworkObserver");

    public final Context context;
    public final NetworkTypeSource source;
    public final ScheduledExecutorService executor;

    public NetworkObserver(Context context, NetworkTypeSource source, ScheduledExecutorService executor) {
        this.context = context;
        this.source = source;
        this.executor = executor;
    }

    @Override
    public boolean isOnline() {
        // Reads the source afresh on every call.
        return getCurrentNetwork().isConnected();
    }

    @Override
    public Cancellable start(String tag, ConnectionListener listener) {
        LOGGER.debug("start %s", tag);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            // Touched only from onReceive, which runs on the main thread because the receiver is
            // registered without a handler.
            ScheduledFuture<?> pending;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (pending != null) {
                    // Passing false lets a notice that has already started run to the end.
                    pending.cancel(false);
                }
                pending = executor.schedule(() -> listener.onNetworkChange(getCurrentNetwork()),
                        DEFAULT_THROTTLE_DELAY, TimeUnit.MILLISECONDS);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Unregistering twice makes unregisterReceiver throw IllegalArgumentException, so call the
        // Cancellable only once.
        return () -> {
            LOGGER.debug("stop %s", tag);
            context.unregisterReceiver(receiver);
        };
    }

    @Override
    public ConnectionInfo getCurrentNetwork() {
        return new ConnectionInfo(source.getNetworkStatus());
    }
}
