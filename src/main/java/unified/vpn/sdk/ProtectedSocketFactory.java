/*
 * Creates UDP sockets and has the DNS router protect each one, so DNS queries made through them
 * bypass the tunnel.
 */
package unified.vpn.sdk;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Makes sockets that the DNS's router protects, so DNS queries bypass the tunnel.
 */
public class ProtectedSocketFactory {

    public final ProtectedDns dns;

    public ProtectedSocketFactory(ProtectedDns dns) {
        this.dns = dns;
    }

    public DatagramSocket createDatagramSocket() throws SocketException {
        DatagramSocket socket = new DatagramSocket();
        // A socket the router fails to protect is still returned; the failure is only logged.
        if (!dns.router.protect(socket)) {
            ProtectedDns.logger.warning("Socket not protected");
        }
        return socket;
    }
}
