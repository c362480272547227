package unified.vpn.sdk;

/**
 * Settings shared by the connection probes a ConnectionProbeFactory builds.
 */
public class ProbeConfig {
}
