/*
 * Wraps a NetworkStatus snapshot; isConnected is true for any network type other than NONE.
 */
package unified.vpn.sdk;

/**
 * The network at the time of a change.
 */
public class ConnectionInfo {

    public final NetworkStatus status;

    public ConnectionInfo(NetworkStatus status) {
        this.status = status;
    }

    public boolean isConnected() {
        return status.type != NetworkStatus.GenericNetworkType.NONE;
    }
}
