/*
 * then doesn't look at the session task or its result; it only sends the stored request through
 * the backend and returns that request's task.
 */
package unified.vpn.sdk;

import java.util.Map;

import bolts.Continuation;
import bolts.Task;

/**
 * Once the session is checked, sends one request to the partner API; the task gives the raw JSON.
 */
public class RequestContinuation implements Continuation<String, Task<String>> {

    public final PartnerBackend backend;
    public final String method;
    public final String path;
    public final Map<String, String> params;

    public RequestContinuation(PartnerBackend backend, String method, String path, Map<String, String> params) {
        this.backend = backend;
        this.method = method;
        this.path = path;
        this.params = params;
    }

    @Override
    public Task<String> then(Task<String> session) {
        return backend.request(method, path, params);
    }
}
