/*
 * Splits a rule list into per-mode lists, keeping only the rules that carry domains.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TrafficRuleGroups {

    private TrafficRuleGroups() {
    }

    /**
     * Groups the rules that have a domain list by their mode, keeping their order in each group.
     */
    public static HashMap<String, List<TrafficRule>> groupByMode(List<TrafficRule> rules) {
        // Mode keys come out in HashMap order, not in the order they were first seen. A mode whose
        // rules all lack domains gets no key at all.
        HashMap<String, List<TrafficRule>> groups = new HashMap<>();
        // A null rules list throws NullPointerException here.
        for (TrafficRule rule : rules) {
            if (rule.isDomains()) {
                groups.computeIfAbsent(rule.getMode(), mode -> new ArrayList<>()).add(rule);
            }
        }
        return groups;
    }
}
