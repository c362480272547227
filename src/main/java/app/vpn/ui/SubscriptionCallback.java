package app.vpn.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import billing.SetupListener;
import billing.SetupResult;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;

public class SubscriptionCallback implements SetupListener {

    public final SubscriptionActivity activity;

    public SubscriptionCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onSetupFinished(SetupResult result) {
        System.out.println("mypurchase 2 = ");
        ((TextView) activity.binding.emptyText).setVisibility(View.GONE);
        ((RecyclerView) activity.binding.recyclerView).setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
        // Only "subs" purchases are queried; VpnCallbackHandler receives them.
        activity.billingClient.queryPurchases("subs", new VpnCallbackHandler(this));
    }

    @Override
    public void onDisconnected() {
        BaseActivity baseActivity = activity;
        android.widget.Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.yourasrediss),
                Toast.LENGTH_SHORT).show();
    }
}
