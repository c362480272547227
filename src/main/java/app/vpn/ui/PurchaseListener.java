/*
 * Billing-connection listener for the main screen. When setup finishes and the client is ready, it
 * builds the four premium subscription ids from string resources and queries their details with a
 * 30-second timeout. Every outcome of that query goes to the shared SkuDetailsListener. A client
 * that is not ready only gets a toast. In both cases it then queries existing subscription
 * purchases through a PurchasesQueryListener of kind 2.
 */
package app.vpn.ui;

import android.text.TextUtils;
import android.widget.Toast;

import app.vpn.core.SkuDetailsListener;

import billing.SkuEntry;
import billing.SkuQueryTask;
import billing.SkuQueryTimeout;
import billing.StoreClient;
import billing.StoreClientImpl;
import billing.StoreResult;
import billing.StoreResults;
import billing.StoreStateListener;

import com.china.free.vpn.R;
import com.google.android.gms.internal.play_billing.zzb;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.ArrayList;

public class PurchaseListener implements StoreStateListener {
    public final MainActivity activity;

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onSetupFinished(StoreResult storeResult) {
        System.out.println("mypurchase 2 = ");
        MainActivity mainActivity = this.activity;
        // The storeResult passed in is not examined here; whether the client is ready decides
        // which path runs.
        if (mainActivity.billingClient.isReady()) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium1month));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium3month));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium6months));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium12months));
            ArrayList<String> skuList = new ArrayList<>(arrayList);
            StoreClient client = mainActivity.billingClient;
            SkuDetailsListener listener = SkuDetailsListener.INSTANCE;
            // The cast requires the activity's billingClient to be the StoreClientImpl
            // implementation.
            StoreClientImpl clientImpl = (StoreClientImpl) client;
            StoreResult result;
            // Query the subscription details of the premium plans
            if (!clientImpl.isReady()) {
                result = StoreResults.NOT_READY;
                // Every failure path reports to the listener with a null list instead of throwing.
                listener.onSkuDetailsResponse(result, null);
            } else if (!TextUtils.isEmpty("subs")) {
                ArrayList<SkuEntry> entries = new ArrayList<>();
                for (String sku : skuList) {
                    // A single empty id aborts the whole query with IllegalArgumentException
                    // before anything is sent.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    entries.add(new SkuEntry(sku));
                }
                // A null return from runAsync is treated as a failure to start, and the client's
                // error result is reported at once. Otherwise the query task reports, or the
                // timeout handler does after 30000 ms.
                if (clientImpl.runAsync(new SkuQueryTask(clientImpl, "subs", entries, listener), 30000L, new SkuQueryTimeout(listener), clientImpl.getHandler()) == null) {
                    result = clientImpl.getErrorResult();
                    listener.onSkuDetailsResponse(result, null);
                }
            } else {
                zzb.zzo("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = StoreResults.EMPTY_SKU_TYPE;
                listener.onSkuDetailsResponse(result, null);
            }
        } else {
            Toast.makeText(mainActivity, R.string.billingnotready, Toast.LENGTH_SHORT).show();
        }
        // This runs on both paths, including after the not-ready toast.
        this.activity.billingClient.queryPurchases("subs", new PurchasesQueryListener(this, 2));
    }

    public PurchaseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
