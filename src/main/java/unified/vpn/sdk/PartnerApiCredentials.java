/*
 * Immutable holder for the credentials answer, read back through getters. getServers returns the
 * stored list itself as an Iterable.
 */
package unified.vpn.sdk;

import java.util.List;

/**
 * VPN credentials given by the partner API: login for the tunnel, its servers and config.
 */
public class PartnerApiCredentials {

    public final String username;
    public final String password;
    public final List<CredentialsServer> servers;
    public final PartnerApiConfig config;

    public PartnerApiCredentials(String username, String password,
                                 List<CredentialsServer> servers, PartnerApiConfig config) {
        this.username = username;
        this.password = password;
        this.servers = servers;
        this.config = config;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public Iterable<CredentialsServer> getServers() {
        return servers;
    }

    public PartnerApiConfig getConfig() {
        return config;
    }
}
