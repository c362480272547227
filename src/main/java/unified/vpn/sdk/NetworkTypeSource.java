/*
 * Contract for inspecting the device network: some queries read a connectivity Intent, others
 * report current state, and observe() supplies a NetworkObserver for changes.
 */
package unified.vpn.sdk;

import android.content.Intent;

public interface NetworkTypeSource {

    int getNetworkTypeRaw(Intent intent);

    boolean isVpn(Intent intent);

    NetworkStatus.GenericNetworkType getGenericNetworkType(Intent intent);

    NetworkStatus.NetworkType getDetailedNetworkType();

    NetworkStatus getNetworkStatus();

    NetworkStatus.Security getNetworkSecurity();

    boolean isNetworkIpV6Only();

    int getWifiSignalLevel();

    NetworkObserver observe();
}
