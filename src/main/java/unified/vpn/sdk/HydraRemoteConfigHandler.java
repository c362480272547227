package unified.vpn.sdk;

import android.util.Base64;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HydraRemoteConfigHandler implements HydraConfigPatch {

    /**
     * Merges patch into the config. Objects present on both sides are merged key by key; any other
     * value overwrites. path must be empty or end with the backslash separator.
     */
    public final void applyObjectPatch(JsonPatchHelper patchHelper,
                                       JSONObject patch,
                                       String path) throws JSONException {
        Iterator<String> iterator = patch.keys();
        StringBuilder pathBuilder = new StringBuilder(path);

        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = patch.get(key);
            // each key is resolved relative to the parent path, not to the previous key
            pathBuilder.setLength(path.length());
            pathBuilder.append(key);

            Object data = patchHelper.get(pathBuilder.toString());
            // A missing target or a type mismatch replaces the whole value instead of merging.
            if (data != null &&
                    data instanceof JSONObject &&
                    value instanceof JSONObject) {
                applyObjectPatch(patchHelper, (JSONObject) value, pathBuilder + "\\");
            } else {
                patchHelper.put(pathBuilder.toString(), value);
            }
        }
    }

    @Override
    public void apply(JsonPatchHelper patchHelper,
                      HydraConfig hydraConfig,
                      PartnerApiCredentials partnerApiCredentials)
            throws JSONException {
        PartnerApiConfig config = partnerApiCredentials.getConfig();

        // Without a partner config or remote config, the config is left untouched.
        if (config == null) {
            return;
        }

        String data = config.remoteConfig;
        if (data == null) {
            return;
        }

        // Decoded bytes become a string in the platform default charset. Malformed input throws
        // from decode or from JSONObject.
        String decoded = new String(Base64.decode(data, Base64.NO_CLOSE | Base64.NO_WRAP | Base64.NO_PADDING));
        JSONObject patch = new JSONObject(decoded);

        applyObjectPatch(patchHelper, patch, "");
    }
}
