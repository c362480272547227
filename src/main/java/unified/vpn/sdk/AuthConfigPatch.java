/*
 * Writes the partner credentials into a Hydra config through the patch helper: the username as the
 * auth string and the password as the hash.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class AuthConfigPatch implements HydraConfigPatch {

    @Override
    public void apply(@NonNull final JsonPatchHelper patchHelper,
                      @NonNull final HydraConfig hydraConfig,
                      @NonNull final PartnerApiCredentials partnerApiCredentials) {
        // The two keys share the modules\tranceport prefix and differ only in their last segment.
        patchHelper.put(
                "modules\\tranceport\\auth_string",
                partnerApiCredentials.getUsername()
        );
        patchHelper.put(
                "modules\\tranceport\\hash",
                partnerApiCredentials.getPassword()
        );
    }
}
