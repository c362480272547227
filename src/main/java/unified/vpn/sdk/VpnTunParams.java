/*
 * Fluent wrapper over VpnService.Builder. Each setter forwards its arguments unchanged to the
 * wrapped builder and returns this, so tunnel settings can be chained.
 */
package unified.vpn.sdk;

import android.app.PendingIntent;
import android.net.Network;
import android.net.VpnService;
import android.os.Build;

import java.net.InetAddress;

public class VpnTunParams {
    /**
     * Shared with the caller, and every call here changes it directly. Settings made through this
     * object and through the builder itself therefore accumulate together.
     */
    public final VpnService.Builder builder;
    public VpnTunParams(VpnService.Builder builder){
       this.builder = builder;
    }

    public VpnTunParams addAddress(String address,
                          int prefixLength){
        // Input checks are left to the platform builder, which throws IllegalArgumentException for
        // a bad address or prefix length.
        builder.addAddress(address,prefixLength);
        return this;
    }

    public VpnTunParams addAddress(InetAddress address, int prefixLength) {
        builder.addAddress(address,prefixLength);
        return this;
    }

    public VpnTunParams addDnsServer(String address){
        builder.addDnsServer(address);
        return this;
    }

    public VpnTunParams addDnsServer(InetAddress address){
        builder.addDnsServer(address);
        return this;
    }

    public VpnTunParams addRoute(String address,
                        int prefixLength){
        builder.addRoute(address,prefixLength);
        return this;
    }

    public VpnTunParams addRoute(InetAddress address, int prefixLength) {
        builder.addRoute(address,prefixLength);
        return this;
    }

    public VpnTunParams addSearchDomain(String domain){
        builder.addSearchDomain(domain);
        return this;
    }

    public VpnTunParams setConfigureIntent(PendingIntent intent){
        builder.setConfigureIntent(intent);
        return this;
    }

    public VpnTunParams setMtu(int mtu){
        builder.setMtu(mtu);
        return this;
    }

    public VpnTunParams setSession(String session){
        builder.setSession(session);
        return this;
    }

    public VpnTunParams setUnderlynedNetworks(Network[] networks) {
        // setUnderlyingNetworks exists from API 22 (LOLLIPOP_MR1) onward. On older releases the
        // networks are dropped and the call still returns this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder.setUnderlyingNetworks(networks);
        }
        return this;
    }
}
