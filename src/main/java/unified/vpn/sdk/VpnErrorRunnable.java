/*
 * Deferred fan-out of one error to the state listeners of a RemoteVpn.
 */
package unified.vpn.sdk;

/**
 * Kind 3 (the only one) hands the error in argument to every state listener of the RemoteVpn in
 * target.
 */
public final class VpnErrorRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public VpnErrorRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a RemoteVpn and argument a VpnException, or the casts throw
        // ClassCastException. Listeners are called in list order on whatever thread runs this.
        for (VpnStateListener listener : ((RemoteVpn) target).stateListeners) {
            listener.vpnError((VpnException) argument);
        }
    }
}
