package unified.vpn.sdk;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VpnTransport {

    /**
     * CopyOnWriteArrayList lets callbacks be added or removed while a notify loop runs, and each
     * loop iterates a snapshot.
     */
    public List<TransportCallback> callbacks = new CopyOnWriteArrayList<>();


    /**
     * Starts a new vpn session
     *
     * @param credentials - a set of credential needed to start the session
     * @throws VpnPermissionNotGrantedExeption - in case when Vpn permissions was not granted
     */
    public abstract void startVpn(
            VpnServiceCredentials credentials,
            VpnTunFactory vpnTunFactory
    ) throws VpnPermissionNotGrantedExeption;

    /**
     * Stops active vpn session
     */
    public abstract void stopVpn();

    /**
     * Returns vpn-connection status.
     */
    public abstract ConnectionStatus getConnectionStatus();

    public abstract String version();

    public abstract String getTransportName();

    /**
     * These optional operations throw UnsupportedOperationException here, so call them only on
     * subclasses that override them.
     */
    public void updateConfig(VpnServiceCredentials credentials) {
        throw new UnsupportedOperationException();
    }

    public void performVoidOperation(int op, Bundle result) {
        throw new UnsupportedOperationException();
    }

    public void resetScannedConnectionsCount() {
        throw new UnsupportedOperationException();
    }

    public int getScannedConnectionsCount(String host) {
        throw new UnsupportedOperationException();
    }

    public int getSessionScannedConnectionsCount() {
        throw new UnsupportedOperationException();
    }

    /**
     * Hook for additional preparation before the VPN session starts. Does nothing by default.
     *
     * @param result bundle to collect a result from this operation
     */
    public void prepareStartVpn(Bundle result) {

    }

    /**
     * Start performance test
     * @param irId application irID
     * @param irToken application token
     */
    public void startPerformanceTest(String irId, String irToken) {

    }

    /**
     * Abort performance check
     */
    public void abortPerformanceTest() {

    }

    /**
     * No transport-specific probes by default.
     */
    public List<TransportProbe> getTransportSpecificProbes() { return Collections.emptyList(); }

    public void addTransportCallback(TransportCallback transportCallback) {
        this.callbacks.add(transportCallback);
    }

    public void removeTransportCallback(TransportCallback transportCallback) {
        this.callbacks.remove(transportCallback);
    }

    /**
     * Defaults to true; a subclass overrides this to opt out.
     */
    public boolean isSupportsPersistTun() { return true; }

    /**
     * Unlike the other notify methods this one is not final, so subclasses may change how
     * connection is announced.
     */
    public void notifyConnected() {
        for (TransportCallback tc : this.callbacks) {
            tc.onConnected();
        }
    }

    /**
     * A callback that throws ends the loop, so callbacks after it are not notified; this holds for
     * every notify method.
     */
    public final void notifyDisconnected(VpnTransportException error) {
        for (TransportCallback tc : this.callbacks) {
            tc.onDisconnected(error);
        }
    }

    public final void notifyVpnCall(Parcelable data) {
        for (TransportCallback tc : this.callbacks) {
            tc.onVpnCall(data);
        }
    }

    /**
     * Passes rx and tx to each callback unchanged.
     */
    public final void notifyTrafficUpdated(long rx, long tx) {
        for (TransportCallback tc : this.callbacks) {
            tc.onTrafficUpdate(rx, tx);
        }
    }
}
