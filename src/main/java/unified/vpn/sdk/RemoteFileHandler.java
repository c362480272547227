package unified.vpn.sdk;

/**
 * Handles one remote file of a config.
 */
public interface RemoteFileHandler {
}
