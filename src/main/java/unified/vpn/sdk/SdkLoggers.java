/*
 * Holds one logger, tagged ProbeResults, for shared use.
 */
package unified.vpn.sdk;

/**
 * Loggers shared by several SDK classes.
 */
public final class SdkLoggers {

    public static final Logger PROBE_RESULTS_LOGGER = Logger.create("ProbeResults");

    private SdkLoggers() {
    }
}
