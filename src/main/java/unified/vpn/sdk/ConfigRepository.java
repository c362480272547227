/*
 * Wraps a key-value store and turns start extras into ConnectParams by reading their session
 * config through VpnStartArguments.
 */
package unified.vpn.sdk;

import android.os.Bundle;

/**
 * Where SwitchableTransport finds the transport configs by name and the options of the session
 * to start.
 */
public class ConfigRepository {
    public final KeyValueStorage store;

    public ConfigRepository(KeyValueStorage store) {
        this.store = store;
    }

    public ConnectParams parseConnectParams(Bundle extras) {
        return new ConnectParams(VpnStartArguments.sessionConfig(extras));
    }
}
