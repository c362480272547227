// Stand-in for Play Billing's BillingClient.
package billing;

import android.content.Context;

public interface StoreClient {

    /**
     * Builds the client without any purchase-update listener, which Play Billing's builder
     * requires.
     */
    static StoreClient create(Context context) {
        return new StoreClientImpl(context);
    }

    void startConnection(StoreStateListener listener);

    boolean isReady();

    void queryPurchases(String type, PurchasesListener listener);
}
