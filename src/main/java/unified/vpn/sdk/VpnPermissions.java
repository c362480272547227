/*
 * Static helpers that forward VPN permission checks and requests to the client reached through the
 * VpnServiceLocator singleton's bottom service locator.
 */
package unified.vpn.sdk;

public class VpnPermissions {

    public static boolean granted() {
        return VpnServiceLocator
                .getInstance()
                .bottomServiceLocator
                .client
                .hasVpnPermissions();
    }

    public static void request(CompletableCallback callback) {
        VpnServiceLocator
                .getInstance()
                .bottomServiceLocator
                .client
                .requestVpnPermission(callback);
    }

}
