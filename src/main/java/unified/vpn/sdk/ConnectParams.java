/*
 * Immutable holder of one SessionConfig, built by ConfigRepository.parseConnectParams from start
 * extras.
 */
package unified.vpn.sdk;

/**
 * The options a session is connected with.
 */
public class ConnectParams {
    public final SessionConfig options;

    public ConnectParams(SessionConfig options) {
        this.options = options;
    }

    public SessionConfig getOptions() {
        return options;
    }
}
