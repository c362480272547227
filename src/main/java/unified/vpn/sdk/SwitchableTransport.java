/*
 * Wraps a set of concrete VPN transports and forwards each transport call to the one selected at
 * connect time. The transport id in the start extras, or the connect options, picks a
 * TransportConfig. selectTransport then reuses a cached transport by config name, or builds one
 * through the factory class that the config names. While no transport is selected, delegating
 * methods return a neutral value or do nothing, so startVpn or prepareStartVpn must run first for
 * the other calls to have effect.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import bolts.Task;

public class SwitchableTransport extends VpnTransport {
    public static final Logger logger = Logger.create(SwitchableTransport.class.getSimpleName());
    public final TransportContext transportEnv;
    public final VpnRouter vpnRouter;
    public final VpnRouter secondaryRouter;
    public final SdkContext sessionContext;
    public final ConnectionStore configSource;
    /**
     * Transports already built, keyed by config name; only selectTransport adds to it, and only
     * after a successful creation.
     */
    public Map<String, VpnTransport> transportsByName = new HashMap<>();
    /**
     * The transport every call is forwarded to; null means none is selected.
     */
    public VpnTransport currentTransport = null;
    public ConfigRepository configRepository;

    public SwitchableTransport(TransportContext transportEnv,
                               ConfigRepository configRepository,
                               ConnectionStore configSource, SdkContext sessionContext,
                               VpnRouter vpnRouter, VpnRouter secondaryRouter,
                               NetworkTypeSource networkSource) {
        this.transportEnv = transportEnv;
        this.configRepository = configRepository;
        this.sessionContext = sessionContext;
        this.configSource = configSource;
        this.vpnRouter = vpnRouter;
        this.secondaryRouter = secondaryRouter;
    }

    @Override
    public void startVpn(VpnServiceCredentials vpnServiceCredentials, VpnTunFactory vpnTunFactory) throws VpnPermissionNotGrantedExeption {
        // The transport id from the credentials' extras is the key into the config repository's
        // store.
        String connectId = vpnServiceCredentials.extras.getString(VpnStartArguments.EXTRA_TRANSPORT_ID);
        TransportConfig transportConfig = configRepository.store.get(connectId, TransportConfig.class);
        // An id with no config selects no transport.
        if (transportConfig != null) {
            selectTransport(transportConfig);
        } else {
            currentTransport = null;
        }
        // With no transport, startVpn reports a disconnect carrying InvalidTransportException
        // instead of starting anything.
        if (currentTransport != null) {
            currentTransport.startVpn(vpnServiceCredentials, vpnTunFactory);
        } else {
            notifyDisconnected(new InvalidTransportException());
        }
    }

    @Override
    public void prepareStartVpn(Bundle extras) {
        // Unlike startVpn, a missing config keeps whatever transport was selected before, and any
        // failure, including an interrupted config load, is only logged.
        try {
            TransportConfig transportConfig = findTransportConfig(extras);
            if (transportConfig != null) {
                selectTransport(transportConfig);
            }
            if (currentTransport != null) {
                currentTransport.prepareStartVpn(extras);
            }
        } catch (Throwable e) {
            logger.error(e);
        }
    }

    /**
     * Picks the config to connect with. A lone stored config is used when the connect options name
     * no transport; otherwise the config whose name equals the requested transport is used. For
     * example, [a] with no name gives a, [a, b] with "b" gives b, and [a] with "c" gives null. The
     * calling thread blocks until the list has loaded.
     */
    public final TransportConfig findTransportConfig(Bundle extras) throws InterruptedException {
        ConnectParams connectParams = configRepository.parseConnectParams(extras);
        // The list is loaded on the config source's executor, and its result is read right after
        // waitForCompletion().
        Task<List<TransportConfig>> loadList = Task.call(new ConnectionListCallable(configSource, 0), configSource.executor);
        loadList.waitForCompletion();
        List<TransportConfig> configs = loadList.getResult();
        if (configs != null) {
            // TextUtils.isEmpty treats null and an empty string alike, so either one lets a lone
            // config be chosen.
            if (configs.size() != 1 || !TextUtils.isEmpty(connectParams.getOptions().getTransport())) {
                for (TransportConfig config : configs) {
                    if (config.getName().equals(connectParams.getOptions().getTransport())) {
                        return config;
                    }
                }
                return null;
            } else return configs.get(0);
        }
        // Reached when the load produced no list.
        return null;
    }

    public final void selectTransport(TransportConfig transportConfig) {
        // The cache lookup comes first, so each name builds its transport at most once as long as
        // creation succeeds.
        currentTransport = transportsByName.get(transportConfig.getName());
        if (currentTransport == null) {
            String className = transportConfig.getVpnTransportClassSpec().getClassName();
            VpnTransport transport;
            try {
                // the transport factory class is named by the config and created reflectively
                TransportFactory factory = (TransportFactory) Class.forName(className).getConstructor().newInstance();
                // Each newly built transport gets its own network type source, backed by a new
                // single-thread scheduled executor.
                transport = factory.create(transportEnv.context, sessionContext, vpnRouter, secondaryRouter,
                        transportEnv.networkSourceFactory.create(Executors.newSingleThreadScheduledExecutor()));
            } catch (Throwable e) {
                TransportContext.logger.error(e);
                transport = null;
            }
            currentTransport = transport;
            // A failed creation is not cached, so the next selection of that name tries again.
            if (currentTransport != null) {
                transportsByName.put(transportConfig.getName(), currentTransport);
            }
        }
    }

    /**
     * The getters below return an empty status, an empty string, zero, false or an empty list
     * while no transport is selected, and the void calls do nothing.
     */
    @Override
    public ConnectionStatus getConnectionStatus() {
        if (currentTransport != null) {
            return currentTransport.getConnectionStatus();
        } else {
            return ConnectionStatus.empty();
        }
    }

    @Override
    public String getTransportName() {
        if (currentTransport != null) {
            return currentTransport.getTransportName();
        } else {
            return "";
        }
    }

    @Override
    public void performVoidOperation(int actionId, Bundle bundle) {
        if (currentTransport != null) {
            currentTransport.performVoidOperation(actionId, bundle);
        }
    }

    @Override
    public void stopVpn() {
        if (currentTransport != null) {
            currentTransport.stopVpn();
        }
    }

    @Override
    public void updateConfig(VpnServiceCredentials vpnServiceCredentials) {
        if (currentTransport != null) {
            currentTransport.updateConfig(vpnServiceCredentials);
        }
    }

    @Override
    public void resetScannedConnectionsCount() {
        if (currentTransport != null) {
            currentTransport.resetScannedConnectionsCount();
        }
    }

    @Override
    public int getSessionScannedConnectionsCount() {
        if (currentTransport != null) {
            return currentTransport.getSessionScannedConnectionsCount();
        }
        return 0;
    }

    @Override
    public void abortPerformanceTest() {
        if (currentTransport != null) {
            currentTransport.abortPerformanceTest();
        }
    }

    @Override
    public String version() {
        if (currentTransport != null) {
            return currentTransport.version();
        }
        return "";
    }

    @Override
    public boolean isSupportsPersistTun() {
        if (currentTransport != null) {
            return currentTransport.isSupportsPersistTun();
        }
        return false;
    }

    @Override
    public List<TransportProbe> getTransportSpecificProbes() {
        if (currentTransport != null) {
            return currentTransport.getTransportSpecificProbes();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void addTransportCallback(TransportCallback transportCallback) {
        // The wrapper's own list is updated whether or not a transport is selected; the transport
        // selected at this moment also receives the callback.
        super.addTransportCallback(transportCallback);
        if (currentTransport != null) {
            currentTransport.addTransportCallback(transportCallback);
        }
    }

    @Override
    public void removeTransportCallback(TransportCallback transportCallback) {
        // Mirrors addTransportCallback: removed from the wrapper first, then from the current
        // transport if there is one.
        super.removeTransportCallback(transportCallback);
        if (currentTransport != null) {
            currentTransport.removeTransportCallback(transportCallback);
        }
    }

    @Override
    public int getScannedConnectionsCount(String host) {
        if (currentTransport != null) {
            return currentTransport.getScannedConnectionsCount(host);
        } else {
            return 0;
        }
    }

    @Override
    public void startPerformanceTest(String irId, String irToken) {
        // Performance tests run only on the selected transport; with none, the call is ignored.
        if (currentTransport != null) {
            currentTransport.startPerformanceTest(irId, irToken);
        }
    }

}
