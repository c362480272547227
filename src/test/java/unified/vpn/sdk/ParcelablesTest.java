package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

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
        new DnsRule("bypass", opts).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        VpnTrafficEvent event = VpnTrafficEvent.CREATOR.createFromParcel(parcel);
        assertEquals(7, event.getRx());
        assertEquals(9, event.getTx());
        DnsRule rule = DnsRule.CREATOR.createFromParcel(parcel);
        assertEquals("bypass", rule.getMode());
        assertEquals(opts, rule.getOpts());
        parcel.recycle();
    }
}
