/*
 * Immutable holder of telemetry settings: the report endpoint list, the connection reporting
 * timings and a UcrConfig, exposed through plain getters.
 */
package unified.vpn.sdk;

import java.util.List;

/**
 * Telemetry settings of an SDK instance: where reports go, their timings and the tracking config.
 */
public class ClientConfig {

    public final List<String> endpoints;
    public final ConnectionReportingConfig timings;
    public final UcrConfig ucrConfig;

    /**
     * The list is stored as given, so later changes the caller makes to it show through
     * getEndpoints.
     */
    public ClientConfig(List<String> endpoints, ConnectionReportingConfig timings, UcrConfig ucrConfig) {
        this.endpoints = endpoints;
        this.timings = timings;
        this.ucrConfig = ucrConfig;
    }

    public List<String> getEndpoints() {
        return endpoints;
    }

    public ConnectionReportingConfig getTimings() {
        return timings;
    }

    public UcrConfig getUcrConfig() {
        return ucrConfig;
    }
}
