/*
 * Two callbacks: one per state change, one per VPN error.
 */
package unified.vpn.sdk;

public interface VpnStateListener {

    void vpnStateChanged(VpnState state);

    void vpnError(VpnException e);
}
