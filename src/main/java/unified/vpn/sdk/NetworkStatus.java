/*
 * Immutable value holding the current network's coarse type, a detailed type that splits mobile by
 * generation, and a security level.
 */
package unified.vpn.sdk;

/**
 * Snapshot of the network the device uses.
 */
public class NetworkStatus {

    /**
     * Coarse type; unlike NetworkType, it includes VPN.
     */
    public enum GenericNetworkType {
        NONE, WIFI, MOBILE, LAN, VPN, OTHER
    }

    public enum NetworkType {
        NONE, WIFI, LAN, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, MOBILE_UNKNOWN, OTHER
    }

    public enum Security {
        UNKNOWN, OPEN, SECURE
    }

    public final GenericNetworkType type;
    public final NetworkType detailedType;
    public final Security security;

    public NetworkStatus(GenericNetworkType type, NetworkType detailedType, Security security) {
        this.type = type;
        this.detailedType = detailedType;
        this.security = security;
    }
}
