/*
 * perform tears the session down only if the service isn't idle and, for an error, only if the
 * error names the current session, so a late error from an old session changes nothing. A stop
 * passes through DISCONNECTING; both kinds end in IDLE and fail any pending start.
 */
package unified.vpn.sdk;

/**
 * Ends a session of the VPN service, on a stop (callback set) or on an error from the transport
 * for the session it names.
 */
public class SessionStop {
    public final UnifiedVpn service;
    public final int session;
    public final VpnException error;
    public final IRemoteCompletableCallback callback;

    public SessionStop(UnifiedVpn service, int session, VpnException error, IRemoteCompletableCallback callback) {
        this.service = service;
        this.session = session;
        this.error = error;
        this.callback = callback;
    }

    public void perform() {
        if (service.state != VpnState.IDLE && (error == null || session == service.session)) {
            if (error == null) {
                service.setState(VpnState.DISCONNECTING);
            }
            service.transport.stopVpn();
            service.tun = null;
            if (error != null) {
                service.broadcast(service.listeners.stateListeners, listener -> listener.vpnError(new ExceptionContainer(error)));
            }
            service.setState(VpnState.IDLE);
            if (service.pendingStart != null) {
                service.pendingStart.onError(new ExceptionContainer(error != null ? error : new VpnException("Stopped")));
                service.pendingStart = null;
            }
        }
        // The stop's callback completes even when nothing was torn down, for example when already
        // idle.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
