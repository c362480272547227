/*
 * Supplies the current connection info and connection status as asynchronous bolts tasks.
 */
package unified.vpn.sdk;

public interface ConnectionStatusProvider {
    bolts.Task<SdkConnectionInfo> getConnectionInfo();

    bolts.Task<ConnectionStatus> getConnectionStatus();
}
