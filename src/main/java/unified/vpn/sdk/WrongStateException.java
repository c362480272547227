/*
 * A VpnException with nothing added beyond its message.
 */
package unified.vpn.sdk;

/**
 * The call is not allowed in the current VPN state.
 */
public class WrongStateException extends VpnException {

    public WrongStateException(String message) {
        super(message);
    }
}
