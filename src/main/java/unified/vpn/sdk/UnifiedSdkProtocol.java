package unified.vpn.sdk;

import android.content.Context;

import java.util.List;

/**
 * SDK Protocol, which gives static access to {@link UnifiedSdk} without instantiation.
 * When using no arguments methods there is a risk of undetermined behaviour with named SDK instances.
 */
public abstract class UnifiedSdkProtocol {

    /**
     * Every method here forwards its arguments unchanged to SdkFacade and adds no state or checks
     * of its own. The class is abstract, so it is never created with new.
     */
    public static void init(Context application) {
        SdkFacade.init(application);
    }

    public static UnifiedSdk getInstance() {
        return SdkFacade.getInstance();
    }

    /**
     * Returns the instance registered under this name in UnifiedSdk.SDK_MAP terms. Use this form
     * instead of the no-argument one when named instances exist.
     */
    public static UnifiedSdk getInstance(String instanceName) {
        return SdkFacade.getInstance(instanceName);
    }

    /**
     * Clears one named instance. clearInstances below clears all of them.
     */
    public static void clearInstance(String instanceName) {
        SdkFacade.clearInstance(instanceName);
    }

    public static void clearInstances() {
        SdkFacade.clearInstances();
    }

    public static void setLoggingLevel(int level) {
        SdkFacade.setLoggingLevel(level);
    }

    /**
     * Replaces the transport configs. done is notified once the update finishes.
     */
    public static void update(List<TransportConfig> configs, CompletableCallback done) {
        SdkFacade.update(configs, done);
    }

    public static void update(SdkNotificationConfig config) {
        SdkFacade.update(config);
    }

    /**
     * Per UnifiedSdk's documentation, the name inside ClientInfo decides which named instance this
     * defines.
     */
    public static UnifiedSdk getInstance(ClientInfo clientInfo) {
        return SdkFacade.getInstance(clientInfo);
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo, UnifiedSdkConfig config) {
        return SdkFacade.getInstance(clientInfo, config);
    }

    /**
     * An explicit instance name together with client info and config. The config defaults to UI
     * callbacks when built without runCallbacksOn.
     */
    public static UnifiedSdk getInstance(String instanceName, ClientInfo clientInfo, UnifiedSdkConfig config) {
        return SdkFacade.getInstance(instanceName, clientInfo, config);
    }

    /**
     * Listener registration is static, so it is not tied to one named instance here. Each add has
     * a matching remove below.
     */
    public static void addTrafficListener(TrafficListener trafficListener) {
        SdkFacade.addTrafficListener(trafficListener);
    }

    public static void removeTrafficListener(TrafficListener trafficListener) {
        SdkFacade.removeTrafficListener(trafficListener);
    }

    public static void addVpnCallListener(VpnCallback vpnCallback) {
        SdkFacade.addVpnCallListener(vpnCallback);
    }

    public static void removeVpnCallListener(VpnCallback vpnCallback) {
        SdkFacade.removeVpnCallListener(vpnCallback);
    }

    public static void addVpnStateListener(VpnStateListener vpnStateListener) {
        SdkFacade.addVpnStateListener(vpnStateListener);
    }

    public static void removeVpnStateListener(VpnStateListener vpnStateListener) {
        SdkFacade.removeVpnStateListener(vpnStateListener);
    }

    /**
     * Read the information about current state of the connection.
     *
     * @param callback callback for delivering results.
     */
    public static void getStatus(Callback<SessionInfo> callback) {
        SdkFacade.getStatus(callback);
    }

    /**
     * Obtain current state of the {@link Vpn} instance.
     *
     * @param callback callback for delivering results.
     */
    public static void getVpnState(Callback<VpnState> callback) {
        SdkFacade.getVpnState(callback);
    }


    /**
     * Obtain current traffic counters.
     *
     * @param callback callback for delivering results.
     */
    public static void getTrafficStats(Callback<TrafficStats> callback) {
        SdkFacade.getTrafficStats(callback);
    }

    /**
     * Get current connection status
     *
     * @param callback callback for delivering result
     */
    public static void getConnectionStatus(Callback<ConnectionStatus> callback) {
        SdkFacade.getConnectionStatus(callback);
    }

}
