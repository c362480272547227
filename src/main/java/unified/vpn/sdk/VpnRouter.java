/*
 * A single-method interface that UnifiedVpn implements by inheriting VpnService.protect.
 */
package unified.vpn.sdk;

import java.net.DatagramSocket;

/**
 * Keeps a socket's traffic outside the VPN tunnel; a VpnService has this method as it is.
 */
public interface VpnRouter {

    boolean protect(DatagramSocket socket);
}
