/*
 * A VpnException that carries only its message and adds no behaviour.
 */
package unified.vpn.sdk;

/**
 * Error raised by a VPN transport.
 */
public class VpnTransportException extends VpnException {

    public VpnTransportException(String message) {
        super(message);
    }
}
