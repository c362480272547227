/*
 * Sets up the VPN SDK once per process and keeps it in a static field that the activities read,
 * then schedules notifications.
 */
package com.infusiblecoder.cloudvpn;

import android.app.Application;

import com.china.free.vpn.R;

import scheduler.NotificationScheduler;
import unified.vpn.sdk.ClientInfo;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.UnifiedSdkProtocol;

/**
 * Creates the VPN SDK for the partner API named by the partner_api_url setting, and schedules the
 * daily reminder.
 */
public class MainApplication extends Application {
    public static UnifiedSdk unifiedSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        // init must run before getInstance; Application.onCreate runs before any activity, so
        // unifiedSdk is set by the time the screens use it.
        UnifiedSdkProtocol.init(this);
        unifiedSdk = UnifiedSdkProtocol.getInstance(ClientInfo.newBuilder()
                .addUrl(getString(R.string.partner_api_url))
                .build());
        NotificationScheduler.schedule(this);
    }

    /** Only emulated processes end this way; the SDK instance goes with the application. */
    @Override
    public void onTerminate() {
        UnifiedSdkProtocol.clearInstances();
        super.onTerminate();
    }
}
