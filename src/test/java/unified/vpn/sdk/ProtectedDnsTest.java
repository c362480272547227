/*
 * Checks that ProtectedDns resolves names through a local DNS responder and sends every query over
 * a socket passed to its protect callback. The test points the static ProtectedDns.server at the
 * responder and restores it in finally, so later tests see the default. For each name it expects
 * the A records in order, then the AAAA records. A name with no records must throw
 * UnknownHostException.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Name;

public class ProtectedDnsTest {

    @Test
    public void lookupThroughProtectedSockets() throws Exception {
        Name both = Name.fromString("both.test.");
        Name only6 = Name.fromString("only6.test.");
        List<DatagramSocket> protectedSockets = new ArrayList<>();
        // ProtectedDns.server is static and shared by every test, so the default is kept here and
        // put back in finally.
        InetSocketAddress defaultServer = ProtectedDns.server;
        try (LocalDnsResponder responder = new LocalDnsResponder(
                new ARecord(both, DClass.IN, 60, InetAddress.getByName("1.2.3.4")),
                new ARecord(both, DClass.IN, 60, InetAddress.getByName("5.6.7.8")),
                new AAAARecord(both, DClass.IN, 60, InetAddress.getByName("2001:db8::1")),
                new AAAARecord(only6, DClass.IN, 60, InetAddress.getByName("2001:db8::6")))) {
            // Queries go to the responder's port on loopback instead of the default server.
            ProtectedDns.server = new InetSocketAddress("127.0.0.1", responder.socket.getLocalPort());
            // The callback records each socket it is handed, so the count can be compared with the
            // queries the responder saw.
            ProtectedDns dns = ProtectedDns.create(null, socket -> protectedSockets.add(socket));
            assertNotNull(dns);

            // Both families are merged into one list: the two IPv4 addresses in record order, then
            // the IPv6 one.
            assertEquals(Arrays.asList(InetAddress.getByName("1.2.3.4"), InetAddress.getByName("5.6.7.8"),
                    InetAddress.getByName("2001:db8::1")), dns.lookup("both.test"));
            // A name with only an AAAA record still resolves, to that single address.
            assertEquals(Arrays.asList(InetAddress.getByName("2001:db8::6")), dns.lookup("only6.test"));
            try {
                dns.lookup("unknown.test");
                fail();
            } catch (UnknownHostException expected) {
            }
            // One protected socket per query sent.
            assertEquals(responder.queries.size(), protectedSockets.size());
        } finally {
            ProtectedDns.server = defaultServer;
        }
    }
}
