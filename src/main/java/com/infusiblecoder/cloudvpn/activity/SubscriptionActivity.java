/*
 * Lists the four premium plan ids in a RecyclerView and connects to the store with
 * SubscriptionCallback. handlePurchase reports an OK result through CompositeCallback for an owned
 * plan. PlanAdapter shows each id as one text row.
 */
package com.infusiblecoder.cloudvpn.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.china.free.vpn.R;

import java.util.Arrays;
import java.util.List;

import app.vpn.ui.ActionClickListener;
import app.vpn.ui.CompositeCallback;
import app.vpn.ui.SubscriptionCallback;
import base.BaseActivity;
import billing.StoreClient;
import billing.StoreResults;
import bindings.ActivitySubscriptionBinding;

/**
 * The plans screen: the four premium plans while unpaid, the premium text once a purchase is
 * found.
 */
public class SubscriptionActivity extends BaseActivity {
    public ActivitySubscriptionBinding binding;
    public RecyclerView.Adapter adapter;
    public StoreClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This order sets the rows: 1, 3, 6 and 12 months, read from string resources.
        adapter = new PlanAdapter(Arrays.asList(getString(R.string.playstoresubscription_premium1month),
                getString(R.string.playstoresubscription_premium3month),
                getString(R.string.playstoresubscription_premium6months),
                getString(R.string.playstoresubscription_premium12months)));
        binding.planList.setAdapter(adapter);
        binding.closeButton.setOnClickListener(new ActionClickListener(this, 1));
        // The store connection starts last, after the list is showing.
        billingClient = StoreClient.create(this);
        billingClient.startConnection(new SubscriptionCallback(this));
    }

    /** An owned plan: the store stand-in has no acknowledgement step, so it completes at once. */
    public void handlePurchase(Purchase purchase) {
        // Reports StoreResults.OK to a new CompositeCallback of kind 0, the same kind the chooser
        // screen uses.
        new CompositeCallback(this, 0).onPurchaseCompleted(StoreResults.OK);
    }

    /** One row per plan id. */
    public static class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanHolder> {
        /**
         * Rows follow this list in order, and getItemCount is its size.
         */
        public final List<String> plans;

        public PlanAdapter(List<String> plans) {
            this.plans = plans;
        }

        public static class PlanHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;

            /**
             * The row view is the TextView itself, the root of simple_list_item_1.
             */
            public PlanHolder(TextView view) {
                super(view);
                this.nameView = view;
            }
        }

        @Override
        public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent to get layout params but not attached, because RecyclerView
            // adds the row itself.
            return new PlanHolder((TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(PlanHolder holder, int position) {
            // Rows show the plan id strings as they are.
            holder.nameView.setText(plans.get(position));
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }
    }
}
