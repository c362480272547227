/*
 * A checked error carrying a mutable flag that starts false and is set after construction through
 * setPartnerReportState.
 */
package unified.vpn.sdk;

/**
 * Error from the VPN service process; remembers whether the failure was reported to the partner.
 */
public class UnifiedSdkRemoteException extends VpnException {

    public boolean partnerReportState;

    public UnifiedSdkRemoteException(String message) {
        super(message);
    }

    public void setPartnerReportState(boolean partnerReportState) {
        this.partnerReportState = partnerReportState;
    }
}
