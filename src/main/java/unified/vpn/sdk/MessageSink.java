package unified.vpn.sdk;

/**
 * Where RemoteFileListener's messages go.
 */
public interface MessageSink {
}
