/*
 * A plain holder built by VpnStartArguments.serviceCredentials. The fields are final, but extras
 * is a mutable Bundle. UnifiedVpn.startSession writes the transport id and the engine config into
 * extras before the transport starts.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;

/**
 * What a transport needs to open the tunnel: the login and servers from the partner API, and in
 * extras the transport id ("extra:transportid") and the session's options.
 */
public class VpnServiceCredentials {
    public final String username;
    public final String password;
    public final List<String> servers;
    public final Bundle extras;

    public VpnServiceCredentials(String username, String password, List<String> servers, Bundle extras) {
        this.username = username;
        this.password = password;
        this.servers = servers;
        this.extras = extras;
    }
}
