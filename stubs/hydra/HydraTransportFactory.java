// Stands in for the native hydra tunnel engine's factory: makes the TCP stand-in transport.
package hydra;

import android.content.Context;

import unified.vpn.sdk.NetworkTypeSource;
import unified.vpn.sdk.SdkContext;
import unified.vpn.sdk.TransportFactory;
import unified.vpn.sdk.VpnRouter;
import unified.vpn.sdk.VpnTransport;

public class HydraTransportFactory implements TransportFactory {

    @Override
    public VpnTransport create(Context context, SdkContext sessionContext, VpnRouter vpnRouter,
                               VpnRouter secondaryRouter, NetworkTypeSource networkSource) {
        return new HydraTransport();
    }
}
