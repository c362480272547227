package unified.vpn.sdk;

/**
 * Supplies the current connection info and connection status.
 */
public interface ConnectionStatusProvider {
    cOmdN.cOP_2<SdkConnectionInfo> getConnectionInfo();

    cOmdN.cOP_2<ConnectionStatus> getConnectionStatus();
}
