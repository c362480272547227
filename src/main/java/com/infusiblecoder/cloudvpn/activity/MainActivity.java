/*
 * Runs the home screen. onCreate inflates the drawer layout, restores the saved location from the
 * preferences, wires the buttons, and starts ads, the login check and the billing connection. It
 * then posts the first label refresh to the main looper so it runs after onCreate returns.
 * Location changes flow through countryCode and countryName: onCountryChanged saves them as JSON
 * and onCreate reads them back. onResume refreshes the remaining traffic on every return to the
 * screen while logged in.
 */
package com.infusiblecoder.cloudvpn.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.china.free.vpn.R;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.infusiblecoder.cloudvpn.MainApplication;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import app.vpn.ui.ActionClickListener;
import app.vpn.ui.AdInitListener;
import app.vpn.ui.DialogClickListener;
import app.vpn.ui.DismissDialogListener;
import app.vpn.ui.DrawerOpenListener;
import app.vpn.ui.LoginCheckCallback;
import app.vpn.ui.MultiTaskRunnable;
import app.vpn.ui.LoginCallback2;
import app.vpn.ui.PurchaseListener;
import app.vpn.ui.RateAppListener;
import app.vpn.ui.ServerClickListener;
import app.vpn.ui.TrafficCallback;
import app.vpn.ui.UiTaskRunnable;
import app.vpn.ui.VpnEventRunnable;
import app.vpn.ui.VpnStartCallback;
import base.BaseActivity;
import billing.StoreClient;
import bindings.ActivityMainBinding;
import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.Backend;
import unified.vpn.sdk.VpnException;
import util.PrefsHelper;

/**
 * The home screen: the connect toggle, the location label and flag, the traffic left, the drawer,
 * the ads slider and the subscription check.
 */
public class MainActivity extends BaseActivity {
    public ActivityMainBinding binding;
    /** Display name of the chosen location; "" is the best server. */
    public String countryName;
    /** ISO code of the chosen location; "" is the best server. */
    public String countryCode;
    public boolean serverSelectEnabled = true;
    public StoreClient billingClient;

    /** Holder of the activity for the label refresh and the reconnect click. */
    public static class StatusCallback {
        public final MainActivity mainActivity;

        public StatusCallback(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The location picked last time, as the chooser stored it.
        String saved = new PrefsHelper(this).prefs.getString("instadata", null);
        if (saved != null) {
            // Gson reads the saved JSON as a Map, and a missing key leaves both location fields
            // null.
            Object code = new Gson().fromJson(saved, Map.class).get("selectedcountry");
            if (code != null) {
                // Locale.ROOT makes the lowering the same in every device language. Locale then
                // turns a code such as "us" into a display name like United States, in the device
                // language.
                countryCode = code.toString().toLowerCase(Locale.ROOT);
                countryName = new Locale("", countryCode).getDisplayCountry();
            }
        }

        binding.content.connectButton.setOnClickListener(new ServerClickListener(this, 1));
        binding.content.serverButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.content.menuButton.setOnClickListener(new DrawerOpenListener(this));
        binding.premiumButton.setOnClickListener(new DialogClickListener(this, 0));
        binding.rateButton.setOnClickListener(view -> showRateDialog());
        MobileAds.initialize(this, new AdInitListener(this, 1));
        MainApplication.unifiedSdk.getBackend().isLoggedIn(new LoginCheckCallback(this));
        billingClient = StoreClient.create(this);
        billingClient.startConnection(new PurchaseListener(this));
        // Posted rather than run now, so the first label refresh happens after onCreate and the
        // view setup finish.
        new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(new StatusCallback(this), 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Backend backend = MainApplication.unifiedSdk.getBackend();
        // The synchronous login check gates the traffic request, so logged-out users keep the old
        // text.
        if (backend.isLoggedIn()) {
            backend.remainingTraffic(new TrafficCallback(this));
        }
    }

    /** Logs in anonymously while a progress dialog shows. */
    public static void login(MainActivity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // Not cancelable, so the user cannot dismiss it while the login runs; LoginCallback2
        // receives it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        MainApplication.unifiedSdk.getBackend().login(AuthMethod.anonymous(), new LoginCallback2(activity, progressDialog));
    }

    /** Starts the VPN once the login state is known. */
    public static void startVpn(MainActivity activity) {
        // Uses the asynchronous login check, so the start decision is made later in
        // VpnStartCallback.
        MainApplication.unifiedSdk.getBackend().isLoggedIn(new VpnStartCallback(activity));
    }

    /** Shows the new location, then clicks connect to reconnect there. */
    public static void updateUi(MainActivity activity) {
        StatusCallback callback = new StatusCallback(activity);
        Handler handler = new Handler(Looper.getMainLooper());
        // Both runnables go to the main looper in order, so the label and flag update before the
        // connect click runs.
        handler.post(new MultiTaskRunnable(new ServerInfoUpdater(callback), 0));
        handler.post(new MultiTaskRunnable(callback, 1));
    }

    public void handleError(VpnException e) {
        // runOnUiThread runs at once on the main thread and posts from any other thread, so the
        // error is handled on the UI thread either way.
        runOnUiThread(new VpnEventRunnable(this, e, 0));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onTrafficFailure() {
        binding.content.trafficText.setText("");
    }

    /** Keeps the chosen location for the next start. */
    public void onCountryChanged() {
        PrefsHelper prefsHelper = new PrefsHelper(this);
        // Stored in the same JSON shape that onCreate reads, under the same key.
        prefsHelper.editor.putString("instadata", new Gson().toJson(Collections.singletonMap("selectedcountry", countryCode)));
        prefsHelper.editor.apply();
    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.rateus));
        builder.setMessage(getString(R.string.rateus_message));
        // RateAppListener and DismissDialogListener get the activity for their button's action.
        builder.setPositiveButton(getString(R.string.rateus), new RateAppListener(this));
        builder.setNegativeButton(getString(R.string.notnow), new DismissDialogListener(this));
        builder.create().show();
    }
}
