/*
 * A continuation that ignores the finished task, its result and any error, and always yields the
 * status fixed at construction.
 */
package unified.vpn.sdk;

/**
 * Ends a reporting chain with a status; kind 3, the only kind used, yields the given status.
 */
public class StatusContinuation implements bolts.Continuation {

    public final ConnectionStatus status;
    public final int kind;

    public StatusContinuation(ConnectionStatus status, int kind) {
        this.status = status;
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        // kind is not read here, so every kind returns status.
        return status;
    }
}
