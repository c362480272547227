/*
 * RemoteVpn.sessionInfo gives a null config while idle or before any start.
 */
package unified.vpn.sdk;

/**
 * Information about the current VPN session: its state and, while one runs, its options.
 */
public class SessionInfo {
    public final VpnState state;
    public final SessionConfig config;

    public SessionInfo(VpnState state, SessionConfig config) {
        this.state = state;
        this.config = config;
    }
}
