/*
 * Overrides the legacy source's network queries with the API 29 calls. activeType maps the active
 * network's transports to a ConnectivityManager TYPE_* constant, and mobileSubtype reads the
 * telephony data type. observe builds a NetworkObserver bound to this source and to the given
 * executor, so the observer reads status through these overrides.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Network typing from NetworkCapabilities and the telephony data type, for Android 10 and later.
 */
public class NetworkTypeSourceApi29 extends NetworkTypeSourceLegacy {

    public final ScheduledExecutorService executor;

    public NetworkTypeSourceApi29(Context context, ManagerProvider managerProvider,
                                  ScheduledExecutorService executor, ConnectionObserverFactory observerFactory) {
        super(context, managerProvider, observerFactory);
        this.executor = executor;
    }

    /**
     * The active network's transport as a TYPE_* constant; VPN wins over the transport under it.
     */
    @Override
    public int activeType() {
        ConnectivityManager manager = managerProvider.getConnectivityManager();
        Network network = manager.getActiveNetwork();
        // getActiveNetwork returns null when there is no active network, and
        // getNetworkCapabilities returns null for a network that is no longer known; both cases
        // give -1.
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return -1;
        }
        // The order of checks sets priority when several transports are present: VPN, then Wi-Fi,
        // cellular and Ethernet. Any other transport, such as Bluetooth, gives TYPE_DUMMY.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return ConnectivityManager.TYPE_VPN;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectivityManager.TYPE_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return ConnectivityManager.TYPE_MOBILE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return ConnectivityManager.TYPE_ETHERNET;
        }
        return ConnectivityManager.TYPE_DUMMY;
    }

    @Override
    public Network activeNetwork() {
        return managerProvider.getConnectivityManager().getActiveNetwork();
    }

    @Override
    public int mobileSubtype() {
        try {
            // Returns a TelephonyManager NETWORK_TYPE_* value for the data connection.
            return managerProvider.getTelephonyManager().getDataNetworkType();
        } catch (SecurityException e) {
            // reading the data type needs READ_PHONE_STATE
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    @Override
    public NetworkObserver observe() {
        // Passes this source, so the observer's getCurrentNetwork uses these overrides, together
        // with the shared executor for the observer's throttled notices.
        return observerFactory.create(context, this, executor);
    }
}
