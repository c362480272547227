/*
 * Keeps the plan details from the store's last OK answer in one shared instance.
 */
package app.vpn.core;

import android.util.Log;

import billing.StoreResult;
import billing.StoreResults;

import java.util.List;

/**
 * Receives the plan details of the premium subscriptions and keeps the last successful answer.
 */
public final class SkuDetailsListener {
    public static final SkuDetailsListener INSTANCE = new SkuDetailsListener();

    /**
     * Volatile, so a list stored by the callback is seen by readers on other threads.
     */
    public volatile List details;

    public void onSkuDetailsResponse(StoreResult result, List list) {
        Log.d("SkuDetailsListener", "plan details: " + result.responseCode);
        // An answer whose code is not OK leaves the previous list in place.
        if (result.responseCode == StoreResults.OK.responseCode) {
            details = list;
        }
    }
}
