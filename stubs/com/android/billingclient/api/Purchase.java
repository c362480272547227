// Stand-in for Play Billing's Purchase: one owned plan. Only a test creates one.
package com.android.billingclient.api;

public final class Purchase {
    public final String sku;

    /**
     * Play Billing's Purchase takes purchase JSON and a signature instead.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }
}
