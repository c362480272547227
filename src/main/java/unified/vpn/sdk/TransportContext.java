/*
 * Bundles the Android context with the factory for network type sources, so transports receive
 * both through one object. UnifiedVpn builds one in onCreate.
 */
package unified.vpn.sdk;

import android.content.Context;

/**
 * What SwitchableTransport makes its transports with.
 */
public class TransportContext {
    public static final Logger logger = Logger.create("TransportContext");

    public final Context context;
    public final NetworkTypeSourceFactory networkSourceFactory;

    public TransportContext(Context context, NetworkTypeSourceFactory networkSourceFactory) {
        this.context = context;
        this.networkSourceFactory = networkSourceFactory;
    }
}
