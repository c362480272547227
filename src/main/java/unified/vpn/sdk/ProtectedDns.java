/*
 * Resolves host names for OkHttp through dnsjava, sending each query to the static server address
 * over sockets that ProtectedSocketFactory builds from this instance. create prepares dnsjava's
 * Android resolver config before it constructs the object. lookup queries A records first and AAAA
 * records second, and merges both into one list of InetAddress values.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DecorableProtectedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;
import org.xbill.DNS.config.AndroidResolverConfigProvider;

/**
 * This class implements DNS resolution via a custom dnsjava resolver
 */
public class ProtectedDns implements okhttp3.Dns {

    public static final Logger logger = Logger.create("ProtectedDns");

    /**
     * DNS server of every lookup; runs point it at a local responder.
     */
    public static InetSocketAddress server = new InetSocketAddress("8.8.8.8", SimpleResolver.DEFAULT_PORT);

    public final VpnRouter router;

    /**
     * Catches any Throwable, including errors, logs it and returns null, so callers must check the
     * result for null.
     */
    public static ProtectedDns create(Context context, VpnRouter router) {
        try {
            AndroidResolverConfigProvider.setContext(context);
            // Rebuilds dnsjava's default lookup state so that it uses the Android resolver config
            // reachable through the context set just above.
            Lookup.refreshDefault();
            return new ProtectedDns(router);
        } catch (Throwable e) {
            logger.error(e, "create");
            return null;
        }
    }

    public ProtectedDns(VpnRouter router) {
        this.router = router;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        try {
            // A new resolver is built on every call, so a change to server takes effect on the
            // next lookup.
            Lookup lookup = new Lookup(host, Type.A);
            DecorableProtectedResolver resolver = DecorableProtectedResolver.create(
                    server,
                    new ProtectedSocketFactory(this));
            // dnsjava takes this value in seconds, so each query waits up to 3 seconds.
            resolver.setTimeout(3);
            lookup.setResolver(resolver);
            Record[] recordsA = lookup.run();
            // With no A records, AAAA is tried only when the name exists but lacks that type
            // (TYPE_NOT_FOUND); any other failure, such as host not found, ends in
            // UnknownHostException.
            if (recordsA == null) {
                if (lookup.getResult() == Lookup.TYPE_NOT_FOUND) {
                    lookup = new Lookup(host, Type.AAAA);
                    lookup.setResolver(resolver);
                    recordsA = lookup.run();
                    if (recordsA != null) {
                        return getResultInetAddresses(host, recordsA);
                    }
                }

                throw new UnknownHostException(host);
            } else {
                // When A records exist, AAAA is still queried; if that query finds nothing, only
                // the A results are returned.
                lookup = new Lookup(host, Type.AAAA);
                lookup.setResolver(resolver);
                Record[] recordsAAAA = lookup.run();
                if (recordsAAAA != null) {
                    // Example: 2 A records and 1 AAAA record give a 3-element array with the A
                    // entries at indexes 0 and 1 and the AAAA entry at 2.
                    Record[] newRecords = new Record[recordsA.length + recordsAAAA.length];
                    System.arraycopy(recordsA, 0, newRecords, 0, recordsA.length);
                    System.arraycopy(recordsAAAA, 0, newRecords, recordsA.length, recordsAAAA.length);
                    recordsA = newRecords;
                }
                return getResultInetAddresses(host, recordsA);
            }
        } catch (TextParseException e) {
            // A host name that dnsjava cannot parse is reported the same way as one that does not
            // resolve.
            throw new UnknownHostException(host);
        }
    }

    /**
     * Turns each record into an InetAddress tagged with the queried host, keeping input order; any
     * record that is not an ARecord is cast to AAAARecord, and getByAddress builds it from raw
     * bytes without another lookup.
     */
    private List<InetAddress> getResultInetAddresses(String host, Record[] recordsA) throws UnknownHostException {
        InetAddress[] addresses = new InetAddress[recordsA.length];
        for (int i = 0; i < recordsA.length; i++) {
            boolean ipv4 = recordsA[i] instanceof ARecord;
            InetAddress address = InetAddress.getByAddress(host, (ipv4 ? ((ARecord) recordsA[i]).getAddress() :
                    ((AAAARecord) recordsA[i]).getAddress()).getAddress());
            addresses[i] = address;
        }
        return Arrays.asList(addresses);
    }
}
