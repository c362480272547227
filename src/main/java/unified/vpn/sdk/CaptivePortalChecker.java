package unified.vpn.sdk;

/**
 * A captive-portal probe, handed to CaptivePortalNotifier's listener; the session runs none.
 */
public class CaptivePortalChecker {
}
