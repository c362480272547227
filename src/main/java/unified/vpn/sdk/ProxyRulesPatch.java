/*
 * Rewrites the proxy-rules section of a Hydra config as a JSON array built from the config's
 * traffic rules and type. Entries are appended in a fixed order: one per domain from rules grouped
 * by mode, then one per rule without domains, then a final default entry. The array is written
 * under one path through JsonPatchHelper.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyRulesPatch implements HydraConfigPatch {

    public final Context context;

    public ProxyRulesPatch(Context context) {
        this.context = context;
    }

    @Override
    public void apply(
            JsonPatchHelper patchHelper,
            HydraConfig config,
            PartnerApiCredentials credentials
    ) throws JSONException {

        String defaultMode = config.type;
        List<TrafficRule> rules = config.rules;

        JSONArray array = new JSONArray();

        // First apply the rules defined by the domain list
        final Map<String, List<TrafficRule>> domainModeMap = TrafficRuleGroups.groupByMode(rules);
        for (String mode : domainModeMap.keySet()) {
            List<TrafficRule> ruleGroup = domainModeMap.get(mode);
            // Null group entries are skipped.
            if (ruleGroup == null) {
                continue;
            }

            List<String> domains = new ArrayList<>();
            // Options of all rules in one mode are merged into one map, so a key set by several
            // rules keeps the value of the last rule in the group, and every domain of that mode
            // gets it.
            Map<String, Object> opts = new HashMap<>();

            for (TrafficRule rule : ruleGroup) {
                List<String> newDomains = rule.getDomains(context);
                if (newDomains != null) {
                    domains.addAll(newDomains);
                }
                opts.putAll(rule.getOpts());
            }

            // Example: a mode whose rules supply two domains yields two entries that share the
            // mode and the merged options; duplicate domains are not removed.
            for (String domain : domains) {
                JSONObject item = new JSONObject();
                item.put("type", mode);
                item.put("FQDN", domain);

                for (String optKey : opts.keySet()) {
                    // Options are written after type and FQDN, so an option key with either name
                    // would replace that value.
                    item.put(optKey, opts.get(optKey));
                }

                array.put(item);
            }
        }

        // And then the custom-defined ones
        for (TrafficRule rule : rules) {
            // Rules without domains each give one entry with their own mode and options, in list
            // order.
            if (!rule.isDomains()) {
                JSONObject obj = new JSONObject();
                obj.put("type", rule.getMode());
                Map<String, Object> opts = rule.getOpts();
                for (String key : opts.keySet()) {
                    obj.put(key, opts.get(key));
                }
                array.put(obj);
            }
        }

        // Finally, apply the default rule
        JSONObject defaultRule = new JSONObject();
        // Appended after every rule entry, marked with default set to 1 and carrying the config's
        // type as its mode.
        defaultRule.put("default", 1);
        defaultRule.put("type", defaultMode);
        array.put(defaultRule);

        // The target path is passed as one string with backslash-separated segments.
        patchHelper.put("modules\\viper\\generic-proxy\\proxy-rules", array);
    }
}
