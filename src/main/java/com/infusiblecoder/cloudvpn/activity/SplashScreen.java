/*
 * Checks for an active network at launch. It then posts either the offline path or the login step,
 * and any exception the login step throws becomes an error dialog.
 */
package com.infusiblecoder.cloudvpn.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.china.free.vpn.R;

import app.vpn.ui.MultiTaskRunnable;
import app.vpn.ui.NetworkErrorDialogRunnable;
import app.vpn.ui.UiTaskRunnable;
import base.BaseActivity;
import unified.vpn.sdk.AuthMethod;

/**
 * The launcher screen: logs the user in anonymously, then opens the main screen. Without a network
 * or when the login fails, a dialog tells so and its OK leaves the app.
 */
public class SplashScreen extends BaseActivity {
    public AuthMethod authMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Handler handler = new Handler(Looper.getMainLooper());
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and in that case the login step
        // is skipped.
        if (network == null || !network.isConnected()) {
            handler.post(new UiTaskRunnable(this, 1));
            return;
        }
        // Posted, so the step runs on the main thread after onCreate returns; only exceptions
        // thrown while run() executes are caught here.
        handler.post(() -> {
            try {
                new MultiTaskRunnable(this, 2).run();
            } catch (Exception e) {
                runOnUiThread(new NetworkErrorDialogRunnable(this, e));
            }
        });
    }

    /** Opens the main screen in place of this one. */
    public void proceed() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash, so Back from the main screen does not return to it.
        finish();
    }
}
