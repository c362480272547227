/*
 * Classifies the device's current network through the NetworkInfo API and the Wi-Fi manager. Each
 * query asks the ConnectivityManager from the manager provider again, and nothing is cached.
 * getNetworkTypeRaw yields a raw type, getGenericNetworkType sorts it into a bucket, and
 * getDetailedNetworkType narrows the mobile bucket by subtype. Security and signal level are read
 * from the WifiManager only when the bucket is WIFI. Because every call re-queries, two calls made
 * one after the other can describe different networks.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.concurrent.Executors;

/**
 * Network typing from NetworkInfo, for Android before 10.
 */
public class NetworkTypeSourceLegacy implements NetworkTypeSource {

    public final Context context;
    /**
     * Supplies the ConnectivityManager and WifiManager; they are fetched on every query rather
     * than kept in this object.
     */
    public final ManagerProvider managerProvider;
    public final ConnectionObserverFactory observerFactory;

    public NetworkTypeSourceLegacy(Context context, ManagerProvider managerProvider,
                                   ConnectionObserverFactory observerFactory) {
        this.context = context;
        this.managerProvider = managerProvider;
        this.observerFactory = observerFactory;
    }

    /**
     * A ConnectivityManager TYPE_* constant, or -1 with no network. A broadcast that reports no
     * connectivity gives -1.
     */
    @Override
    public int getNetworkTypeRaw(Intent intent) {
        // A connectivity broadcast that flags no connectivity gives -1 without asking the manager.
        // Otherwise, including a null intent, the intent is not read further and the live active
        // network decides.
        if (intent != null && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            return -1;
        }
        return activeType();
    }

    /**
     * Gives -1 both when there is no active network and when it exists but is not yet connected,
     * for example while it is still connecting.
     */
    public int activeType() {
        NetworkInfo info = managerProvider.getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * Maps the active type back to a Network by scanning all networks and taking the first
     * connected one of that type. When the type is -1, no real network matches, so the result is
     * null.
     */
    public Network activeNetwork() {
        ConnectivityManager manager = managerProvider.getConnectivityManager();
        int type = activeType();
        for (Network network : manager.getAllNetworks()) {
            NetworkInfo info = manager.getNetworkInfo(network);
            if (info != null && info.isConnected() && info.getType() == type) {
                return network;
            }
        }
        return null;
    }

    /**
     * Reports the subtype even for a disconnected or non-mobile network. getDetailedNetworkType
     * calls it only after the generic type came out MOBILE.
     */
    public int mobileSubtype() {
        NetworkInfo info = managerProvider.getConnectivityManager().getActiveNetworkInfo();
        return info != null ? info.getSubtype() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    @Override
    public boolean isVpn(Intent intent) {
        // True only when the raw type is TYPE_VPN, so a -1 from a no-connectivity broadcast gives
        // false.
        return getNetworkTypeRaw(intent) == ConnectivityManager.TYPE_VPN;
    }

    @Override
    public NetworkStatus.GenericNetworkType getGenericNetworkType(Intent intent) {
        // Example: TYPE_MOBILE_HIPRI gives MOBILE, TYPE_ETHERNET gives LAN, and -1 gives NONE.
        // Types not listed here, such as TYPE_BLUETOOTH, fall to OTHER.
        switch (getNetworkTypeRaw(intent)) {
            case -1:
                return NetworkStatus.GenericNetworkType.NONE;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkStatus.GenericNetworkType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkStatus.GenericNetworkType.LAN;
            case ConnectivityManager.TYPE_VPN:
                return NetworkStatus.GenericNetworkType.VPN;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkStatus.GenericNetworkType.MOBILE;
            default:
                return NetworkStatus.GenericNetworkType.OTHER;
        }
    }

    @Override
    public NetworkStatus.NetworkType getDetailedNetworkType() {
        // VPN has no case of its own here, so it falls to OTHER together with OTHER. Only MOBILE
        // breaks out and reaches the subtype switch.
        switch (getGenericNetworkType(null)) {
            case NONE:
                return NetworkStatus.NetworkType.NONE;
            case WIFI:
                return NetworkStatus.NetworkType.WIFI;
            case LAN:
                return NetworkStatus.NetworkType.LAN;
            case MOBILE:
                break;
            default:
                return NetworkStatus.NetworkType.OTHER;
        }
        // Example: NETWORK_TYPE_LTE gives MOBILE_4G and NETWORK_TYPE_HSPAP gives MOBILE_3G.
        // NETWORK_TYPE_UNKNOWN, or any subtype not listed, gives MOBILE_UNKNOWN.
        switch (mobileSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkStatus.NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkStatus.NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkStatus.NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkStatus.NetworkType.MOBILE_5G;
            default:
                return NetworkStatus.NetworkType.MOBILE_UNKNOWN;
        }
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        // Each of the three parts queries the manager on its own, so a network change between
        // these calls can make them disagree.
        return new NetworkStatus(getGenericNetworkType(null), getDetailedNetworkType(), getNetworkSecurity());
    }

    /**
     * Wi-Fi only: the connected access point's scan result tells whether it needs a key.
     */
    @Override
    public NetworkStatus.Security getNetworkSecurity() {
        if (getGenericNetworkType(null) != NetworkStatus.GenericNetworkType.WIFI) {
            return NetworkStatus.Security.UNKNOWN;
        }
        WifiManager wifiManager = managerProvider.getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID means the device is not associated with an access point, and the result is
        // then UNKNOWN.
        if (wifiInfo != null && wifiInfo.getBSSID() != null) {
            for (ScanResult result : wifiManager.getScanResults()) {
                // The connected access point is found by BSSID in the last scan results, and the
                // first match decides the answer.
                if (wifiInfo.getBSSID().equals(result.BSSID)) {
                    String caps = result.capabilities;
                    // Example: capabilities "[WPA2-PSK-CCMP][ESS]" contain PSK, so the result is
                    // SECURE; "[ESS]" alone gives OPEN.
                    return caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE")
                            ? NetworkStatus.Security.SECURE : NetworkStatus.Security.OPEN;
                }
            }
        }
        // Also reached when the connected access point is missing from the scan results.
        return NetworkStatus.Security.UNKNOWN;
    }

    /**
     * True when the active network has IPv6 addresses and no IPv4 address.
     */
    @Override
    public boolean isNetworkIpV6Only() {
        Network network = activeNetwork();
        LinkProperties properties = network == null ? null
                : managerProvider.getConnectivityManager().getLinkProperties(network);
        // No active network, or no link properties for it, counts as not IPv6-only.
        if (properties == null) {
            return false;
        }
        boolean ipV6 = false;
        for (LinkAddress address : properties.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address) {
                return false;
            }
            ipV6 |= address.getAddress() instanceof Inet6Address;
        }
        return ipV6;
    }

    /**
     * Signal level 0 to 4 of the connected Wi-Fi, 0 on other networks.
     */
    @Override
    public int getWifiSignalLevel() {
        if (getGenericNetworkType(null) != NetworkStatus.GenericNetworkType.WIFI) {
            return 0;
        }
        // Asking for 5 levels makes the platform map the RSSI onto 0 to 4.
        return WifiManager.calculateSignalLevel(managerProvider.getWifiManager().getConnectionInfo().getRssi(), 5);
    }

    @Override
    public NetworkObserver observe() {
        // Every call creates a new single-thread scheduled executor and hands it to the observer
        // together with this source.
        return observerFactory.create(context, this, Executors.newSingleThreadScheduledExecutor());
    }
}
