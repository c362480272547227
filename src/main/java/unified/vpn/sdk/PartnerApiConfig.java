package unified.vpn.sdk;

public class PartnerApiConfig {

    // Base64 of a JSON object merged into the hydra config; may be null.
    public final String remoteConfig;

    public PartnerApiConfig(String remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
