/*
 * Keeps the partner credentials that started a session alongside its state and config.
 */
package unified.vpn.sdk;

/**
 * A session started with credentials from the partner backend.
 */
public class PartnerSessionInfo extends SessionInfo {
    public final PartnerApiCredentials credentials;

    public PartnerSessionInfo(VpnState state, SessionConfig config, PartnerApiCredentials credentials) {
        super(state, config);
        this.credentials = credentials;
    }
}
