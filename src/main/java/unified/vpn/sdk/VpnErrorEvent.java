/*
 * Wraps one VpnException for delivery. extractErrorMessage falls back to getGprReason, which by
 * default is the exception's simple class name.
 */
package unified.vpn.sdk;

/**
 * The VPN session failed with an error.
 */
public class VpnErrorEvent {

    public final VpnException error;

    public VpnErrorEvent(VpnException error) {
        this.error = error;
    }

    public VpnException getError() {
        return error;
    }

    /**
     * The error's message, or its reason when it has none.
     */
    public String extractErrorMessage() {
        String message = error.getMessage();
        // A VpnException built only from a cause takes the cause's toString as its message, so
        // this fallback needs one built without a message or cause.
        return message != null ? message : error.getGprReason();
    }
}
