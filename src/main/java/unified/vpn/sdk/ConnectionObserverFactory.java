/*
 * DEFAULT builds a NetworkObserver by passing the context, source and executor straight to its
 * constructor.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Makes the observer a network source hands out from observe().
 */
public interface ConnectionObserverFactory {

    ConnectionObserverFactory DEFAULT = NetworkObserver::new;

    NetworkObserver create(Context context, NetworkTypeSource source, ScheduledExecutorService executor);
}
