/*
 * A process-wide singleton whose Locator holds one RemoteVpn. The field is volatile, so a client
 * set on one thread is seen by other threads; it stays null until set.
 */
package unified.vpn.sdk;

/**
 * Where the process finds its client of the VPN service; SdkFacade.init sets it.
 */
public class VpnServiceLocator {
    public static final VpnServiceLocator INSTANCE = new VpnServiceLocator();

    public final Locator bottomServiceLocator = new Locator();

    public static VpnServiceLocator getInstance() {
        return INSTANCE;
    }

    public static class Locator {
        public volatile RemoteVpn client;
    }
}
