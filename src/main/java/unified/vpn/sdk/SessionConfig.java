/*
 * The builder collects options with defaults, and the constructor copies its two lists, so later
 * changes to the builder's lists don't reach a built config. ReportingSink reads reason, country
 * and transport through the getters.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one VPN session start, made with {@link Builder}.
 */
public class SessionConfig {

    public final String reason;
    public final List<String> transportFallback;
    public final String virtualLocation;
    public final String country;
    public final String transport;
    public final List<TrafficRule> dnsRules;

    public SessionConfig(Builder builder) {
        this.reason = builder.reason;
        // Copied because withTransportFallback keeps the caller's list, which the caller could
        // still change.
        this.transportFallback = new ArrayList<>(builder.transportFallback);
        this.virtualLocation = builder.virtualLocation;
        this.country = builder.country;
        this.transport = builder.transport;
        this.dnsRules = new ArrayList<>(builder.dnsRules);
    }

    public String getReason() {
        return reason;
    }

    public String getCountry() {
        return country;
    }

    public String getTransport() {
        return transport;
    }

    public static class Builder {
        /**
         * Reason and transport default to empty strings, not null.
         */
        public String reason = "";
        public List<String> transportFallback = new ArrayList<>();
        /**
         * Virtual location and country both default to UnifiedSdk.COUNTRY_OPTIMAL.
         */
        public String virtualLocation = UnifiedSdk.COUNTRY_OPTIMAL;
        public String country = UnifiedSdk.COUNTRY_OPTIMAL;
        public String transport = "";
        public List<TrafficRule> dnsRules = new ArrayList<>();

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withTransportFallback(List<String> transportFallback) {
            // The caller's list is kept as given until build copies it.
            this.transportFallback = transportFallback;
            return this;
        }

        public Builder withVirtualLocation(String virtualLocation) {
            this.virtualLocation = virtualLocation;
            return this;
        }

        public Builder withCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder withTransport(String transport) {
            this.transport = transport;
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            // Adds to the builder's own list, so each built config gets the rules added up to that
            // point.
            dnsRules.add(rule);
            return this;
        }

        /**
         * Can be called more than once; each config gets its own copies of the lists.
         */
        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
