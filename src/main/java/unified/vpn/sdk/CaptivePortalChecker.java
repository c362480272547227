package unified.vpn.sdk;

/**
 * A captive-portal probe, handed to l9's listener; the session runs none.
 */
public class CaptivePortalChecker {
}
