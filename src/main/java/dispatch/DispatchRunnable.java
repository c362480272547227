/*
 * Carries a VPN object and connection info as untyped fields, so the network-change call runs on
 * whatever thread runs this.
 */
package dispatch;

import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.UnifiedVpn;

/**
 * Kind 8 (the only one) tells the VPN service in target about the network in argument.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    /**
     * run casts regardless of kind, so a target that is not a UnifiedVpn, or an argument that is
     * not a ConnectionInfo, fails here with a ClassCastException.
     */
    @Override
    public void run() {
        ((UnifiedVpn) target).onNetworkChange((ConnectionInfo) argument);
    }
}
