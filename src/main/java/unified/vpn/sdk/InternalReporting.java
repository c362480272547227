/*
 * Turns SDK events into telemetry and keeps the tracking delegate in step with the client
 * configuration. The constructor registers for bus events and loads the configuration. Loading
 * picks a tracking delegate and configures the reporting sink with endpoints and timings. VPN
 * connected and error events look up the current session and report connection start or failure
 * for partner sessions. A configuration update event repeats the load. trackEvent hands named
 * events to whichever delegate is current, or drops them when there is none.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class InternalReporting implements EventBusListener {
	public static final Logger LOG =
			Logger.create("Telemetry");

	public final ConnectionStore source;

	public final ReportingSink sink;

	public final VpnStateSource stateSource;

	public final UcrTracker tracker;

	public final ServerStore serverStore;

	public final ReportHandlers.Handler handler;

	public final ScheduledExecutorService executor;

	public ScheduledFuture<?> pendingTask;

	public final SessionProvider sessionProvider;

	/**
	 * Written under this object's lock in replaceDelegate and read under it in trackEvent; it
	 * stays null until a configuration enables tracking.
	 */
	public volatile TrackingDelegate delegate;

	/**
	 * A hook for gaining knowledge about the current {@link SessionInfo}.
	 */
	public interface SessionProvider {
		bolts.Task<SessionInfo> provide();
	}

	public InternalReporting(
			ConnectionStore source,
			ReportingSink sink,
			VpnStateSource stateSource,
			UcrTracker tracker,
			ServerStore serverStore,
			ReportHandlers.Handler handler,
			EventBus eventBus,
			SessionProvider sessionProvider,
			ScheduledExecutorService executor
	) {
		this.source = source;
		this.sink = sink;
		this.stateSource = stateSource;
		this.tracker = tracker;
		this.serverStore = serverStore;
		this.handler = handler;
		this.sessionProvider = sessionProvider;
		this.executor = executor;
		// Registration happens before the first load, so a ConfigUpdatedEvent that arrives during
		// construction still triggers a reload.
		eventBus.register(this);
		// The load runs asynchronously, so trackEvent drops events until the configuration has
		// been read and a delegate has been built.
		reportConfig();
	}

	// Loads the config on the store's executor, then reconfigures telemetry on this executor.
	public final void reportConfig() {
		// Reads the configuration on the store's own executor, then continues on this class's
		// executor, which is where the delegate and the sink are reconfigured.
		bolts.Task.call(source::getConfig, source.executor)
				.continueWith(task -> {
					// On a load error the delegate and sink are left as they were; on the first
					// load that means telemetry stays off.
					if (task.isFaulted()) {
						LOG.warning(task.getError(), "Unable to load configuration on load.Telemetry is disabled.");
						return null;
					}
					ClientInfo info = task.getResult();
					if (info != null) {
						ClientConfig config = info.getConfig();
						if (config != null) {
							// The delegate is rebuilt before the sink is configured, and the
							// sink's task becomes the result of this continuation.
							replaceDelegate(config);
							return sink.configure(
									config.getEndpoints(),
									config.getTimings()
							);
						} else {
							LOG.warning("Null config received");
						}
					}
					return null;
				}, executor);
	}

	private void replaceDelegate(ClientConfig clientConfig) {
		synchronized (this) {
			UcrConfig ucrConfig = clientConfig.getUcrConfig();
			// When UCR is disabled, the delegate is cleared so that trackEvent skips every event.
			if (false == ucrConfig.isEnabled()) {
				LOG.verbose("Rebuild tracking delegate");
				delegate = null;
				return;
			}
			UcrConfig.Tracker best = clientConfig.getUcrConfig().selectBestTracker();
			// Any tracker other than Empty gets an OpenTrackDelegate that is initialised with its
			// tag manager id. With no usable tracker, a ForceEvDelegate is built from the
			// configured ratio instead.
			if (best != UcrConfig.Tracker.Empty) {
				assert best.getTagManagerId() != null;
				LOG.verbose(
						"Rebuild tracking delegate endpoint:%s cdp:%b",
						best.getEndpoint(),
						best.isCdpEnabled()
				);
				delegate = new OpenTrackDelegate(best.getEndpoint(), handler, best.isCdpEnabled());
				delegate.init(tracker.getContext(), best.getTagManagerId());
			} else {
				LOG.warning("No tracker selected. Telemetry is inactive.");
				delegate = new ForceEvDelegate(ucrConfig.getForceEvRatio());
			}
		}
	}

	@Override
	public void onEvent(Object event) {
		if (event instanceof VpnStateEvent) {
			VpnStateEvent stateEvent = (VpnStateEvent) event;
			// Only the CONNECTED state is reported; other state events are ignored.
			if (VpnState.CONNECTED == stateEvent.getVpnState()) {
				sessionProvider.provide()
						.continueWith(unwrapped -> {
							// Skips reporting when the session lookup failed or returned no
							// session.
							if (unwrapped.isFaulted() || null == unwrapped.getResult()) {
								return null;
							}
							SessionInfo sessionInfo = unwrapped.getResult();
							if (sessionInfo instanceof PartnerSessionInfo) {
								return sink.reportStartConnection((PartnerSessionInfo) sessionInfo);
							} else {
								return null;
							}
						});
			}
		} else if (event instanceof VpnErrorEvent) {
			VpnErrorEvent errorEvent = (VpnErrorEvent) event;
			sessionProvider.provide()
					.continueWith(unwrapped -> {
						// Nothing is reported when the session lookup produced no result.
						if (null == unwrapped.getResult()) {
							return null;
						}
						SessionInfo sessionInfo = unwrapped.getResult();
						if (sessionInfo instanceof PartnerSessionInfo) {
							return sink.reportConnectionFailed(
									(PartnerSessionInfo) sessionInfo,
									TtlReporter.TTL_DEFAULT,
									errorEvent.extractErrorMessage(),
									errorEvent.getError()
							);
						} else if (errorEvent.getError() instanceof UnifiedSdkRemoteException) {
							UnifiedSdkRemoteException sdkRemoteException = (UnifiedSdkRemoteException) errorEvent.getError();
							sdkRemoteException.setPartnerReportState(true);
						}
						return null;
					});
		} else if (event instanceof ConfigUpdatedEvent) {
			reportConfig();
		}
	}

	public final void trackEvent(String name, Bundle properties) {
		final TrackingDelegate current;
		// Copies the delegate under the lock and calls track outside it, so a slow delegate does
		// not block replaceDelegate.
		synchronized (this) {
			current = delegate;
		}
		if (null != current) {
			LOG.debug("Has delegate. Insert");
			current.track(name, properties);
		} else {
			LOG.debug("No tracking delegate. Skip");
		}
	}

	public final String findIp(
			ConnectionStatus info,
			PartnerApiCredentials credentials
	) {
		// Returns the first successful connection IP. If there is none, it returns the first
		// server address from the credentials, and an empty string when neither is available.
		for (IpsInfo ip : info.getSuccessInfo()) {
			return ip.getIp();
		}
		if (credentials != null) {
			for (CredentialsServer server : credentials.getServers()) {
				return server.getAddress();
			}
		}
		return "";
	}
}
