/*
 * Receives a ConnectionInfo snapshot each time the network changes.
 */
package unified.vpn.sdk;

public interface ConnectionListener {

    void onNetworkChange(ConnectionInfo info);
}
