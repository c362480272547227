/*
 * Holds the engine configuration that belongs to one set of partner credentials.
 */
package unified.vpn.sdk;

import com.google.gson.JsonObject;

public class PartnerApiConfig {

    // The engine's config that the session's values are patched into.
    public final JsonObject baseConfig;

    // Base64 of a JSON object merged into the hydra config; may be null.
    public final String remoteConfig;

    public PartnerApiConfig(JsonObject baseConfig, String remoteConfig) {
        this.baseConfig = baseConfig;
        this.remoteConfig = remoteConfig;
    }
}
