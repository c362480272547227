/*
 * Checked error for a partner API request that failed at transport.
 */
package unified.vpn.sdk;

public class PartnerRequestException extends Exception {

    public PartnerRequestException(String message) {
        super(message);
    }
}
