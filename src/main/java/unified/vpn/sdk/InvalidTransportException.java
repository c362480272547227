/*
 * VpnTransportException subclass that always carries the message Invalid transport.
 */
package unified.vpn.sdk;

/**
 * No transport matches the requested config.
 */
public class InvalidTransportException extends VpnTransportException {

    public InvalidTransportException() {
        super("Invalid transport");
    }
}
