/*
 * Carries one VpnState in a final field, readable directly or through getVpnState.
 */
package unified.vpn.sdk;

/**
 * The VPN went into a new state.
 */
public class VpnStateEvent {

    public final VpnState vpnState;

    public VpnStateEvent(VpnState vpnState) {
        this.vpnState = vpnState;
    }

    public VpnState getVpnState() {
        return vpnState;
    }
}
