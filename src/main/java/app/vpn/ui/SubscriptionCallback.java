/*
 * Billing-store listener for SubscriptionActivity. Once setup finishes it hides the premium text,
 * shows and refreshes the plan list, then queries "subs" purchases with a VpnCallbackHandler
 * receiving the results. A disconnected billing service only shows a short toast.
 */
package app.vpn.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import billing.StoreResult;
import billing.StoreStateListener;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;

public class SubscriptionCallback implements StoreStateListener {

    public final SubscriptionActivity activity;

    public SubscriptionCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onSetupFinished(StoreResult result) {
        System.out.println("mypurchase 2 = ");
        activity.binding.premiumText.setVisibility(View.GONE);
        activity.binding.planList.setVisibility(View.VISIBLE);
        // The adapter is refreshed before the purchase query is issued, so the plan list shows the
        // adapter's current data first.
        activity.adapter.notifyDataSetChanged();
        activity.billingClient.queryPurchases("subs", new VpnCallbackHandler(this));
    }

    @Override
    public void onServiceDisconnected() {
        Toast.makeText(activity, activity.getResources().getString(R.string.yourasrediss),
                Toast.LENGTH_SHORT).show();
    }
}
