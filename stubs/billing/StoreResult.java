// Stand-in for Play Billing's BillingResult: the response code of a store call.
package billing;

/**
 * No debug message, unlike BillingResult.
 */
public final class StoreResult {
    public final int responseCode;

    public StoreResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
