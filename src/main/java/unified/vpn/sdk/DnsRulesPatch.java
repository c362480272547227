/*
 * Builds the proxy-rules array for the DNS proxy module of a Hydra config. Traffic rules are
 * grouped by mode, and each group becomes one entry whose rule files are merged into a single file
 * and whose options are combined. Each rule that is not a domain rule adds its own entry, and a
 * final default entry carries the config's default DNS mode.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsRulesPatch implements HydraConfigPatch {

    public final Context context;

    public final File filesDir;

    public DnsRulesPatch(Context context, File filesDir) {
        this.context = context;
        this.filesDir = filesDir;
    }

    @Override
    public void apply(JsonPatchHelper patchHelper, HydraConfig config, PartnerApiCredentials credentials) throws IOException, JSONException {
        File dnsFile;
        String defaultMode = config.defaultDnsMode;
        List<TrafficRule> trafficRules = config.trafficRules;
        JSONArray rulesArray = new JSONArray();
        HashMap<String, List<TrafficRule>> groups = TrafficRuleGroups.groupByMode(trafficRules);
        // Groups come from a HashMap, so their order in the array is not fixed.
        for (String mode : groups.keySet()) {
            List<TrafficRule> groupRules = groups.get(mode);
            if (groupRules != null) {
                LinkedList<File> files = new LinkedList<>();
                HashMap<String, Object> mergedOpts = new HashMap<>();
                for (TrafficRule trafficRule : groupRules) {
                    File ruleFile = trafficRule.getFile(context, filesDir);
                    if (ruleFile != null) {
                        files.add(ruleFile);
                    }
                    // Later rules overwrite earlier ones on a shared key: options {a:1} followed
                    // by {a:2} merge to a=2.
                    mergedOpts.putAll(trafficRule.getOpts());
                }
                dnsFile = DnsRuleFiles.mergeFiles("dns", files);
                JSONObject groupObject = new JSONObject();
                groupObject.put("type", mode);
                groupObject.put("file", dnsFile);
                // Options are copied after type and file, so an option named type or file
                // overwrites them.
                for (String key : mergedOpts.keySet()) {
                    groupObject.put(key, mergedOpts.get(key));
                }
                rulesArray.put(groupObject);
            }
        }
        for (TrafficRule trafficRule : trafficRules) {
            if (!trafficRule.isDomains()) {
                JSONObject ruleObject = new JSONObject();
                ruleObject.put("type", trafficRule.getMode());
                Map<String, Object> opts = trafficRule.getOpts();
                for (String key : opts.keySet()) {
                    ruleObject.put(key, opts.get(key));
                }
                rulesArray.put(ruleObject);
            }
        }
        // Added last, after every grouped and per-rule entry, with default set to 1 to mark it.
        JSONObject defaultObject = new JSONObject();
        defaultObject.put("default", 1);
        defaultObject.put("type", defaultMode);
        rulesArray.put(defaultObject);
        // Path segments in this key are separated by backslashes.
        patchHelper.put("modules\\viper\\dns-proxy\\proxy-rules", rulesArray);
    }
}
