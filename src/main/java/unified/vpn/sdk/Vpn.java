/*
 * A two-call control surface; both calls report their outcome through a CompletableCallback
 * instead of a return value.
 */
package unified.vpn.sdk;

/**
 * Starts and stops the VPN session.
 */
public interface Vpn {

    void start(SessionConfig sessionConfig, CompletableCallback callback);

    void stop(String reason, CompletableCallback callback);
}
