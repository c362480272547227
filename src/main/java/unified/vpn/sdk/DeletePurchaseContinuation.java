package unified.vpn.sdk;

import java.util.Collections;

import bolts.Continuation;
import bolts.Task;

/**
 * Once the session is checked, removes the purchase with the given id from the partner API.
 */
public class DeletePurchaseContinuation implements Continuation<String, Task<String>> {

    public final PartnerBackend backend;
    public final String id;

    public DeletePurchaseContinuation(PartnerBackend backend, String id) {
        this.backend = backend;
        this.id = id;
    }

    @Override
    public Task<String> then(Task<String> session) {
        return backend.request("DELETE", "user/purchase", Collections.singletonMap("id", id));
    }
}
