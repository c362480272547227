/*
 * Holds the dependencies shared by connection probes and builds one SingleConnectionProbe per
 * connection, handing every probe the same config, store, VPN, status provider, uploader, clock
 * and scheduler instances.
 */
package unified.vpn.sdk;

import java.util.concurrent.ScheduledExecutorService;

public class ConnectionProbeFactory {

    public final ConnectionStatusProvider statusProvider;

    public ConnectionStore connectionStore;

    public final ProbeConfig probeConfig;

    public final ProbeResultsUploader resultsUploader;

    public final ScheduledExecutorService scheduler;

    public RemoteVpn vpn;

    public final TimeProvider timeSource;

    /**
     * The connectedEventSource argument is kept as statusProvider; no argument is checked for null
     * here.
     */
    public ConnectionProbeFactory(ProbeConfig config, RemoteVpn remoteVpn, ConnectionStore store, TimeProvider timeSource, ConnectionStatusProvider connectedEventSource, ProbeResultsUploader resultsUploader, ScheduledExecutorService scheduler) {
        this.probeConfig = config;
        this.vpn = remoteVpn;
        this.connectionStore = store;
        this.timeSource = timeSource;
        this.statusProvider = connectedEventSource;
        this.resultsUploader = resultsUploader;
        this.scheduler = scheduler;
    }

    /**
     * Each call builds a new probe for the given connection info, while the shared fields are
     * passed by reference, so all probes share one scheduler and one uploader.
     */
    public SingleConnectionProbe createSingleConnectionProbe(SdkConnectionInfo connectionInfo) {
        return new SingleConnectionProbe(this.probeConfig, this.connectionStore, this.vpn, connectionInfo, this.statusProvider, this.resultsUploader, this.timeSource, this.scheduler);
    }
}
