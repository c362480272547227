/*
 * Immutable pair; reportConnection flattens each one to "type:detail", for example "cancelled:".
 */
package unified.vpn.sdk;

/**
 * One thing that happened to a connection: its type and a detail.
 */
public class ConnectionEvent {

    public final String type;
    public final String detail;

    public ConnectionEvent(String type, String detail) {
        this.type = type;
        this.detail = detail;
    }
}
