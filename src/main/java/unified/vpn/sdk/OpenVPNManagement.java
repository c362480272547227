/*
 * Names the reasons a connection can pause, and the callback asked whether it should be running.
 */
package unified.vpn.sdk;

public interface OpenVPNManagement {

    /**
     * Reasons a connection can be paused: no network, user request, or screen off.
     */
    enum PauseReason {
        noNetwork,
        userPause,
        screenOff
    }

    /**
     * Callback that reports whether the connection should be running instead of paused.
     */
    interface PausedStateCallback {
        boolean shouldBeRunning();
    }
}
