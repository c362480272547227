package unified.vpn.sdk;

/**
 * A check a transport runs on its own connection; no transport here has one.
 */
public interface TransportProbe {
}
