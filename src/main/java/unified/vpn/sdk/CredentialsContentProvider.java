/*
 * Serves VPN credentials either from one preloaded response for the same country or from the
 * backend of the UnifiedSdk instance registered under clientId. Each backend load creates a
 * TaskCompletionSource that the backend reply, a timeout runnable or the cancelLoad runnable may
 * settle; a continuation then cancels the timer and reports to the callback. get() blocks on load,
 * and the last start arguments are kept as JSON in a private preferences file.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import bolts.TaskCompletionSource;

import app.vpn.ui.MultiTaskRunnable;
import app.vpn.ui.VpnEventRunnable;

/**
 * Loads a session's VPN credentials from the partner backend of the SDK instance that clientId
 * names, and keeps the last start's arguments for an always-on start. A load that is cancelled or
 * not answered within timeoutMs fails.
 */
public class CredentialsContentProvider implements CredentialsSource {
    public static final Logger logger = Logger.create("CredentialsContentProvider");
    /**
     * Static and mutable; each load reads it when scheduling, so a change affects only later
     * loads.
     */
    public static long timeoutMs = 30000;

    public final SharedPreferences preferences;
    /**
     * One thread runs both the timeout and the cancel runnables, so those two never run at the
     * same time.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    // Cancels the load in progress.
    public volatile Runnable cancelLoad;
    /**
     * Holds at most one response, which the next load for preloadedCountry consumes.
     */
    public volatile CredentialsResponse preloaded;
    public volatile String preloadedCountry;

    public CredentialsContentProvider(Context context) {
        preferences = context.getSharedPreferences("unified.vpn.sdk.credentials", Context.MODE_PRIVATE);
    }

    @Override
    public CredentialsResponse get(String clientId, ConnectionAttemptId connectionAttemptId, Bundle metadata) throws IOException {
        BoltsExtensions.CallbackTask<CredentialsResponse> result = new BoltsExtensions.CallbackTask<>();
        load(clientId, connectionAttemptId, metadata, result);
        try {
            // Blocks the caller until load calls back; an interruption becomes
            // InterruptedIOException, and a failure becomes an IOException wrapping the
            // VpnException.
            result.getTask().waitForCompletion();
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
        if (result.getTask().isFaulted()) {
            throw new IOException(result.getTask().getError());
        }
        return result.getTask().getResult();
    }

    @Override
    public Bundle getReportingParams(Bundle metadata) {
        SessionConfig config = VpnStartArguments.sessionConfig(metadata);
        Bundle params = new Bundle();
        params.putString("reason", config.getReason());
        params.putString("country", config.getCountry());
        params.putString("transport", config.getTransport());
        return params;
    }

    @Override
    public void load(String clientId, ConnectionAttemptId connectionAttemptId, Bundle metadata, Callback<CredentialsResponse> callback) {
        String country = VpnStartArguments.sessionConfig(metadata).getCountry();
        // Read once into a local so the null check and the callback use the same response.
        // Example: after a preload for de, the first load for de is served here without a backend
        // call, and the second goes to the backend.
        CredentialsResponse ready = preloaded;
        if (ready != null && country.equals(preloadedCountry)) {
            preloaded = null;
            callback.success(ready);
            return;
        }
        UnifiedSdk sdk = UnifiedSdk.SDK_MAP.get(clientId);
        if (sdk == null) {
            callback.failure(new VpnException("No SDK instance " + clientId));
            return;
        }
        TaskCompletionSource<CredentialsResponse> source = new TaskCompletionSource<>();
        ScheduledFuture<?> timeout = scheduler.schedule(new MultiTaskRunnable(source, 4), timeoutMs, TimeUnit.MILLISECONDS);
        // Replaced on each load, so it reaches only the most recent load's source.
        cancelLoad = () -> scheduler.execute(new VpnEventRunnable(timeout, source, 1));
        sdk.getBackend().credentials(new CredentialsRequest(ConnectionType.HYDRA_TCP, country), new Callback<PartnerApiCredentials>() {
            @Override
            public void success(PartnerApiCredentials credentials) {
                // trySetResult and trySetError ignore a reply that arrives after the source is
                // already settled, instead of throwing.
                source.trySetResult(new CredentialsResponse(credentials));
            }

            @Override
            public void failure(VpnException e) {
                source.trySetError(e);
            }
        });
        source.getTask().continueWith(task -> {
            // Once the source is settled the timer is not needed; false means a timeout runnable
            // that has already started is not interrupted.
            timeout.cancel(false);
            if (task.isCancelled()) {
                callback.failure(new VpnException("Loading credentials cancelled"));
            } else if (task.isFaulted()) {
                callback.failure((VpnException) task.getError());
            } else {
                callback.success(task.getResult());
            }
            return null;
        });
    }

    @Override
    public VpnStartArguments loadStartParams() {
        String json = preferences.getString("start", null);
        return json == null ? null : VpnStartArguments.fromJson(json);
    }

    @Override
    public void preloadCredentials(String clientId, Bundle metadata) {
        String country = VpnStartArguments.sessionConfig(metadata).getCountry();
        // If a response for this country is already preloaded, load hands it straight back and
        // success stores it again.
        load(clientId, null, metadata, new Callback<CredentialsResponse>() {
            @Override
            public void success(CredentialsResponse response) {
                // The country is written before the volatile response, so a load that sees this
                // response also sees its country.
                preloadedCountry = country;
                preloaded = response;
            }

            @Override
            public void failure(VpnException e) {
                logger.warning(e, "preload");
            }
        });
    }

    @Override
    public void storeStartParams(VpnStartArguments startParams) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString("start", startParams.toJson()).apply();
    }
}
