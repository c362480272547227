/*
 * Shows the backend's country list in a filterable list and reloads it on request. onCreate builds
 * the binding before wiring the adapter, the listeners and ads, then starts the first load. The
 * search box filters through the adapter's filter on every text change. The backend callback
 * replaces both country lists and redraws the list.
 */
package com.infusiblecoder.cloudvpn.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.infusiblecoder.cloudvpn.MainApplication;

import java.util.ArrayList;

import app.vpn.ui.AdInitListener;
import app.vpn.ui.CompositeCallback;
import app.vpn.ui.ServerClickListener;
import app.vpn.ui.VpnCallbackHandler;
import app.vpn.ui2.ServerListAdapter;
import base.BaseActivity;
import bindings.ActivityChooseServerBinding;
import unified.vpn.sdk.AvailableCountries;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.Country;
import unified.vpn.sdk.VpnException;

/**
 * The server chooser: the backend's countries (row 0 the best server), refresh and search. The
 * picked code goes back to the caller as My_Country_data.
 */
public class ChooseServerActivity extends BaseActivity {
    public ActivityChooseServerBinding binding;
    public OnCountrySelectedListener countryListener;
    public ServerListAdapter adapter;

    /**
     * Callback for a picked country, telling whether it is premium.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(Country country, boolean premium);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseServerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        countryListener = new CompositeCallback(this, 0);
        adapter = new ServerListAdapter(new VpnCallbackHandler(this), this);
        binding.serverList.setAdapter(adapter);
        MobileAds.initialize(this, new AdInitListener(this, 0));
        binding.refreshButton.setOnClickListener(new ServerClickListener(this, 0));
        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Filtering runs on each keystroke with the whole current text.
                adapter.getFilter().filter(text);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        loadServers();
    }

    /** Asks the backend for the countries; the spinner shows until they arrive. */
    public void loadServers() {
        // Shown before the request, so the spinner stays up until either callback clears it.
        binding.swipeRefresh.setRefreshing(true);
        MainApplication.unifiedSdk.getBackend().countries(new Callback<AvailableCountries>() {
            @Override
            public void success(AvailableCountries result) {
                binding.swipeRefresh.setRefreshing(false);
                // One new list is stored as both the shown list and the full list, copied from the
                // result so the adapter does not hold the SDK's list.
                adapter.countries = adapter.allCountries = new ArrayList<>(result.getCountries());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(VpnException e) {
                binding.swipeRefresh.setRefreshing(false);
                // ChooseServerActivity.this names the activity, since this inside the callback is
                // the anonymous Callback.
                Toast.makeText(ChooseServerActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
