/*
 * Looks up three Android system services lazily and caches them in fields, so later calls reuse
 * the first lookup.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class ManagerProvider {

    public final Context context;
    public ConnectivityManager connectivityManager;
    public TelephonyManager telephonyManager;
    public WifiManager wifiManager;

    public ManagerProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the provider so concurrent first calls don't race on the null check; this
     * service comes from the given context, while the other two come from the application context.
     */
    public synchronized ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public synchronized TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    public synchronized WifiManager getWifiManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager)
                    context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }
}
