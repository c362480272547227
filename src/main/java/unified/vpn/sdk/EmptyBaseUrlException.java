/*
 * Partner request error that always carries a fixed message about an empty or invalid base URL.
 */
package unified.vpn.sdk;

public class EmptyBaseUrlException extends PartnerRequestException {

    public EmptyBaseUrlException() {
        super("Base url is empty or invalid");
    }
}
