// Stand-in for Play Billing's plan details query: the store knows every plan asked for, so the
// details are the given entries, handed to the listener on the client's handler.
package billing;

import app.vpn.core.SkuDetailsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SkuQueryTask implements Callable<Object> {
    public final StoreClientImpl client;
    public final String type;
    public final List<SkuEntry> entries;
    public final SkuDetailsListener listener;

    public SkuQueryTask(StoreClientImpl client, String type, List<SkuEntry> entries,
                        SkuDetailsListener listener) {
        this.client = client;
        this.type = type;
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public Object call() {
        List<SkuEntry> details = new ArrayList<>(entries);
        client.getHandler().post(() -> listener.onSkuDetailsResponse(StoreResults.OK, details));
        return null;
    }
}
