package unified.vpn.sdk;

/**
 * Keeps the service handle given at construction; the field is final.
 */
public class UnifiedVpnListener {
    public final VpnServiceHandle vpnService;

    public UnifiedVpnListener(VpnServiceHandle vpnService) {
        this.vpnService = vpnService;
    }

}
