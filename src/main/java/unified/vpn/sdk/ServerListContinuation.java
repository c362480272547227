package unified.vpn.sdk;

import java.util.Collections;

import bolts.Continuation;
import bolts.Task;

/**
 * Once the session is checked, asks the partner API for the servers (countries and locations) of
 * one connection type; the task gives the raw JSON.
 */
public class ServerListContinuation implements Continuation<String, Task<String>> {

    public final PartnerBackend backend;
    public final ConnectionType connectionType;

    public ServerListContinuation(PartnerBackend backend, ConnectionType connectionType) {
        this.backend = backend;
        this.connectionType = connectionType;
    }

    @Override
    public Task<String> then(Task<String> session) {
        return backend.request("GET", "servers", Collections.singletonMap("type", connectionType.name().toLowerCase()));
    }
}
