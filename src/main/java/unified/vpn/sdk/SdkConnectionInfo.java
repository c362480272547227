/*
 * Holds details of a connection: country, target country, transport, carrier and a map of extras,
 * exposed through getters; only carrier is not final.
 */
package unified.vpn.sdk;

import java.util.Map;

public class SdkConnectionInfo {
    public final String country;
    public final String targetCountry;

    public final String transport;
    public String carrier;
    public final Map<String, String> extras;

    /**
     * Arguments come in a different order from the fields: transport precedes targetCountry.
     */
    public SdkConnectionInfo(
            String country,
            String transport,
            String targetCountry,
            String carrier,
            Map<String, String> extras
    ) {
        this.country = country;
        this.transport = transport;
        this.targetCountry = targetCountry;
        this.carrier = carrier;
        this.extras = extras;
    }

    /**
     * Country of the connection
     *
     * @return the country of the connection
     */
    public String getCountry() {
        return country;
    }

    /**
     * Current transport protocol used for connection.
     *
     * @return current transport protocol
     */
    public String getTransport() {
        return transport;
    }

    public String getTargetCountry() {
        return targetCountry;
    }

    public String getCarrier() {
        return carrier;
    }

    /**
     * Returns the same map the constructor received, so changes to it show through here.
     */
    public Map<String, String> getExtras() {
        return extras;
    }
}
