/*
 * Holds a fixed reference to the UnifiedVpn instance passed at construction.
 */
package unified.vpn.sdk;

public class UnifiedVpnListener {
    public final UnifiedVpn vpnService;

    public UnifiedVpnListener(UnifiedVpn vpnService) {
        this.vpnService = vpnService;
    }

}
