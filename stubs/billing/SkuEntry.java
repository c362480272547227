// Stand-in for Play Billing's product entry: one plan id to query.
package billing;

public final class SkuEntry {
    public final String sku;

    public SkuEntry(String sku) {
        this.sku = sku;
    }
}
