package unified.vpn.sdk;

/**
 * Callback that reports whether the connection should be running instead of paused.
 */
public interface OpenVPNManagement$PausedStateCallback {
    boolean shouldBeRunning();
}
