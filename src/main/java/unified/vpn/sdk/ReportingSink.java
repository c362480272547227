/*
 * Reports are built as string maps, then post walks the endpoint list recursively. A URL that
 * can't be built, or a request that fails, moves on to the next endpoint, and running past the end
 * faults the task. Connection reports go out asynchronously, while upload blocks on each event in
 * turn. configure swaps endpoints and timings whole, and each report reads them once.
 */
package unified.vpn.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Task;
import bolts.TaskCompletionSource;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Posts connection reports (report/connection) and tracked events (report/event) as forms to the
 * configured endpoints, trying them in order until one accepts. A report's task gives the endpoint
 * that took it.
 */
public class ReportingSink implements ReportHandlers.Handler {

    public static final Logger LOG = Logger.create("ReportingSink");

    public final OkHttpNetworkLayer network;
    /**
     * Empty until configure, so before that every post fails at once with the no-endpoint error.
     */
    public volatile List<String> endpoints = Collections.emptyList();
    public volatile ConnectionReportingConfig timings = ConnectionReportingConfig.DEFAULT_CONFIG;

    public ReportingSink(OkHttpNetworkLayer network) {
        this.network = network;
    }

    /**
     * Returns whether reports have anywhere to go.
     */
    public boolean configure(List<String> endpoints, ConnectionReportingConfig timings) {
        this.endpoints = endpoints;
        this.timings = timings;
        return !endpoints.isEmpty();
    }

    /**
     * Sent after the timings' connection start delay.
     */
    public Task<String> reportStartConnection(PartnerSessionInfo session) {
        Map<String, String> report = describe(session);
        report.put("type", "start");
        // Read now, before the delay, so a configure during the delay doesn't change where this
        // report goes.
        List<String> urls = endpoints;
        return Task.delay(timings.connectionStartDelay).continueWithTask(delay -> post(urls, "report/connection", report));
    }

    public Task<String> reportConnectionFailed(PartnerSessionInfo session, long ttl, String message, VpnException error) {
        Map<String, String> report = describe(session);
        report.put("type", "failure");
        report.put("ttl", String.valueOf(ttl));
        report.put("message", message);
        // error must not be null, since its reason is read here.
        report.put("error", error.getGprReason());
        return post(endpoints, "report/connection", report);
    }

    // the session's options and its first server
    private static Map<String, String> describe(PartnerSessionInfo session) {
        Map<String, String> report = new HashMap<>();
        report.put("country", session.config.getCountry());
        report.put("transport", session.config.getTransport());
        report.put("reason", session.config.getReason());
        List<CredentialsServer> servers = session.credentials.servers;
        // A session with no servers reports an empty server.
        report.put("server", servers.isEmpty() ? "" : servers.get(0).getAddress());
        return report;
    }

    /**
     * Posts each event, with its properties as text, and waits for it.
     */
    @Override
    public boolean upload(List<String> urls, List<TrackerEvent> buffer) {
        // Events go in buffer order, and the first failure stops the loop with false; earlier
        // events stay sent and later ones are not tried.
        for (TrackerEvent event : buffer) {
            Map<String, String> fields = new HashMap<>();
            for (String key : event.getBundle().keySet()) {
                // String.valueOf turns a null property into the text null.
                fields.put(key, String.valueOf(event.getBundle().get(key)));
            }
            // Put after the properties, so it overrides a property called name.
            fields.put("name", event.name);
            Task<String> sent = post(urls, "report/event", fields);
            try {
                sent.waitForCompletion();
            } catch (InterruptedException e) {
                // Restores the interrupt flag before giving up on the batch.
                Thread.currentThread().interrupt();
                return false;
            }
            if (sent.isFaulted()) {
                return false;
            }
        }
        return true;
    }

    private Task<String> post(List<String> urls, String path, Map<String, String> fields) {
        TaskCompletionSource<String> sent = new TaskCompletionSource<>();
        post(urls, 0, path, fields, sent);
        return sent.getTask();
    }

    private void post(List<String> urls, int index, String path, Map<String, String> fields, TaskCompletionSource<String> sent) {
        // Every endpoint has been tried; with an empty list this fails at once. For example, with
        // endpoints A and B, where A fails and B accepts, the task's result is B.
        if (index == urls.size()) {
            sent.setError(new VpnException("No endpoint took the report " + path));
            return;
        }
        String base = urls.get(index);
        HttpUrl url = network.buildUrl(base, path, Collections.emptyMap());
        // A base that doesn't make a URL is skipped like a failed request.
        if (url == null) {
            post(urls, index + 1, path, fields, sent);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), String.valueOf(field.getValue()));
        }
        network.sendRequest(new Request.Builder().url(url).post(form.build()).build(), new ApiResponseCallback() {
            @Override
            public void onSuccess(ApiRequest request, Object data) {
                // The result is the base endpoint, not the full report URL.
                sent.setResult(base);
            }

            @Override
            public void onFailure(PartnerRequestException e) {
                LOG.warning(e, "Report to %s failed", base);
                // Failures are logged and the next endpoint is tried from this callback.
                post(urls, index + 1, path, fields, sent);
            }
        });
    }
}
