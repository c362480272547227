/*
 * Callable that reads the transport configs from a ConnectionStore on each call, so running it
 * later sees configs saved after construction.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the transport configs from the store (kind 0, the only kind).
 */
public class ConnectionListCallable implements Callable<List<TransportConfig>> {
    public final ConnectionStore store;
    public final int kind;

    public ConnectionListCallable(ConnectionStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public List<TransportConfig> call() {
        return store.getTransports();
    }
}
