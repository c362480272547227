/*
 * Holds a response body unchanged as a string.
 */
package unified.vpn.sdk;

/**
 * Raw text of a response body, such as the partner's remote config JSON.
 */
public class RemoteConfig {

    public final String content;

    public RemoteConfig(String content) {
        this.content = content;
    }
}
