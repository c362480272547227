/*
 * The interface through which a transport reports its events back to its owner.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

/**
 * Receives what a VpnTransport reports: connection, disconnection, vpn calls and traffic.
 */
public interface TransportCallback {

    void onConnected();

    void onDisconnected(VpnTransportException error);

    void onVpnCall(Parcelable data);

    /**
     * Takes the received count first; UnifiedVpn swaps to tx-first when it forwards the counts to
     * traffic listeners.
     */
    void onTrafficUpdate(long rx, long tx);
}
