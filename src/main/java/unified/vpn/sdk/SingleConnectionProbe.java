/*
 * Only holds its constructor arguments in final fields, set once, with no behaviour of its own.
 * Code using a probe reads these fields directly. The scheduler is a ScheduledExecutorService,
 * which can run delayed or repeated work.
 */
package unified.vpn.sdk;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A probe of one connection, with the collaborators its factory shares and its own connection info.
 */
public class SingleConnectionProbe {

    public final ProbeConfig config;
    public final ConnectionStore store;
    public final RemoteVpn vpn;
    public final SdkConnectionInfo connectionInfo;
    public final ConnectionStatusProvider statusProvider;
    public final ProbeResultsUploader uploader;
    public final TimeProvider timeProvider;
    public final ScheduledExecutorService scheduler;

    public SingleConnectionProbe(ProbeConfig config, ConnectionStore store, RemoteVpn vpn, SdkConnectionInfo connectionInfo,
                                 ConnectionStatusProvider statusProvider, ProbeResultsUploader uploader,
                                 TimeProvider timeProvider, ScheduledExecutorService scheduler) {
        this.config = config;
        this.store = store;
        this.vpn = vpn;
        this.connectionInfo = connectionInfo;
        this.statusProvider = statusProvider;
        this.uploader = uploader;
        this.timeProvider = timeProvider;
        this.scheduler = scheduler;
    }
}
