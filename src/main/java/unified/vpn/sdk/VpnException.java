/*
 * The root checked exception of the SDK, with the three usual constructors.
 */
package unified.vpn.sdk;

/**
 * Base of every error the SDK reports to its callers.
 */
public class VpnException extends Exception {

    public VpnException(String message) {
        super(message);
    }

    public VpnException(Throwable cause) {
        super(cause);
    }

    public VpnException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Reason reported with connection failures: the kind of error.
     */
    public String getGprReason() {
        // Subclasses report their own names without overriding this; for example, a
        // WrongStateException gives "WrongStateException".
        return getClass().getSimpleName();
    }

}
