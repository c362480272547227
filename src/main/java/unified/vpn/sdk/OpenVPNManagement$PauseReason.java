package unified.vpn.sdk;

/**
 * Reasons a connection can be paused: no network, user request, or screen off.
 */
public enum OpenVPNManagement$PauseReason {
    noNetwork,
    userPause,
    screenOff
}
