package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Represents configuration options for {@link UnifiedSdk}.
 *
 * @see UnifiedSdkConfigBuilder
 */
public class UnifiedSdkConfig {

    /**
     * Represent possible working modes for SDK.
     */
    public enum CallbackMode {
        UI,
        BINDER,
        BACKGROUND
    }

    /**
     * Taken from the builder, so it is UI unless runCallbacksOn chose another mode, or null if
     * null was passed.
     */
    @SerializedName("mode")
    private final CallbackMode callbackMode;

    /**
     * Create config with given builder.
     *
     * @param builder builder
     */
    public UnifiedSdkConfig(UnifiedSdkConfigBuilder builder) {
        // The mode is copied at construction, so later builder changes do not affect this config.
        this.callbackMode = builder.callbackMode;
    }

    /**
     * Create fresh builder instance.
     *
     * @return builder instance
     */
    public static UnifiedSdkConfigBuilder newBuilder() {
        return new UnifiedSdkConfigBuilder();
    }

    /**
     * Get the callback mode which usage is required by API.
     *
     * @return mode used by SDK
     */
    public CallbackMode getMode() {
        return callbackMode;
    }
}
