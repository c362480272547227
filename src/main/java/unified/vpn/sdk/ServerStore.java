/*
 * The credentials come back through the callback, not as a return value.
 */
package unified.vpn.sdk;

/**
 * Gives the VPN servers (with their credentials) the partner API offers.
 */
public interface ServerStore {
    void credentials(Callback<PartnerApiCredentials> callback);
}
