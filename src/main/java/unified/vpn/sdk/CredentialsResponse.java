/*
 * Immutable holder for the PartnerApiCredentials that a credentials load returns.
 */
package unified.vpn.sdk;

/**
 * Credentials loaded for a session.
 */
public class CredentialsResponse {
    public final PartnerApiCredentials credentials;

    public CredentialsResponse(PartnerApiCredentials credentials) {
        this.credentials = credentials;
    }
}
