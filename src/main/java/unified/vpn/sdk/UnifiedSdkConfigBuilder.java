package unified.vpn.sdk;

/**
 * Builder for {@link UnifiedSdkConfig}.
 */
public class UnifiedSdkConfigBuilder {
    /**
     * UI is used unless runCallbacksOn is called.
     */
    public UnifiedSdkConfig.CallbackMode callbackMode = UnifiedSdkConfig.CallbackMode.UI;

    /**
     * Build new UnifiedSdkConfig instance with current parameters.
     *
     * @return {@link UnifiedSdkConfig} instance
     */
    public UnifiedSdkConfig build() {
        // Each call returns a new config from the current mode, so the builder can be reused.
        return new UnifiedSdkConfig(this);
    }

    /**
     * Define the threads would be used to run callbacks.
     *
     * @param mode mode which describe how callbacks must be executed
     * @return builder instance
     */
    public UnifiedSdkConfigBuilder runCallbacksOn(UnifiedSdkConfig.CallbackMode mode) {
        // There is no null check, so a null mode reaches the built config.
        this.callbackMode = mode;
        return this;
    }
}
