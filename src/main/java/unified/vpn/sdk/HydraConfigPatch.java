package unified.vpn.sdk;

import java.io.IOException;

import org.json.JSONException;

/**
 * This interfaces allows modification on parsed {@link HydraConfig} instance.
 */
public interface HydraConfigPatch {

    /**
     * Modify hydra client config.
     *
     * @param patchHelper    the json patch helper
     * @param hydraConfig    the hydra client config
     * @param partnerApiCredentials the partner server credentials
     */
    void apply(JsonPatchHelper patchHelper,
               HydraConfig hydraConfig,
               PartnerApiCredentials partnerApiCredentials)
            throws IOException, JSONException;


}
