package app.vpn.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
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
        ((TextView) activity.binding.premiumText).setVisibility(View.GONE);
        ((RecyclerView) activity.binding.planList).setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
        // Only "subs" purchases are queried; VpnCallbackHandler receives them.
        activity.billingClient.queryPurchases("subs", new VpnCallbackHandler(this));
    }

    @Override
    public void onServiceDisconnected() {
        BaseActivity baseActivity = activity;
        android.widget.Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.yourasrediss),
                Toast.LENGTH_SHORT).show();
    }
}
