package unified.vpn.sdk;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.Comparator;

/**
 * This class is intended to reorder list of networks based on its type. Network with type WIFI goes
 * to the top, other networks goes below.
 * This comparator could be used in {@link java.util.Collections#sort(java.util.List, Comparator)} method.
 */
public final class NetworkTypeComparator implements Comparator<Network> {

    public final ConnectivityManager connectivityManager;

    public NetworkTypeComparator(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final int compare(Network n1, Network n2) {
        NetworkInfo n1Info = connectivityManager.getNetworkInfo(n1);
        NetworkInfo n2Info = connectivityManager.getNetworkInfo(n2);

        boolean n1IsWifi = n1Info.getType() == ConnectivityManager.TYPE_WIFI;
        boolean n2IsWifi = n2Info.getType() == ConnectivityManager.TYPE_WIFI;
        // The arguments are swapped so Wi-Fi sorts first. Wi-Fi against mobile gives
        // compare(false, true) = -1. Two non-Wi-Fi networks compare equal, so a stable sort keeps
        // their order.
        return Boolean.compare(n2IsWifi, n1IsWifi);
    }

}
