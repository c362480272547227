/*
 * Checks that parcelable SDK types survive a write to and read from a Parcel. It also checks how
 * OpenVpnConnectionStatus renders as JSON and merges with a newer status of the same session.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

    @Test
    public void trafficEventAndDnsRuleRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new VpnTrafficEvent(7, 9).writeToParcel(parcel, 0);
        Map<String, Object> opts = new HashMap<>();
        opts.put("domains", "example.com");
        // Both objects share one parcel and are read back in write order after rewinding to
        // position 0.
        new DnsRule("bypass", opts).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        VpnTrafficEvent event = VpnTrafficEvent.CREATOR.createFromParcel(parcel);
        assertEquals(7, event.getRx());
        assertEquals(9, event.getTx());
        DnsRule rule = DnsRule.CREATOR.createFromParcel(parcel);
        assertEquals("bypass", rule.getMode());
        // The opts map comes back equal to the original, including its string value.
        assertEquals(opts, rule.getOpts());
        parcel.recycle();
    }

    @Test
    public void openVpnStatusRoundTripJsonAndClone() {
        OpenVpnConnectionStatus status = new OpenVpnConnectionStatus(
                Collections.singletonList(new IpsInfo("10.0.0.1")), Arrays.asList(new IpsInfo("10.0.0.2")),
                "openvpn", "s1", "2.5", new ConnectionAttemptId("a1"), Arrays.asList("up", "ok"));
        Parcel parcel = Parcel.obtain();
        status.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OpenVpnConnectionStatus read = OpenVpnConnectionStatus.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("10.0.0.2", read.getFailInfo().get(0).getIp());
        assertEquals("a1", read.getConnectionAttemptId().id);
        // asJsonArray lists success entries first, then failures, then one object holding the
        // connection log.
        assertEquals("[{\"ip\":\"10.0.0.1\",\"success\":true},{\"ip\":\"10.0.0.2\",\"success\":false},"
                + "{\"connection_log\":[\"up\",\"ok\"]}]", read.asJsonArray().toString());

        ConnectionStatus other = ConnectionStatus.empty();
        // Cloning with an empty status returns the very same object.
        assertSame(read, read.cloneWith(other));
        // a newer status of the same session brings its servers; the attempt and the log stay
        ConnectionStatus newer = new ConnectionStatus(Collections.singletonList(new IpsInfo("10.0.0.3")),
                Collections.emptyList(), "openvpn", "s1", "3");
        ConnectionStatus clone = read.cloneWith(newer);
        assertNotSame(read, clone);
        assertEquals("a1", clone.getConnectionAttemptId().id);
        assertEquals("[{\"ip\":\"10.0.0.3\",\"success\":true},{\"connection_log\":[\"up\",\"ok\"]}]",
                clone.asJsonArray().toString());
        // A plain ConnectionStatus also takes the newer status's success list when cloned.
        assertEquals(newer.getSuccessInfo(), new ConnectionStatus(Collections.emptyList(), Collections.emptyList(),
                "openvpn", "s1", "2.5").cloneWith(newer).getSuccessInfo());
        // with returns a status that carries the new attempt id.
        assertEquals("a2", read.with(new ConnectionAttemptId("a2")).getConnectionAttemptId().id);
    }
}
