/*
 * A listener that is handed each server message as a string.
 */
package unified.vpn.sdk;

public interface ServerMessageListener {

    void onServerMessage(String message);
}
