/*
 * Hands the current VpnState to a Callback instead of returning it.
 */
package unified.vpn.sdk;

/**
 * Gives the VPN's current state.
 */
public interface VpnStateSource {
    void getState(Callback<VpnState> callback);
}
