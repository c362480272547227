package unified.vpn.sdk;

/**
 * CNL facade of an SDK instance; no member of it is called.
 */
public class Cnl {
}
