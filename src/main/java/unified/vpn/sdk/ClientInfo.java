/*
 * Describes the client an SDK instance serves. Callers either use the constructors directly or
 * collect values in a Builder, whose build() fills in the default telemetry config through the
 * three-argument constructor.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Who the SDK instance works for: the partner's carrier id, the instance name (its key in
 * UnifiedSdk.SDK_MAP), the partner API base URLs and the telemetry config (by default: reports to
 * the partner API base URLs, tracking off).
 */
public class ClientInfo {

    public final String carrierId;
    public final String instanceName;
    public final List<String> urls;
    public final ClientConfig config;

    public ClientInfo(String carrierId, String instanceName, List<String> urls) {
        // The same urls list object serves as both the API URLs and the telemetry endpoints, so
        // the two always match.
        this(carrierId, instanceName, urls, new ClientConfig(urls, ConnectionReportingConfig.DEFAULT_CONFIG,
                new UcrConfig(false, Collections.emptyList(), 0f)));
    }

    public ClientInfo(String carrierId, String instanceName, List<String> urls, ClientConfig config) {
        this.carrierId = carrierId;
        this.instanceName = instanceName;
        this.urls = urls;
        this.config = config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getCarrierId() {
        return carrierId;
    }

    public List<String> getUrls() {
        return urls;
    }

    public ClientConfig getConfig() {
        return config;
    }

    /**
     * Starts with an empty carrier id, the UnifiedSdk.DEFAULT instance name and no URLs; each
     * setter returns the builder for chaining.
     */
    public static class Builder {
        public String carrierId = "";
        public String instanceName = UnifiedSdk.DEFAULT;
        public final List<String> urls = new ArrayList<>();

        public Builder carrierId(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public Builder instanceName(String instanceName) {
            this.instanceName = instanceName;
            return this;
        }

        public Builder addUrl(String url) {
            urls.add(url);
            return this;
        }

        public ClientInfo build() {
            // Copies urls, so URLs added after build() do not reach the built ClientInfo, and one
            // builder can build several.
            return new ClientInfo(carrierId, instanceName, new ArrayList<>(urls));
        }
    }
}
