/*
 * init makes the single RemoteVpn client in the service locator and shares the static listener
 * lists with it. It must run before any static method that uses client() or creates an instance.
 * Named instances are created once and then returned from the map, and clearing removes one before
 * clearing it. The VPN queries and transport updates pass straight to the client, whose answers
 * come on the main thread.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static entry of the SDK behind UnifiedSdkProtocol. Instances live in UnifiedSdk.SDK_MAP by name;
 * listeners and the notification config are kept here for the VPN session.
 */
public final class SdkFacade {

    /**
     * Copy-on-write lists handed to RemoteVpn by reference, so adding or removing here while it
     * iterates them on another thread is allowed and takes effect on the next event.
     */
    public static final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    public static final List<VpnCallback> vpnCallListeners = new CopyOnWriteArrayList<>();
    public static final List<VpnStateListener> vpnStateListeners = new CopyOnWriteArrayList<>();
    public static volatile SdkNotificationConfig notificationConfig;
    /**
     * Set by init; creating an instance throws while it is null.
     */
    static volatile Context context;

    private SdkFacade() {
    }

    public static void init(Context application) {
        context = application.getApplicationContext();
        // one client of the VPN service for the process, made again for a new application
        RemoteVpn client = VpnServiceLocator.getInstance().bottomServiceLocator.client;
        // A client is kept while its context is this application context; otherwise a new one
        // replaces it.
        if (client == null || client.context != context) {
            VpnServiceLocator.getInstance().bottomServiceLocator.client = new RemoteVpn(context,
                    new Handler(Looper.getMainLooper())::post, vpnStateListeners, trafficListeners, vpnCallListeners);
        }
    }

    static RemoteVpn client() {
        return VpnServiceLocator.getInstance().bottomServiceLocator.client;
    }

    public static UnifiedSdk getInstance() {
        return getInstance(UnifiedSdk.DEFAULT);
    }

    public static UnifiedSdk getInstance(String instanceName) {
        UnifiedSdk sdk = UnifiedSdk.SDK_MAP.get(instanceName);
        // A missing name is an error here, not a creation; the ClientInfo overloads create
        // instances.
        if (sdk == null) {
            throw new IllegalStateException("No SDK instance " + instanceName + ": create it with getInstance(ClientInfo)");
        }
        return sdk;
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo) {
        return getInstance(clientInfo, UnifiedSdkConfig.newBuilder().build());
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo, UnifiedSdkConfig config) {
        return getInstance(clientInfo.instanceName, clientInfo, config);
    }

    public static UnifiedSdk getInstance(String instanceName, ClientInfo clientInfo, UnifiedSdkConfig config) {
        Context application = context;
        if (application == null) {
            throw new IllegalStateException("SdkFacade.init(context) was not called");
        }
        // An existing instance is returned as is, and the clientInfo and config passed now are
        // then ignored.
        return UnifiedSdk.SDK_MAP.computeIfAbsent(instanceName, name -> new DefaultUnifiedSdk(application, clientInfo, config));
    }

    public static void clearInstance(String instanceName) {
        // Removed first, so getInstance no longer finds it while it is being cleared.
        UnifiedSdk sdk = UnifiedSdk.SDK_MAP.remove(instanceName);
        if (sdk != null) {
            sdk.clear();
        }
    }

    public static void clearInstances() {
        for (String name : UnifiedSdk.SDK_MAP.keySet()) {
            clearInstance(name);
        }
    }

    /**
     * Logs at this android.util.Log priority and above go to android.util.Log, the rest nowhere.
     */
    public static void setLoggingLevel(int level) {
        Logger.setLogDelegate(new LogDelegate() {
            @Override
            public void log(int priority, Throwable throwable, String tag, String message, Object... args) {
                // With level android.util.Log.WARN, warnings and errors pass, and info and debug
                // are dropped.
                if (priority >= level) {
                    LogDelegate.ANDROID.log(priority, throwable, tag, message, args);
                }
            }

            @Override
            public File getLogDump(File targetDirectory) {
                // The log dump is not filtered by level.
                return LogDelegate.ANDROID.getLogDump(targetDirectory);
            }
        });
    }

    public static void update(List<TransportConfig> configs, CompletableCallback done) {
        // Needs init to have run, so that a client exists.
        client().update(configs, done);
    }

    public static void update(SdkNotificationConfig config) {
        // Only stored; nothing here sends it to the service.
        notificationConfig = config;
    }

    public static void addTrafficListener(TrafficListener trafficListener) {
        // No call to the client is needed, since it walks this list on every traffic update.
        trafficListeners.add(trafficListener);
    }

    public static void removeTrafficListener(TrafficListener trafficListener) {
        trafficListeners.remove(trafficListener);
    }

    public static void addVpnCallListener(VpnCallback vpnCallback) {
        vpnCallListeners.add(vpnCallback);
        // Tells the client, so the service starts or stops sending vpn calls to match the list.
        client().vpnCallListenersChanged();
    }

    public static void removeVpnCallListener(VpnCallback vpnCallback) {
        vpnCallListeners.remove(vpnCallback);
        client().vpnCallListenersChanged();
    }

    public static void addVpnStateListener(VpnStateListener vpnStateListener) {
        vpnStateListeners.add(vpnStateListener);
    }

    public static void removeVpnStateListener(VpnStateListener vpnStateListener) {
        vpnStateListeners.remove(vpnStateListener);
    }

    public static void getStatus(Callback<SessionInfo> callback) {
        client().getStatus(callback);
    }

    public static void getVpnState(Callback<VpnState> callback) {
        client().getState(callback);
    }

    public static void getTrafficStats(Callback<TrafficStats> callback) {
        client().getTrafficStats(callback);
    }

    public static void getConnectionStatus(Callback<ConnectionStatus> callback) {
        client().getConnectionStatus(callback);
    }
}
