/*
 * Immutable country and transport pair that reportConnection copies into the report bundle.
 */
package unified.vpn.sdk;

/**
 * Where a reported connection went: its country and transport.
 */
public class ConnectionConfig {

    public final String country;
    public final String transport;

    public ConnectionConfig(String country, String transport) {
        this.country = country;
        this.transport = transport;
    }
}
