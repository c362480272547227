/*
 * Immutable holder of the hydra config values the patches need: routes, the proxy's default mode
 * and rules, and the DNS default mode and rules.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.Map;

/**
 * Parsed values of a hydra engine config that the patches read.
 */
public class HydraConfig {

    // Route name to the IPs of its servers; a null list is allowed.
    public final Map<String, List<String>> routes;

    // Proxy: default mode and rules.
    public final String type;
    public final List<TrafficRule> rules;

    // DNS: default mode and rules.
    public final String defaultDnsMode;
    public final List<TrafficRule> trafficRules;

    /**
     * Stores the map and the lists as given, without copying them.
     */
    public HydraConfig(Map<String, List<String>> routes,
                       String type,
                       List<TrafficRule> rules,
                       String defaultDnsMode,
                       List<TrafficRule> trafficRules) {
        this.routes = routes;
        this.type = type;
        this.rules = rules;
        this.defaultDnsMode = defaultDnsMode;
        this.trafficRules = trafficRules;
    }
}
