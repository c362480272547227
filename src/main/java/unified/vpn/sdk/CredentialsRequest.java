/*
 * Immutable pair of a connection type and a country, built by CredentialsContentProvider.load with
 * the session's country and HYDRA_TCP.
 */
package unified.vpn.sdk;

/**
 * Which VPN credentials to ask for: the connection type and the country ("" = optimal).
 */
public class CredentialsRequest {

    public final ConnectionType connectionType;
    public final String country;

    public CredentialsRequest(ConnectionType connectionType, String country) {
        this.connectionType = connectionType;
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
