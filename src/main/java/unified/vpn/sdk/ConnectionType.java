/*
 * Three protocol kinds; credential loading always asks for HYDRA_TCP.
 */
package unified.vpn.sdk;

/**
 * Protocol kind the server lists and credentials are asked for.
 */
public enum ConnectionType {
    HYDRA_TCP,
    OPENVPN_TCP,
    OPENVPN_UDP
}
