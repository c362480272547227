package unified.vpn.sdk;

/**
 * Information about the current VPN session.
 */
public class SessionInfo {
}
