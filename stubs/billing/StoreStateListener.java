// Stand-in for Play Billing's BillingClientStateListener.
package billing;

public interface StoreStateListener {
    void onSetupFinished(StoreResult result);

    void onServiceDisconnected();
}
