/*
 * Turns config.routes, a map from key to IP list, into a JSON object and puts it through
 * patchHelper. Each key gets an entry whose sections array holds one section per IP, each with a
 * single server listing that IP and the sni_tag "default".
 */
package unified.vpn.sdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutesPatch implements HydraConfigPatch {

    @Override
    public void apply(
            JsonPatchHelper patchHelper,
            HydraConfig config,
            PartnerApiCredentials credentials)
            throws JSONException {
        JSONObject sd = new JSONObject();

        for (String key : config.routes.keySet()) {
            JSONObject entry = new JSONObject();

            JSONArray sections = new JSONArray();
            List<String> ips = config.routes.get(key);
            // A null list still yields the key with an empty sections array. For example key "k"
            // with ["a", "b"] becomes {"sections": [{"servers": [{"ips": ["a"], "sni_tag":
            // ["default"]}]}, and one more such section for "b"]}.
            if (ips != null) {
                for (String ip : ips) {
                    JSONArray aIps = new JSONArray();
                    aIps.put(ip);

                    JSONObject server = new JSONObject();
                    server.put("ips", aIps);

                    JSONArray aTags = new JSONArray();
                    aTags.put("default");

                    server.put("sni_tag", aTags);

                    JSONArray servers = new JSONArray();
                    servers.put(server);

                    JSONObject section = new JSONObject();
                    section.put("servers", servers);

                    sections.put(section);
                }
            }

            entry.put("sections", sections);
            sd.put(key, entry);
        }

        patchHelper.put("sd\\routes", sd);
    }
}
