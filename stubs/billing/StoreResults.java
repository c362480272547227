// Stand-in for Play Billing's fixed results (codes as in BillingResponseCode).
package billing;

public final class StoreResults {
    public static final StoreResult OK = new StoreResult(0);
    public static final StoreResult NOT_READY = new StoreResult(-1);
    public static final StoreResult TIMEOUT = new StoreResult(-3);
    public static final StoreResult EMPTY_SKU_TYPE = new StoreResult(5);
    public static final StoreResult ERROR = new StoreResult(6);
}
