/*
 * Thrown by UnifiedVpn.establish when VpnService.prepare shows that consent is still missing.
 */
package unified.vpn.sdk;

/**
 * The user has not allowed this app to run a VPN.
 */
public class VpnPermissionNotGrantedExeption extends VpnException {

    public VpnPermissionNotGrantedExeption(String message) {
        super(message);
    }
}
