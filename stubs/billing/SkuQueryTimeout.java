// Stand-in for Play Billing's query timeout: reports the timeout with no details.
package billing;

import app.vpn.core.SkuDetailsListener;

public final class SkuQueryTimeout implements Runnable {
    public final SkuDetailsListener listener;

    public SkuQueryTimeout(SkuDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(StoreResults.TIMEOUT, null);
    }
}
