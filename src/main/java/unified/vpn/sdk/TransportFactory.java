/*
 * Builds a VpnTransport from the context, session context, both routers and a network source.
 */
package unified.vpn.sdk;

import android.content.Context;

/**
 * Interface for creating transports.
 */

public interface TransportFactory {
    VpnTransport create(Context context, SdkContext sessionContext, VpnRouter vpnRouter,
                        VpnRouter secondaryRouter, NetworkTypeSource networkSource);
}
